/*
 * Click handler that hands the click to MainActivity.mainAction.
 */
package mazs.studio.linetheme;

import android.view.View;

final class MainActionClickListener implements View.OnClickListener {

  private MainActivity activity;

  MainActionClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    activity.mainAction();
  }

}
