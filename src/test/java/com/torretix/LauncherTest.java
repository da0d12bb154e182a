/*
 * Starts the app as a launcher tap would and checks that the splash activity comes up with the
 * first consent dialog already showing.
 */
package com.torretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.privenix.privacy.dialog.MinorDialog;
import com.torretix.page.SplashActivity;
import com.torretix.start.Phone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The application and its launcher start in the host, the way a phone starts them. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void theLauncherShowsTheFirstConsentDialog() {
        Phone phone = new Phone().start();
        assertEquals(SplashActivity.class, phone.top().getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be a MinorDialog that is showing, not merely created.
        assertTrue(phone.describe(), dialog instanceof MinorDialog && dialog.isShowing());
    }
}
