/*
 * Stand-in for the Greystripe ad SDK, an ad service that is not rebuilt here. It never has an ad
 * ready, so displayAd is never reached by the game.
 */
package com.greystripe.android.sdk;

import android.app.Activity;

public final class GSSDK {
    public boolean isAdReady() {
        return false;
    }

    public void displayAd(Activity activity) {
    }
}
