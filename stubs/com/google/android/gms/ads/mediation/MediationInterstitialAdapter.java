// Stand-in for the ad SDK's interface of this name (no ad service is reached).
package com.google.android.gms.ads.mediation;

import android.content.Context;

/** Serves interstitials to the mediation layer. */
public interface MediationInterstitialAdapter {
  /**
   * The SDK passes a Bundle instead.
   */
  void requestInterstitialAd(Context context, MediationInterstitialListener listener,
      String adUnitId);

  void showInterstitial();
}
