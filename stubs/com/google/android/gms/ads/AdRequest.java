// Stand-in for the ad SDK's class of this name (no ad service is reached): only what the app calls.
package com.google.android.gms.ads;

/** A request for an ad; the stand-in carries nothing. */
public final class AdRequest {
  private AdRequest() {}

  public static final class Builder {
    /**
     * The SDK's Builder also sets keywords and targeting.
     */
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
