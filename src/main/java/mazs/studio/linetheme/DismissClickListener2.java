package mazs.studio.linetheme;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the preview dialog. The ContextHolder argument is not kept.
 */
final class DismissClickListener2 implements View.OnClickListener {
    private final Dialog dialog;

    DismissClickListener2(ContextHolder contextHolder,
            Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
