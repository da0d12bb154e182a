// Stand-in for the carrier one-tap sign-in SDK com.mobile.auth (not served). No carrier network is
// reachable here, so every token request reports failure.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/** Fills a custom view that the sign-in page shows; onViewCreated gets the inflated view. */
public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
