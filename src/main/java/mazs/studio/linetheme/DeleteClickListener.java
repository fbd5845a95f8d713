/*
 * Handles the delete button: each click opens a confirmation dialog on the activity held by
 * parent, with accept wired to ConfirmDeleteListener for this item and deny to NoOpCancelListener.
 * ConfirmDeleteListener reads the package-private parent field to reach the activity.
 */
package mazs.studio.linetheme;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener 
{
    private final ThemeInfo item;
    ThemeItemClickListener parent;

    DeleteClickListener(ThemeItemClickListener parent,
            ThemeInfo item)
    {    
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void onClick(View arg0)
    {
        final AlertDialog.Builder alert = new AlertDialog.Builder(parent.theme);
        alert.setMessage(parent.theme.getString(R.string.deleteConfirm));
        alert.setPositiveButton(parent.theme.getString(R.string.accept), new ConfirmDeleteListener(this, item));
        alert.setNegativeButton(parent.theme.getString(R.string.deny), new NoOpCancelListener(this));
        alert.show();
    }
}
