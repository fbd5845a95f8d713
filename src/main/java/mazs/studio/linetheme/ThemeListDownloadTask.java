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
  private MainActivity activity;
  
  ThemeListDownloadTask(MainActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Returns the whole response body, or null after cancelling themeTask and closing the progress
   * dialog if anything fails.
   */
  private byte[] downloadBytes(String[] arrayOfString)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    HttpURLConnection localHttpURLConnection = null;
    try
    {
      localHttpURLConnection = (HttpURLConnection)new URL(arrayOfString[0]).openConnection();
      localHttpURLConnection.setDoInput(true);
      localHttpURLConnection.connect();
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      // This is -1 when the server sends no length, and that value then becomes the progress
      // maximum.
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
        // Reports progress once per chunk of up to 1024 bytes, e.g. a 3000-byte body gives updates
        // at 1024, 2048 and 3000.
        publishProgress(new Integer[] { contentLength, total });
      }
      localInputStream.close();
      return localByteArrayOutputStream.toByteArray();
    } catch (MalformedURLException localMalformedURLException) {
      this.activity.themeTask.cancel(true);
      this.activity.progressDialog.dismiss();
      localMalformedURLException.printStackTrace();
    } catch (IOException localIOException) {
      this.activity.themeTask.cancel(true);
      this.activity.progressDialog.dismiss();
      localIOException.printStackTrace();
    } catch (Exception localException) {
      this.activity.themeTask.cancel(true);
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
    this.activity.progressDialog.dismiss();

    // The directory is created first because FileOutputStream throws FileNotFoundException when
    // the parent directory is missing.
    File localDirectory = new File("/mnt/sdcard/LineTheme/");
	if (!localDirectory.exists()) {
		localDirectory.mkdirs();
    }        
    this.activity.themeFile = new File("/mnt/sdcard/LineTheme/line_theme.txt");
    if (this.activity.themeFile.exists())
        this.activity.themeFile.delete();
    
    try {
        FileOutputStream localFileOutputStream = new FileOutputStream(this.activity.themeFile);
        try {
          localFileOutputStream.write(arrayOfByte);
        } finally {
          localFileOutputStream.close();
        }
        Log.e("download theme txt", "文件保存成功");
    } catch (FileNotFoundException localFileNotFoundException) {
        Log.e("download theme txt", "保存失敗");
        localFileNotFoundException.printStackTrace();
    } catch (IOException localIOException) {
        Log.e("download theme txt", "保存失敗");
        localIOException.printStackTrace();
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
    Integer[] arrayOfInteger = (Integer[])params;
    this.activity.progressDialog.setMax(arrayOfInteger[0].intValue());
    this.activity.progressDialog.setProgress(arrayOfInteger[1].intValue());
  }
}
