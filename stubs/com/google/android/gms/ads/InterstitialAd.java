// Stand-in for the ad SDK's class of this name (no ad service is reached): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that loads at once; show reports opened to its listener and shows nothing. */
public final class InterstitialAd {
  private AdListener listener;
  private boolean loaded = false;

  public InterstitialAd(Context context) {}

  public void setAdUnitId(String adUnitId) {}

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /**
   * Loads at once; the SDK loads asynchronously and may fail.
   */
  public void loadAd(AdRequest request) {
    loaded = true;
    if (listener != null) {
      listener.onAdLoaded();
    }
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (loaded && listener != null) {
      listener.onAdOpened();
    }
  }
}
