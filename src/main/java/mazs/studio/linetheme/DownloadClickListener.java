/*
 * Runs the download or apply button of a theme's preview dialog. When the theme's file is on disk,
 * it applies the file in WebTheme.themeDir through ThemeApplier. On success it opens the
 * messenger's launcher activity and finishes the catalogue; on failure it clears the item's
 * downloaded flag. Otherwise it starts a WebThemeDownloadTask when a network is present, or shows
 * infoUrl as a message. It shares state with that task through parent.theme: the downloading flag,
 * progressLayout and downloadTask, which the task's onPostExecute resets.
 */
package mazs.studio.linetheme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

/**
 * Download or apply button of the preview dialog. Which action runs depends on item.downloaded.
 */
final class DownloadClickListener implements View.OnClickListener {
    /**
     * The same object held in the page list, so setting downloaded here also changes the list's
     * entry.
     */
    private final ThemeInfo item;
    /**
     * Reached only for parent.theme, the WebTheme activity that owns the dialog and the download
     * state.
     */
    ThemeItemClickListener parent;
    /**
     * The preview dialog, dismissed after every apply attempt.
     */
    private final Dialog dialog;

    DownloadClickListener(ThemeItemClickListener parent,
            ThemeInfo item, Dialog dialog) {
        this.parent = parent;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        
        // A press while a download runs does nothing: its file is not whole yet.
        if (parent.theme.downloading) return;
        // Set by the file size check when the dialog opened, or set true when a download was
        // started; the rescan when that download ends sets it again.
        if(item.downloaded == true) // File is downloaded
        {
            
            // On success this launches the target package's launcher activity and finishes this
            // activity.
            if(new ThemeApplier(WebTheme.themeDir + "themefile", parent.theme).applyTheme() == true)
            {
                parent.theme.showToast(parent.theme.getString(R.string.applyCompleted), Toast.LENGTH_SHORT);
                // Dismissed before finish() below, so the dialog's window does not outlive its
                // activity.
                dialog.dismiss();
                
                PackageManager manager = parent.theme.getPackageManager();
                // getLaunchIntentForPackage returns null if the package is not installed or has no
                // launcher activity.
                Intent i = manager
                        .getLaunchIntentForPackage("jp.naver.line.android");
                if (i != null) {
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    parent.theme.startActivity(i);
                }
                
                // Runs whether or not a launch intent was found, so a successful apply always
                // leaves this screen.
                parent.theme.finish(); 
                
            } else {
                parent.theme.showToast(parent.theme.getString(R.string.applyFailed), Toast.LENGTH_LONG);
                // Clearing the flag makes the next press download the theme again.
                item.downloaded = false;
                dialog.dismiss();
            }
        }
        else // File is not downloaded, download first
        {
            // Any infoUrl containing "http" is treated as a download address. Anything else is
            // shown as message text.
            if (item.infoUrl.contains("http"))// Theme files link to a web URL
            {
                ConnectivityManager connManager = (ConnectivityManager) parent.theme
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                // Returns null when no network is active; the check below covers that case.
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

                if ((networkInfo != null) && (networkInfo.isAvailable())) {

                    // show Progress bar
                    parent.theme.progressLayout.setVisibility(View.VISIBLE);
                    // The task is kept on the activity; its onPostExecute later hides
                    // progressLayout and clears downloading.
                    parent.theme.downloadTask = new WebThemeDownloadTask(
                            parent.theme).execute(item.infoUrl);

                    // This is set after execute, but both run on the main thread, so the task's
                    // onPostExecute, which clears the flag, cannot run before this line.
                    parent.theme.downloading = true;
                    // Marked downloaded as soon as the download starts; presses while it runs are
                    // ignored above.
                    item.downloaded = true;

                } else {
                    // Nothing else changes here, so the next press checks the network again.
                    parent.theme.showToast(
                            parent.theme.getString(R.string.noConnection),
                            Toast.LENGTH_LONG);
                }
            } else // Not a web URL: show the info text on a dialog
            {
                // Both buttons close the dialog. Retry does nothing else, and cancel also runs
                // UrlDialogClickListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        parent.theme);
                builder.setMessage(item.infoUrl)
                        .setPositiveButton(parent.theme.getString(R.string.retry), new NoOpDialogListener(this))
                        .setNegativeButton(parent.theme.getString(R.string.cancel), new UrlDialogClickListener(this, item)).show();
            }
        }
    }
}
