// Stand-in for the ads SDK, which is not served here: there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing, unlike the SDK's start-up.
     */
    public static void initialize(Context context) {
    }
}
