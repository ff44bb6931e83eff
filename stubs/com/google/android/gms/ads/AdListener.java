// Stand-in for Google Mobile Ads' AdListener: the callbacks the app overrides. The stand-in
// InterstitialAd never loads or shows an ad, so neither is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
