/*
 * Click handler that finishes MainActivity.
 */
package mazs.studio.linetheme;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

  private MainActivity activity;

  CloseClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    activity.finish();
  }

}
