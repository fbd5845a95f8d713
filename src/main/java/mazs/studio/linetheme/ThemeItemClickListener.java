/*
 * Opens the preview dialog for a tapped theme. It shows an interstitial ad if one is loaded, picks
 * the ThemeInfo from the current page's displayed list, points the shared WebTheme.themeDir at
 * that theme's folder and recomputes its downloaded flag from the file size. It then builds the
 * dialog and stores its views on the WebTheme activity. It attaches the download, delete, link and
 * exit listeners, all given the same item and dialog, and starts a WebThemeImageTask when the
 * theme has a preview address.
 */
package mazs.studio.linetheme;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/**
 * Item-click listener attached to every page's list. It opens the preview dialog for the tapped
 * theme and wires up the dialog's buttons.
 */
final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The catalogue activity; every listener created here reaches its fields through this
     * reference.
     */
    WebTheme theme;

    ThemeItemClickListener(WebTheme theme) {
        this.theme = theme;
    }

    /**
     * Deletes depth-first, because a directory can only be deleted once it is empty. Stops at the
     * first failure and returns false, leaving the remaining entries in place.
     */
    final boolean deleteRecursive(File f) {
        // A plain file skips the loop and is deleted directly. For a folder holding themefile, the
        // file goes first, then the folder.
        if (f.isDirectory()) {
            for (File child : f.listFiles())
                if (!this.deleteRecursive(child)) return false;
        }
        return f.delete();
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position,
            long id) {

        // Shown only if it has already loaded, so the tap never waits for an ad.
        if (theme.adManager.interstitialAd.isLoaded()) {
            theme.adManager.interstitialAd.show();
        }

        // position indexes the list currently shown for this page, which after a search is the
        // filtered list in displayThemes, not the full one.
        final ThemeInfo item = theme.displayThemes.get(theme.currentPage)
                .get(position);
        // Static field that the delete and apply handlers read later, so it always names the
        // folder of the theme opened last.
        WebTheme.themeDir = "/mnt/sdcard/LineTheme/" + item.name + File.separator;
        // The same name that WebThemeDownloadTask writes and DownloadClickListener applies.
        File themeFile = new File(WebTheme.themeDir + "themefile");
        
        // A theme counts as downloaded only if its file exists and is over 100000 bytes. This is
        // the same rule checkDownloaded applies.
        if(themeFile.exists() == true && themeFile.length() > 100000)
        {
            item.downloaded = true;
        }
        else
        {
            item.downloaded = false;
        }
        
        final Dialog dialog = new Dialog(theme, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.dialog);
        
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setGravity(Gravity.CENTER);
        wlp.alpha = 0.90f;
        
        dialog.show();
        
        ((TextView) dialog.findViewById(R.id.previewtitle)).setText(item.name);

        ((ImageView) dialog.findViewById(R.id.previewexit))
                .setOnClickListener(new PreviewExitClickListener(this, dialog));

        // These views are stored on the activity so the download and image tasks can update them
        // after this method returns.
        theme.linkButton = (Button) dialog.findViewById(R.id.previewlink);
        // The link, delete and download listeners all get this same item object.
        theme.linkButton.setOnClickListener(new LinkClickListener(this, item));
        
        theme.deleteButton = (Button) dialog.findViewById(R.id.previewdel);
        theme.deleteButton.setOnClickListener(new DeleteClickListener(this, item));
        
        theme.progressLayout = (LinearLayout) dialog.findViewById(R.id.previewProgress);
        theme.progressBar = (ProgressBar) dialog.findViewById(R.id.previewProgressBar);
        theme.progressText = (TextView) dialog.findViewById(R.id.previewProgressText);
        
        theme.downloadButton = (Button) dialog.findViewById(R.id.previewdown);
        theme.downloadButton.setOnClickListener(new DownloadClickListener(this, item, dialog));
        
        // Downloaded themes show the delete button and a reset label. Other themes show the
        // download label with no delete option.
        if(item.downloaded == true)
        {
            theme.deleteButton.setVisibility(View.VISIBLE);
            theme.downloadButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reload, 0, 0);
            theme.downloadButton.setText(theme.getString(R.string.reset));
        }
        else
        {
            theme.deleteButton.setVisibility(View.GONE);
            theme.downloadButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.download, 0, 0);
            theme.downloadButton.setText(theme.getString(R.string.download));
        }

        // Stored before the branch, so WebThemeImageTask can later put the fetched bitmap into it.
        theme.previewImage = (ImageView) dialog.findViewById(R.id.previewImage);
        // loadThemes sets "none" for five-field lines. Those themes show a stock image and fetch
        // nothing.
        if (item.imageUrl.equals("none")) {
            theme.previewImage.setImageResource(R.drawable.noimage);
            // Only themes without an image get a tap listener on the picture.
            theme.previewImage
        .setOnClickListener(new UrlViewClickListener(this, item));
        } else {
            // Stored on the activity so the running fetch can be reached from there.
            theme.previewTask = new WebThemeImageTask(theme).execute(item.imageUrl);
            // Marks a preview fetch as running so onKeyDown can cancel it.
            theme.previewing = true;
        }

    }
}
