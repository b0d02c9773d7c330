/*
 * Stand-in for the smb (Sigmob) SDK's interstitial ad (stubs/): nothing in the library loads one,
 * so it is ready only when a caller says so, and its show keeps the options it is given.
 */
package com.sigmob.windad.newInterstitial;

import java.util.HashMap;

public class WindNewInterstitialAd {
    public boolean ready;
    public HashMap<String, String> shownOptions;

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        shownOptions = options;
    }
}
