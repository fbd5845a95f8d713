// Stand-in for the ad SDK's class of this name (no ad service is reached): only what the app calls.
package com.google.android.gms.ads;

/** Hears an ad's events; each does nothing unless overridden. */
public abstract class AdListener {
  public void onAdClicked() {}

  public void onAdClosed() {}

  public void onAdFailedToLoad(int errorCode) {}

  public void onAdLeftApplication() {}

  public void onAdLoaded() {}

  public void onAdOpened() {}
}
