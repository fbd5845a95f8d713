/*
 * Dialog button listener for the reset confirmation's dismiss button; its handler is empty.
 */
package mazs.studio.linetheme;

import android.content.DialogInterface;

final class ResetCancelClickListener implements DialogInterface.OnClickListener {

  ResetCancelClickListener(ResetConfirmClickListener parent) {
  }

  public final void onClick(DialogInterface dialog, int which) {
    
  }

}
