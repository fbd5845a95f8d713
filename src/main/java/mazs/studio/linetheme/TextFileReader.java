/*
 * Reads the non-empty lines of a .txt file in a named folder on external storage, decoded as
 * UTF-8. The constructor builds the path once and readLines returns the lines in file order,
 * logging each one.
 */
package mazs.studio.linetheme;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public final class TextFileReader {

  /**
   * Shared by every instance and used both to decode the stream and for the byte round trip in
   * readLines.
   */
  private static String charset = "UTF-8";

  private String filePath;
  private String fullPath;
  private String dirPath;

  /**
   * 建構子 組出外部儲存空間中的檔案路徑
   */
  TextFileReader(String fileName, String dirName) {
    File file = Environment.getExternalStorageDirectory();

    // For fileName "line_post" and dirName "LineTheme" the path is
    // <storage>/LineTheme/line_post.txt; ".txt" is always appended.
    dirPath = file.getAbsolutePath() + File.separator + dirName + File.separator;
    fullPath = dirPath + fileName + ".txt";
    // filePath and fullPath hold the same string; the existence check uses one and the stream the
    // other.
    filePath = fullPath;
    Log.d("In DataReadWrite 建構子", "輸出入檔案路徑為: " + fullPath);
  }

  /**
   * 用讀流方式 逐行讀出檔案中非空白的內容
   */
  protected final ArrayList readLines() {
    // The result is empty when the file is missing, holds no non-empty line, or cannot be opened.
    ArrayList lines = new ArrayList<String>();
    if (new File(fullPath).exists()) {
      Log.d("readFile() 讀檔 ", "進入");
      try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
            new FileInputStream(filePath), charset));

        int counter = 1;
        // ready() is checked before each readLine, so reading stops once the reader reports no
        // input ready.
        while (reader.ready()) {
          String re = reader.readLine();
          // Empty lines are dropped and do not advance the counter; a line of spaces is kept.
          if (re != null && !re.equals("")) {

            int strW = re.length();
            // Encoding to UTF-8 and decoding with the same charset gives back the same text.
            String st = EncodingUtils.getString(re.getBytes(charset), charset);
            lines.add(st);

            Log.d("readFile() 讀檔 - 第" + counter + "行內容", "字數:" + strW + "; 內容:"
                + st);
            counter++;
          }
        }
        reader.close();

      } catch (FileNotFoundException e) {
        // On a read error the lines collected so far are returned.
        Log.d("在 getTxtText裡 發生例外", e.toString());
      } catch (IOException e) {
        Log.d("在 getTxtText裡 發生例外", e.toString());
      }
    } else
      Log.d("readFile() 讀檔 ", "沒有檔案:" + fullPath);

    return lines;

  }


}
