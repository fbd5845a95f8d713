/*
 * Uses the raw AsyncTask type, so values pass as Object and are cast: a String[] holding the
 * address goes in, an Integer[] of length and bytes read is the progress, and a byte[] comes out.
 * doInBackground reads the whole body into memory while driving MainActivity's progressDialog.
 * onPostExecute, on the main thread, then replaces any existing list file with those bytes. Both
 * failure and success end by cancelling activity.themeTask.
 */
package mazs.studio.linetheme;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the theme site list and saves it to /mnt/sdcard/LineTheme/line_theme.txt.
 */
final class ThemeListDownloadTask extends AsyncTask
{
  /**
   * The activity whose progressDialog, themeTask and themeFile this task reads and writes.
   */
  private MainActivity activity;
  
  ThemeListDownloadTask(MainActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Returns the whole response body, or null after cancelling themeTask and closing the progress
   * dialog if anything fails.
   */
  private byte[] downloadBytes(String[] params)
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    HttpURLConnection connection = null;
    try
    {
      connection = (HttpURLConnection)new URL(params[0]).openConnection();
      connection.setDoInput(true);
      connection.connect();
      InputStream input = connection.getInputStream();
      // This is -1 when the server sends no length, and that value then becomes the progress
      // maximum.
      int contentLength = connection.getContentLength();

      int count = 0;
      int total = 0;

      byte[] buffer = new byte[1024];
      for (;;)
      {
        // Reads up to 1024 bytes at a time; -1 marks the end of the body.
        count = input.read(buffer);
        if (count == -1) {
          break;
        }
        output.write(buffer, 0, count);
        output.flush();
        total += count;
        // Reports progress once per chunk of up to 1024 bytes, e.g. a 3000-byte body gives updates
        // at 1024, 2048 and 3000.
        publishProgress(new Integer[] { contentLength, total });
      }
      input.close();
      return output.toByteArray();
    } catch (MalformedURLException e) {
      // All three handlers do the same: cancel the task, close the dialog, then fall through to
      // return null.
      this.activity.themeTask.cancel(true);
      this.activity.progressDialog.dismiss();
      e.printStackTrace();
    } catch (IOException e) {
      this.activity.themeTask.cancel(true);
      this.activity.progressDialog.dismiss();
      e.printStackTrace();
    } catch (Exception e) {
      this.activity.themeTask.cancel(true);
      this.activity.progressDialog.dismiss();
      e.printStackTrace();
    } finally {
      // Released on every path, a failed read included.
      if (connection != null) connection.disconnect();
    }
    // Reached only after one of the catch blocks.
    return null;
  }
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    // The array handed to execute is itself the varargs array, so this cast holds when the caller
    // passes a String[].
    return downloadBytes((String[])params);
  }
  
  @Override
  protected final void onPostExecute(Object result) {
    byte[] bytes = (byte[])result;
    // Closed first, so the dialog goes away even if saving fails.
    this.activity.progressDialog.dismiss();

    // The directory is created first because FileOutputStream throws FileNotFoundException when
    // the parent directory is missing.
    File directory = new File("/mnt/sdcard/LineTheme/");
	if (!directory.exists()) {
		directory.mkdirs();
    }        
    this.activity.themeFile = new File("/mnt/sdcard/LineTheme/line_theme.txt");
    // The old list is removed before writing; a default FileOutputStream would also truncate it.
    if (this.activity.themeFile.exists())
        this.activity.themeFile.delete();
    
    try {
        // The inner finally closes the stream even when write throws.
        FileOutputStream output = new FileOutputStream(this.activity.themeFile);
        try {
          output.write(bytes);
        } finally {
          output.close();
        }
        Log.e("download theme txt", "文件保存成功");
    } catch (FileNotFoundException e) {
        Log.e("download theme txt", "保存失敗");
        e.printStackTrace();
    } catch (IOException e) {
        Log.e("download theme txt", "保存失敗");
        e.printStackTrace();
    }
    // The task cancels itself once the file has been written.
    this.activity.themeTask.cancel(true);
    
  }
  
  @Override
  protected final void onPreExecute() {
	  // The dialog is not shown here; it is only reset when a theme file is already known.
	  if (this.activity.themeFile != null) {
		  this.activity.progressDialog.setProgress(0);
	  }	  
  }

  @Override
  protected final void onProgressUpdate(Object... params)
  {
    Integer[] progress = (Integer[])params;
    // Runs on the main thread once per publishProgress call; progress[0] is the length and
    // progress[1] the running total.
    this.activity.progressDialog.setMax(progress[0]);
    this.activity.progressDialog.setProgress(progress[1]);
  }
}
