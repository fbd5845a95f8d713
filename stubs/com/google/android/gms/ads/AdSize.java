// Stand-in for the ad SDK's class of this name (no ad service is reached): only what the app calls.
package com.google.android.gms.ads;

/** A banner's size in dp. */
public final class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50);

  final int width;
  final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
