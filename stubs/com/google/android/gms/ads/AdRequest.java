// Stand-in for the Google Mobile Ads SDK, which is not served here: no network and no ad content.
package com.google.android.gms.ads;

/**
 * An ad request with no targeting.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
