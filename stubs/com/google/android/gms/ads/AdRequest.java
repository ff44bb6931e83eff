// Stand-in for Google Mobile Ads' AdRequest. The ad service is not rebuilt: a request carries
// nothing and InterstitialAd never loads an ad from it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
