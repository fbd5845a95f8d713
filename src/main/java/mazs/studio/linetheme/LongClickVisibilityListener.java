/*
 * Long-click handler that turns ads off on MainActivity and reveals its hiddenView.
 */
package mazs.studio.linetheme;

import android.view.View;

final class LongClickVisibilityListener implements View.OnLongClickListener {

  private MainActivity activity;

  LongClickVisibilityListener(MainActivity activity) {
    this.activity = activity;
  }

  public final boolean onLongClick(View arg0) {
    activity.setAdsEnabled(false);
    activity.hiddenView.setVisibility(View.VISIBLE);
    // Returning false leaves the long click unconsumed, so the view's normal handling can
    // continue.
    return false;
  }

}
