/*
 * Loads the bitmap in the background through WebTheme.downloadBitmap, then, on the main thread,
 * sets it on the dialog's preview image and clears the previewing flag.
 */
package mazs.studio.linetheme;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Fetches the preview picture off the main thread and shows it in the preview dialog.
 */
final class WebThemeImageTask extends AsyncTask<String, Integer, Bitmap> {
    private WebTheme theme;

    WebThemeImageTask(WebTheme theme) {
        this.theme = theme;
    }

    @Override
    protected final Bitmap doInBackground(String... params) {
        return theme.downloadBitmap(params[0]);
    }

    @Override
    protected final void onPostExecute(Bitmap result) {
        // previewImage is the view stored by the most recently opened preview dialog.
        theme.previewImage.setImageBitmap(result);
        theme.previewing = false;
    }
}
