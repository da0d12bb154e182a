package com.torretix;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import com.torretix.start.Phone;

/** What a person sees: Phone finds shown views by id name or text, this also asks for a size and a place on the screen. */
final class OnScreen {

    private OnScreen() {
    }

    /** The view with this id name or text when it has a size and some of it lies on the screen, else null. */
    static View seen(Phone phone, String idOrText) {
        View v = phone.find(idOrText);
        return v != null && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()) ? v : null;
    }

    /** A finger drags the seek bar's thumb to this share of its length. */
    static void drag(SeekBar bar, float share) {
        touch(bar, bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()), bar.getHeight() / 2f);
    }

    /** A finger touches the view at (x, y) of it and lifts. */
    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits until seen(phone, idOrText), letting time pass; false if it never is. */
    static boolean waitSeen(Phone phone, String idOrText, long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; phone.settle(100)) {
            if (seen(phone, idOrText) != null) return true;
        }
        return false;
    }
}
