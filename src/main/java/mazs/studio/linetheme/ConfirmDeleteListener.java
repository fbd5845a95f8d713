/*
 * Handles the accept button of the delete confirmation. It deletes the folder at WebTheme.themeDir
 * only when that folder exists and resolves inside /mnt/sdcard/LineTheme. It then shows a toast,
 * dismisses the dialog, rescans downloaded state, rebuilds the pages and turns the detail buttons
 * back to download. It reaches the activity through the ThemeItemClickListener held by its
 * DeleteClickListener.
 */
package mazs.studio.linetheme;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final ThemeInfo item;
    private DeleteClickListener parent;

    ConfirmDeleteListener(DeleteClickListener parent,
            ThemeInfo item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        
        File themeFolder = new File(WebTheme.themeDir);
        
        // The folder comes from the static WebTheme.themeDir, not from item; item is used only to
        // clear its downloaded flag.
        if(themeFolder.exists() == true && isInsideThemeRoot(themeFolder))
        {
            parent.parent.deleteRecursive(themeFolder);
            
            parent.parent.theme.showToast(parent.parent.theme.getString(R.string.deleteReport), Toast.LENGTH_SHORT);
            dialog.dismiss();
            
            // The rescan runs before the rebuild so the removed theme's row loses the downloaded
            // icon; the rebuild uses the full themesByPage, so any search filter is dropped.
            parent.parent.theme.checkDownloaded();
            
            parent.parent.theme.setupPages(parent.parent.theme.themesByPage, parent.parent.theme.downloadedFlags);
            
            this.item.downloaded = false;
            
            parent.parent.theme.deleteButton.setVisibility(View.GONE);
            parent.parent.theme.downloadButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.download, 0, 0);
            parent.parent.theme.downloadButton.setText(parent.parent.theme.getString(R.string.download));
        }
    }

    /**
     * Compares canonical paths, so dot segments and symbolic links are resolved first. The added
     * separator excludes both the root itself and siblings: /mnt/sdcard/LineTheme/Cute passes,
     * while /mnt/sdcard/LineThemeX and /mnt/sdcard/LineTheme do not. An IOException counts as
     * outside.
     */
    private static boolean isInsideThemeRoot(File dir) {
        try {
            String root = new File("/mnt/sdcard/LineTheme").getCanonicalPath() + File.separator;
            return dir.getCanonicalPath().startsWith(root);
        } catch (IOException e) {
            return false;
        }
    }
}
