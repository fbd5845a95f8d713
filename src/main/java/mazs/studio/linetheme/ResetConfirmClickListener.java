/*
 * First step of a two-step reset: a click whose which value is 0 opens a confirmation dialog whose
 * OK button runs ResetConfirmYesListener and whose dismiss button runs ResetCancelClickListener.
 */
package mazs.studio.linetheme;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ResetConfirmClickListener implements DialogInterface.OnClickListener {

   /**
    * Package-private so ResetConfirmYesListener can reach the activity through this listener.
    */
   final MainActivity activity;

  ResetConfirmClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which) {
    
    // Only which == 0 opens the confirmation; every other value does nothing.
    switch (which) {
      case 0: {

        new AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.main_reset))
            .setMessage(activity.getString(R.string.alert_confirm))
            .setPositiveButton(activity.getString(R.string.confirm_ok),
                new ResetConfirmYesListener(this))
            .setNegativeButton(activity.getString(R.string.about_dismiss),
                new ResetCancelClickListener(this)).show();
        break;
      }
      default:
        break;
    }
  }

}
