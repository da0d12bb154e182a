package com.torretix;

import android.graphics.Rect;
import android.view.View;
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

    /** Waits until seen(phone, idOrText), letting time pass; false if it never is. */
    static boolean waitSeen(Phone phone, String idOrText, long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; phone.settle(100)) {
            if (seen(phone, idOrText) != null) return true;
        }
        return false;
    }
}
