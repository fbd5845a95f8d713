/*
 * Streams the download straight to disk in 1024-byte chunks and publishes a percentage when the
 * server sends a length. onPostExecute, on the main thread, hides the progress layout and clears
 * WebTheme.downloading. On success it also updates the dialog's buttons, and in every case it then
 * rescans the disk and rebuilds the pages. A cancelled run stops the loop and removes the partial
 * file.
 */
package mazs.studio.linetheme;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a theme into the folder of the theme the preview dialog shows (WebTheme.themeDir) as
 * "themefile", driving the dialog's progress bar. Returns the saved path, or null on failure.
 */
final class WebThemeDownloadTask extends AsyncTask<String, Integer, String> {
    private WebTheme theme;

    WebThemeDownloadTask(WebTheme theme) {
        this.theme = theme;
    }

    @Override
    protected final String doInBackground(String... params) {
        // themeDir is read once here, so opening another preview during the download does not move
        // the target file.
        File folder = new File(WebTheme.themeDir);
        File target = new File(folder, "themefile");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            InputStream in = connection.getInputStream();
            int contentLength = connection.getContentLength();
            // Created only after the connection returns a stream, so a failed request leaves no
            // empty folder.
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int total = 0;
            int count;
            while ((count = in.read(buffer)) != -1 && !isCancelled()) {
                out.write(buffer, 0, count);
                total += count;
                if (contentLength > 0) {
                    // Long math keeps total * 100 from overflowing; for example, 512000 of 1024000
                    // bytes gives 50.
                    publishProgress((int) (total * 100L / contentLength));
                }
            }
            out.close();
            in.close();
            connection.disconnect();
            if (isCancelled()) {
                target.delete();
                return null;
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            Log.e("WebThemeDownloadTask", "download failed: " + e);
            // Any failure, including one while writing, deletes whatever part of the file exists.
            target.delete();
            return null;
        }
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        theme.progressBar.setProgress(values[0]);
        theme.progressText.setText(values[0] + "%");
    }

    @Override
    protected final void onPostExecute(String result) {
        theme.progressLayout.setVisibility(View.GONE);
        theme.downloading = false;
        if (result != null) {
            // Shows the theme as downloaded, as the dialog does for a theme already on the disk.
            theme.deleteButton.setVisibility(View.VISIBLE);
            theme.downloadButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reload, 0, 0);
            theme.downloadButton.setText(theme.getString(R.string.reset));
        }
        // Runs after both outcomes, so the flags and pages match what is really on the disk.
        theme.checkDownloaded();
        theme.setupPages(theme.themesByPage, theme.downloadedFlags);
    }
}
