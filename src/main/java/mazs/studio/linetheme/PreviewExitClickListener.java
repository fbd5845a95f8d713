/*
 * Closes the preview dialog when its exit image is tapped. It holds only the dialog, so a running
 * download or preview fetch carries on.
 */
package mazs.studio.linetheme;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the preview dialog. The ThemeItemClickListener argument is not kept.
 */
final class PreviewExitClickListener implements View.OnClickListener {
    private final Dialog dialog;

    PreviewExitClickListener(ThemeItemClickListener parent,
            Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
