// Stand-in for the ads SDK, which is not served here: a listener for ad events.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
