/*
 * Dialog button handler built from a DownloadClickListener; it ignores the parent and does
 * nothing.
 */
package mazs.studio.linetheme;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    
    NoOpDialogListener(DownloadClickListener parent) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }

}
