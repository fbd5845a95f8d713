/*
 * Dialog button listener with an empty handler; the click itself runs no code here.
 */
package mazs.studio.linetheme;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

  NoOpClickListener(MainActivity activity) {
  }

  public final void onClick(DialogInterface dialog, int which) {
    
  }

}
