package mazs.studio.linetheme;

import android.app.ProgressDialog;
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
 * Downloads the post file, then starts the theme list download and records whether the post file
 * was saved.
 */
final class PostDownloadTask extends AsyncTask
{
  private MainActivity activity;
  /**
   * Becomes true in onPostExecute and goes back to false only if saving the file fails.
   */
  private boolean success = false;
  
  PostDownloadTask(MainActivity activity)
  {
    this.activity = activity;
  }
  
  private byte[] downloadBytes(String[] params)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    HttpURLConnection localHttpURLConnection = null;
    try
    {
      localHttpURLConnection = (HttpURLConnection)new URL(params[0]).openConnection();
      localHttpURLConnection.setDoInput(true);
      localHttpURLConnection.connect();
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      int contentLength = localHttpURLConnection.getContentLength();

      int count = 0;
      int total = 0;

      byte[] arrayOfByte = new byte[1024];
      for (;;)
      {
        count = localInputStream.read(arrayOfByte);
        if (count == -1) {
          break;
        }
        localByteArrayOutputStream.write(arrayOfByte, 0, count);
        localByteArrayOutputStream.flush();
        total += count;
        publishProgress(new Integer[] { contentLength, total });
      }
      localInputStream.close();
      return localByteArrayOutputStream.toByteArray();
    } catch (MalformedURLException localMalformedURLException) {
	  // Every failure cancels versionTask and closes the progress dialog before null is returned.
	  this.success = false;
      this.activity.versionTask.cancel(true);
      this.activity.progressDialog.dismiss();
      localMalformedURLException.printStackTrace();
    } catch (IOException localIOException) {
	  this.success = false;
      this.activity.versionTask.cancel(true);
      this.activity.progressDialog.dismiss();
      localIOException.printStackTrace();
    } catch (Exception localException) {
	  this.success = false;
      this.activity.versionTask.cancel(true);
      this.activity.progressDialog.dismiss();
      localException.printStackTrace();
    } finally {
      // Released on every path, a failed read included.
      if (localHttpURLConnection != null) localHttpURLConnection.disconnect();
    }
    return null;
  }
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    byte[] arrayOfByte = downloadBytes((String[])params);
    return arrayOfByte;
  }
  
  @Override
  protected final void onPostExecute(Object result) {
	byte[] arrayOfByte = (byte[])result;
    Log.e("MyAsyncTask_post", "MyAsyncTask_post - onPostExecute");
    this.success = true;
    
    this.activity.progressDialog.dismiss();
    // A new dialog replaces the dismissed one so the theme download gets fresh progress state.
    this.activity.progressDialog = new ProgressDialog(this.activity);
	this.activity.progressDialog.setTitle(this.activity.getString(R.string.fetch_theme_title));

	this.activity.progressDialog.setMessage(this.activity.getString(R.string.fetch_theme_message));
	// 1 is ProgressDialog.STYLE_HORIZONTAL, the bar style that onProgressUpdate fills with max and
	// progress values.
	this.activity.progressDialog.setProgressStyle(1);
	// The theme download starts before the post file is written, so both run at the same time.
	// Held before it runs: a failed download cancels themeTask from the background thread.
	this.activity.themeTask = new ThemeListDownloadTask(this.activity);
	this.activity.themeTaskRunning = true;
	this.activity.themeTask.execute(new String[] { "https://files.example/theme_sites_new.txt" });	        //Download Theme
	this.activity.setUpdateService(true);

	///mnt/sdcard/LineTheme/line_post.txt
    File localDirectory = new File("/mnt/sdcard/LineTheme/");
	if (!localDirectory.exists()) {
		localDirectory.mkdirs();
    }        
    // This reassigns themeFile, so it points to the post file here even though ThemeListDownloadTask
    // later points it to line_theme.txt.
    this.activity.themeFile = new File("/mnt/sdcard/LineTheme/line_post.txt");
    if (this.activity.themeFile.exists())
    	this.activity.themeFile.delete();
    
    try {
        FileOutputStream localFileOutputStream = new FileOutputStream(this.activity.themeFile);
        try {
          localFileOutputStream.write(arrayOfByte);
        } finally {
          localFileOutputStream.close();
        }
    } catch (FileNotFoundException localFileNotFoundException) {
	  this.success = false;
      localFileNotFoundException.printStackTrace();
    } catch (IOException localIOException) {
	  this.success = false;
      localIOException.printStackTrace();
    }    	
    
    // Reports the save result: true only when the post file was written without an exception.
    this.activity.setIsPolicyPass(this.success);
    this.activity.versionTask.cancel(true);
  }
  
  @Override
  protected final void onPreExecute() {
	if (this.activity.themeFile != null) {
		this.activity.progressDialog.setProgress(0);
	}        
	// Unlike ThemeListDownloadTask, this task shows the dialog itself.
	this.activity.progressDialog.show();    
  }

  @Override
  protected final void onProgressUpdate(Object... params)
  {
    Integer[] arrayOfInteger = (Integer[])params;
    this.activity.progressDialog.setMax(arrayOfInteger[0].intValue());
    this.activity.progressDialog.setProgress(arrayOfInteger[1].intValue());
  }
}
