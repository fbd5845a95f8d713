/*
 * Negative button of the delete confirmation; the parent is ignored and a click changes nothing.
 */
package mazs.studio.linetheme;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnClickListener {
    
    NoOpCancelListener(DeleteClickListener parent) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }

}
