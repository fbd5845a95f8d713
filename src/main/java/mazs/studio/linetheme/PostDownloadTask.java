/*
 * Downloads a file from the URL given to execute, reporting progress to the activity's shared
 * progress dialog, then on the UI thread writes it to line_post.txt and starts the theme list
 * download. State is shared through MainActivity fields: progressDialog must exist before execute
 * because onPreExecute shows it, themeTask and themeTaskRunning are set so a dialog listener can
 * cancel the theme task, and versionTask is cancelled both on failure and at the end. The file
 * write outcome becomes the activity's policy flag.
 */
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

final class PostDownloadTask extends AsyncTask
{
  private MainActivity activity;
  private boolean success = false;
  
  PostDownloadTask(MainActivity activity)
  {
    this.activity = activity;
  }
  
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
      // The length is -1 when the server sends none, and it is passed on unchanged as the dialog
      // maximum.
      int contentLength = connection.getContentLength();

      int count = 0;
      int total = 0;

      // Progress is published after every chunk; with full 1024-byte reads a 3000-byte body
      // reports totals 1024, 2048 and 3000.
      byte[] buffer = new byte[1024];
      for (;;)
      {
        count = input.read(buffer);
        if (count == -1) {
          break;
        }
        output.write(buffer, 0, count);
        output.flush();
        total += count;
        publishProgress(new Integer[] { contentLength, total });
      }
      input.close();
      return output.toByteArray();
    } catch (MalformedURLException e) {
	  this.success = false;
      this.activity.versionTask.cancel(true);
      this.activity.progressDialog.dismiss();
      e.printStackTrace();
    } catch (IOException e) {
	  this.success = false;
      this.activity.versionTask.cancel(true);
      this.activity.progressDialog.dismiss();
      e.printStackTrace();
    } catch (Exception e) {
	  this.success = false;
      this.activity.versionTask.cancel(true);
      this.activity.progressDialog.dismiss();
      e.printStackTrace();
    } finally {
      // Released on every path, a failed read included.
      if (connection != null) connection.disconnect();
    }
    // Reached only after one of the catches above.
    return null;
  }
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    // The cast works because a String[] given to execute becomes params itself; its first element
    // is the URL.
    return downloadBytes((String[])params);
  }
  
  @Override
  protected final void onPostExecute(Object result) {
	byte[] bytes = (byte[])result;
    Log.e("MyAsyncTask_post", "MyAsyncTask_post - onPostExecute");
    // Reset to true here, so only a failed file write below leaves it false.
    this.success = true;
    
    this.activity.progressDialog.dismiss();
    this.activity.progressDialog = new ProgressDialog(this.activity);
	this.activity.progressDialog.setTitle(this.activity.getString(R.string.fetch_theme_title));

	this.activity.progressDialog.setMessage(this.activity.getString(R.string.fetch_theme_message));
	this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	// The theme download starts before the post file is written, so both run at the same time.
	// Held before it runs: a failed download cancels themeTask from the background thread.
	this.activity.themeTask = new ThemeListDownloadTask(this.activity);
	// ThemeDialogClickListener reads this flag to decide whether to cancel themeTask.
	this.activity.themeTaskRunning = true;
	this.activity.themeTask.execute(new String[] { "https://files.example/theme_sites_new.txt" });	        //Download Theme
	this.activity.setUpdateService(true);

	///mnt/sdcard/LineTheme/line_post.txt
    File directory = new File("/mnt/sdcard/LineTheme/");
	if (!directory.exists()) {
		directory.mkdirs();
    }        
    // This reassigns themeFile, so it points to the post file here even though ThemeListDownloadTask
    // later points it to line_theme.txt.
    this.activity.themeFile = new File("/mnt/sdcard/LineTheme/line_post.txt");
    if (this.activity.themeFile.exists())
    	this.activity.themeFile.delete();
    
    try {
        FileOutputStream output = new FileOutputStream(this.activity.themeFile);
        // The inner finally closes the stream even when write throws; the outer catches then
        // record the failure.
        try {
          output.write(bytes);
        } finally {
          output.close();
        }
    } catch (FileNotFoundException e) {
	  this.success = false;
      e.printStackTrace();
    } catch (IOException e) {
	  this.success = false;
      e.printStackTrace();
    }    	
    
    this.activity.setIsPolicyPass(this.success);
    this.activity.versionTask.cancel(true);
  }
  
  @Override
  protected final void onPreExecute() {
	// Progress is reset only once themeFile has been set.
	if (this.activity.themeFile != null) {
		this.activity.progressDialog.setProgress(0);
	}        
	// Unlike ThemeListDownloadTask, this task shows the dialog itself.
	this.activity.progressDialog.show();    
  }

  @Override
  protected final void onProgressUpdate(Object... params)
  {
    Integer[] progress = (Integer[])params;
    // Element 0 is the content length and element 1 the running total, as published by
    // downloadBytes.
    this.activity.progressDialog.setMax(progress[0]);
    this.activity.progressDialog.setProgress(progress[1]);
  }
}
