// Stand-in for the ad SDK's class of this name (no ad service is reached): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A banner placeholder: a plain box with the word "Ad". loadAd reports loaded to its listener and
 * a click reports opened.
 */
public final class AdView extends TextView {
  private AdListener listener;

  public AdView(Context context) {
    super(context);
    setText("Ad");
    setGravity(Gravity.CENTER);
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.rgb(0, 121, 107));
    setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onAdOpened();
        }
      }
    });
  }

  /**
   * The ID is ignored here; the SDK's AdView keeps it.
   */
  public void setAdUnitId(String adUnitId) {}

  public void setAdSize(AdSize size) {
    float density = getResources().getDisplayMetrics().density;
    setMinimumWidth((int) (size.width * density));
    setMinimumHeight((int) (size.height * density));
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /**
   * Reports loaded at once; the SDK loads asynchronously and may fail.
   */
  public void loadAd(AdRequest request) {
    if (listener != null) {
      listener.onAdLoaded();
    }
  }
}
