/*
 * Dialog button listener with an empty handler, so pressing the button runs none of its own code.
 */
package mazs.studio.linetheme;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

  DismissClickListener(Browser browser) {
  }

  public final void onClick(DialogInterface dialog, int which) {
    
  }

}
