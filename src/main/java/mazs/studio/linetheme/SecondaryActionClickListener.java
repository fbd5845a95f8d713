/*
 * Click handler that hands the click to MainActivity.secondaryAction.
 */
package mazs.studio.linetheme;

import android.view.View;

final class SecondaryActionClickListener implements View.OnClickListener {

  private MainActivity activity;

  SecondaryActionClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    activity.secondaryAction();
  }

}
