/*
 * Form row that inflates view_entry into itself. It exposes the left label, input field, right
 * text, arrow and divider as public fields, so callers can fill or hide them directly. Every
 * constructor runs init first, so these fields are set before the label is applied, either from
 * the code argument or from the ev_label XML attribute. init also gives the row a white background
 * with click feedback and makes it focusable and clickable.
 */
package com.torretix.ui.mine.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.util.common.DrawableExKt;

public class EntryView extends ConstraintLayout {

    public TextView tvLeft;
    public EditText editText;
    public TextView tvRight;
    public View arrow;
    public View line;

    public EntryView(Context context, String left) {
        super(context);
        init(context);
        // Only works after init, because tvLeft is null until the layout has been inflated.
        tvLeft.setText(left);

    }

    public EntryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        applyAttrs(context, attrs);
    }

    public EntryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        applyAttrs(context, attrs);
    }

    private void init(Context context) {
        // Attaching to this makes the layout's views children of this ConstraintLayout, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_entry, this, true);
        tvLeft = findViewById(R.id.tvLeft);
        editText = findViewById(R.id.editText);
        tvRight = findViewById(R.id.tvRight);
        arrow = findViewById(R.id.arrow);
        line = findViewById(R.id.line);
        // The row reacts to a press even though its children are an edit field and text views.
        setBackground(DrawableExKt.clickFeedback(new ColorDrawable(Color.WHITE), context));
        setFocusable(true);
        setClickable(true);
    }

    private void applyAttrs(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EntryView);
        // An absent attribute gives null, which shows empty text.
        String text = ta.getString(R.styleable.EntryView_ev_label);
        tvLeft.setText(text);
        // The TypedArray is read fully before being recycled; using ta after this would throw.
        ta.recycle();
    }
}
