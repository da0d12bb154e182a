/*
 * Clickable horizontal row that inflates view_mine_item for an icon, a left text and a right text,
 * with optional divider lines drawn in onDraw. Its content comes either from XML attributes,
 * applied after init in each constructor that takes an AttributeSet, or at run time through setup,
 * setMine_item_text2 and showLines. The lines are drawn with one Paint in the line_color resource.
 */
package com.torretix.ui.mine.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torretix.R;
import com.torretix.util.common.DrawableExKt;

public class MineItemView extends LinearLayout {

    private ImageView icon;
    private TextView text1;
    private TextView text2;
    /**
     * Both flags start off and are read only in onDraw.
     */
    private boolean topLine = false;
    private boolean bottomLine = false;
    private Paint paint;

    /**
     * This constructor applies no attributes, so the icon and texts stay as the layout defines
     * them until setup is called.
     */
    public MineItemView(Context context) {
        super(context);
        init(context);
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        applyAttributeSet(context, attrs);
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        applyAttributeSet(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        applyAttributeSet(context, attrs);
    }

    /**
     * Replaces both texts and the click handler in one call.
     */
    public void setup(CharSequence leftText, CharSequence rightText, View.OnClickListener ocl) {
        text1.setText(leftText);
        text2.setText(rightText);
        setOnClickListener(ocl);
    }


    /**
     * invalidate schedules a redraw so the new flags take effect in onDraw.
     */
    public void showLines(boolean top, boolean bottom) {
        topLine = top;
        bottomLine = bottom;
        invalidate();
    }

    public void setMine_item_text2(String mine_item_text2) {
        text2.setText(mine_item_text2);
    }

    /**
     * The white background with click feedback is set before inflation, and the Paint is created
     * here once and shared by both lines.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackground(DrawableExKt.clickFeedback(new ColorDrawable(Color.WHITE), context));
        LayoutInflater.from(context).inflate(R.layout.view_mine_item, this, true);
        icon = findViewById(R.id.icon);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.line_color));
    }

    /**
     * The indexes address the MineItemView styleable array directly: 1 gives the icon, 2 the left
     * text, 3 the right text, 4 the top-line flag and 0 the bottom-line flag. A change to the
     * attributes declared for MineItemView can shift these positions. A missing icon or text gives
     * null, which clears that view.
     */
    private void applyAttributeSet(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MineItemView);
        Drawable iconDrawable = a.getDrawable(1);
        icon.setImageDrawable(iconDrawable);
        String string = a.getString(2);
        text1.setText(string);
        String string1 = a.getString(3);
        text2.setText(string1);
        topLine = a.getBoolean(4, false);
        bottomLine = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // startX holds the full width. Each line starts at 20% of it and runs to the right edge,
        // so a row 500 px wide draws from x=100 to x=500.
        int startX = getWidth();
        if (topLine) {
            canvas.drawLine((float) (startX * 0.2), 0, getWidth(), 0, paint);
        }
        if (bottomLine) {
            // getHeight() - 1 places the bottom line on the last pixel row inside the view.
            canvas.drawLine((float) (startX * 0.2), getHeight() - 1, getWidth(), getHeight() - 1, paint);
        }
    }
}
