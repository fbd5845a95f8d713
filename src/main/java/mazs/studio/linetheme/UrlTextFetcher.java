/*
 * Downloads the text at a URL through URL.getContent and returns it as one string. Each line, read
 * with the given encoding, gets a trailing newline, and read errors reach the caller as
 * IOException.
 */
package mazs.studio.linetheme;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 利用GET方式取得網頁文字，依傳入網址(String) 返回String
 */
public final class UrlTextFetcher {

  public static String fetchText(String url, String encoding)
      throws IOException {

    URL Url;
    // Starts empty, so a body with no lines returns an empty string.
    String response = "";
    try {
      Url = new URL(url);
    } catch (MalformedURLException e) {
      e.printStackTrace();
      Log.d("WaWaHealthApp:URL_IOERROR", e.toString());
      response = "IOERROR";
      Url = null;
    }

    // The content object is cast to InputStream for reading.
    Object urlContent = Url.getContent();
    InputStreamReader isReader =
        new InputStreamReader((InputStream) urlContent, encoding);
    BufferedReader bReader = new BufferedReader(isReader);
    String temp = null;

    try {
      while ((temp = bReader.readLine()) != null) {
        // Every line gains "\n": a body of "a\r\nb" returns "a\nb\n".
        response += temp + "\n";
      }
    } finally {
      // Closing in finally releases the stream even when a read throws.
      bReader.close();
    }

    return response;
  }
}
