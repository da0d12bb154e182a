/*
 * A RecyclerView that makes every attached row long-clickable. When a row asks for a context menu,
 * it records that row's adapter position in one shared info object, which getContextMenuInfo hands
 * to the menu callbacks.
 */
package com.torretix.im.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose context menu reports the adapter position of the long-pressed row through
 * {@link RecyclerViewContextInfo}.
 */
public class RecyclerViewWithContextMenu extends RecyclerView {

    /**
     * One instance is reused for every menu, so it holds the position of the latest row that
     * opened a menu.
     */
    private final RecyclerViewContextInfo mContextInfo = new RecyclerViewContextInfo();

    public RecyclerViewWithContextMenu(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewWithContextMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithContextMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Rows answer a long press, which opens the menu registered for this view. */
    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        child.setLongClickable(true);
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        // Set before the super call, because that call builds the menu and reads
        // getContextMenuInfo along the way.
        mContextInfo.mPosition = getChildAdapterPosition(originalView);
        return super.showContextMenuForChild(originalView);
    }

    @Override
    public boolean showContextMenuForChild(View originalView, float x, float y) {
        // The overload that comes with touch coordinates records the position in the same way
        // before the menu is built.
        mContextInfo.mPosition = getChildAdapterPosition(originalView);
        return super.showContextMenuForChild(originalView, x, y);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return mContextInfo;
    }

    public static class RecyclerViewContextInfo implements ContextMenu.ContextMenuInfo {

        /**
         * -1 until a menu opens. It is also -1 when the row has no adapter position, since
         * RecyclerView.NO_POSITION is -1.
         */
        private int mPosition = -1;

        public int getPosition() {
            return mPosition;
        }
    }
}
