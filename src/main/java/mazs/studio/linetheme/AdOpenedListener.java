/*
 * Ad listener that reveals the activity's hiddenView as soon as the ad reports it was opened.
 */
package mazs.studio.linetheme;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdOpenedListener extends AdListener {

  private MainActivity activity;

  AdOpenedListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAdOpened() {
    activity.hiddenView.setVisibility(View.VISIBLE);
  }

}
