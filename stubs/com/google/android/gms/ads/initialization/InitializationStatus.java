// Stand-in for the Google Mobile Ads SDK, which is not served here: no network and no ad content.
package com.google.android.gms.ads.initialization;

/**
 * The state of the ad adapters after initialisation; the stand-in has none.
 */
public interface InitializationStatus {
}
