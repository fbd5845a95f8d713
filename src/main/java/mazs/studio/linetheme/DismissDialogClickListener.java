/*
 * View click listener that dismisses the Dialog given at construction; the activity argument is
 * not stored.
 */
package mazs.studio.linetheme;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

  private final Dialog dialog;

  DismissDialogClickListener(MainActivity activity, Dialog dialog) {
    this.dialog = dialog;
  }

  public final void onClick(View v) {
    this.dialog.dismiss();
  }

}
