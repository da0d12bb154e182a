/*
 * A settings row built from view_entry: a left label, an edit field, right text, an arrow, a
 * divider line and a switch, all exposed as public fields for callers to fill. Every constructor
 * inflates the layout and binds the children first, then sets the label from either the String
 * argument or the ev_label XML attribute. The row gets a white background with pressed feedback
 * and is made clickable and focusable; showSwitchCompat turns it into a toggle row.
 */
package com.torretix.page.mine.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torretix.R;

import hx.infrastructure.android.graphics.DrawableKtxKt;

/**
 * compat: 切换开关
 */
public class EntryView extends ConstraintLayout {

    public TextView tvLeft;
    public EditText editText;
    public TextView tvRight;
    public View arrow;
    public View line;
    public SwitchCompat compat;

    public EntryView(Context context, String label) {
        super(context);
        init(context);
        // The label can only be set after init, because tvLeft exists only once the layout is
        // inflated.
        tvLeft.setText(label);
    }

    public EntryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // applyAttrs must run after init since it writes into tvLeft.
        applyAttrs(context, attrs);
    }

    public EntryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        applyAttrs(context, attrs);
    }

    private void init(Context context) {
        // Attaching to this view makes the layout's children children of this ConstraintLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_entry, this, true);
        tvLeft = findViewById(R.id.tvLeft);
        editText = findViewById(R.id.editText);
        tvRight = findViewById(R.id.tvRight);
        arrow = findViewById(R.id.arrow);
        line = findViewById(R.id.line);
        compat = findViewById(R.id.compat);


        // The white color drawable is wrapped with click feedback; the ARGB color #33000000 is
        // black at alpha 0x33 (51 of 255).
        Drawable backgroundDrawable = DrawableKtxKt.clickFeedback(
                new ColorDrawable(Color.WHITE),
                context,
                false,
                Color.parseColor("#33000000")
        );
        setBackground(backgroundDrawable);
        setFocusable(true);
        setClickable(true);
    }

    private void applyAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EntryView);
        String left = typedArray.getString(R.styleable.EntryView_ev_label);
        tvLeft.setText(left);
        // The TypedArray is released here and must not be read afterwards.
        typedArray.recycle();
    }
    /**
     * 隐藏 tv_right
     * 隐藏 arrow
     * 隐藏 edit_text
     * 显示 switch_compat
     */
    public void showSwitchCompat(){
        // Only visibility changes; the switch's checked state is left as it is.
        tvRight.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        compat.setVisibility(View.VISIBLE);
    }
}
