/*
 * Copies a chosen theme file to where the installed jp.naver.line.android app keeps its theme. The
 * constructor settles the destination: it looks for an existing "theme" file in the app's theme
 * folder, falls back to a name from LineTheme/line_post.txt or "themefile", and uses the fixed
 * older path for version codes below 150. applyTheme then copies the source over that destination
 * in one channel transfer and reports success as a boolean.
 */
package mazs.studio.linetheme;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public final class ThemeApplier {

  /**
   * Path of the theme file to copy, as given to the constructor.
   */
  private String sourceFile = null;

  // 紀錄 LINE舊版 theme file存放位置
  private String themePath = "/mnt/sdcard/Android/data/jp.naver.line.android"
      + "/theme/a0768339-c2d3-4189-9653-2909e9bb6f58/themefile";

  // 紀錄 LINE新版 theme file存放位置的資料夾
  private String themeDir = "/mnt/sdcard/Android/data/jp.naver.line.android"
      + "/theme/a0768339-c2d3-4189-9653-2909e9bb6f58/";

  // 紀錄 檔名 ; 主題檔檔名
  private String themeFileName = null;

  // 紀錄 目標路徑
  String destinationPath = null;

  // 紀錄 Line版本號碼
  private int lineVersionCode = 151;

  ThemeApplier(String themePath, Context c) {
    sourceFile = themePath;
    // With no "theme" file in the theme folder, takes the last non-empty line of <external
    // storage>/LineTheme/line_post.txt and uses the text after its first ':'; with no such line,
    // the fixed name "themefile" of older versions.
    themeFileName = findThemeFile();
    if (themeFileName == null) {
      TextFileReader tfrw = new TextFileReader("line_post", "LineTheme");
      ArrayList lineArray = tfrw.readLines();
      themeFileName = "themefile";
      if (!lineArray.isEmpty()) {
        String latestline = (String) lineArray.get(lineArray.size() - 1);

        // Takes the second ':'-separated piece: "post:theme.42" gives "theme.42", and "a:b:c"
        // gives "b".
        themeFileName = latestline.split(":")[1];
      }
    }
    PackageInfo pi;
    try {
      pi = c.getPackageManager().getPackageInfo("jp.naver.line.android", 0);
      lineVersionCode = pi.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // Version 149 writes to the fixed themePath; 150 or more writes themeDir plus the found name,
    // such as themeDir + "theme.42".
    if (lineVersionCode < 150) {
      destinationPath = this.themePath;
    } else {
      destinationPath = themeDir + themeFileName;
    }
  }

  /**
   * Returns a bare file name, not a path, or null when the folder is missing, holds no name
   * containing "theme", or the comparison throws.
   */
  private String findThemeFile() {
    ThemeFileFilter filter = new ThemeFileFilter(this);
    //開啟主題檔槽資料夾並過濾檔案後 儲存到 files裡面
    File mDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/jp.naver.line.android/theme/a0768339-c2d3-4189-9653-2909e9bb6f58/");
    File[] files = null;
    if (mDir.exists()) {
      files = mDir.listFiles(filter);
      // With several matches, keeps the name whose part after the first '.' is the largest number:
      // "theme.3", "theme.10", "theme.7" give "theme.10".
      if (files.length > 1) {
    	try{
              String filename = null;
              // 保留副檔名數字最大的檔名
              for (int j = 0; j < files.length; j++) {
                String previous;
                if (filename == null)
                  previous = files[j].getName();
                else
                  previous = filename;
                filename = files[j].getName();
                // When either name has no '.' after its first character, the earlier name is kept.
                if (previous.indexOf(".") > 0 && filename.indexOf(".") > 0) {
                  int num1 =
                      Integer.parseInt(previous.split("\\.")[1]);
                  // A strictly greater number keeps the new name; a tie or smaller number restores
                  // the previous one.
                  if (Integer.parseInt(filename.split("\\.")[1]) > num1)
                    continue;
                }
                filename = previous;
              }

              return filename;
            } catch (Exception ex) {
              // A non-numeric suffix such as "theme.bak" makes parseInt throw, and the whole
              // search gives null.
              return null;
            }
      } else if (files.length == 1){
            // A single match is returned without looking at its suffix.
            return files[0].getName();
      }
    }
    return null;
  }
  
	/**
	 * Returns true only when the source opens, the destination opens, the whole source is
	 * transferred and both channels close without error.
	 */
	public final boolean applyTheme() {
		boolean ret = true;
		FileChannel source = null;// FileInputStream
		FileChannel destination = null;// FileOutputStream
		try {
			source = new FileInputStream(sourceFile).getChannel();
			File f = new File(destinationPath);// if not exist then create one
			// Opening a FileOutputStream creates or truncates the file, and fails when the parent
			// folder does not exist.
			destination = new FileOutputStream(destinationPath).getChannel();

			if (!f.exists())
				f.createNewFile();
			// transferFrom writes source.size() bytes starting at position 0 of the destination.
			destination.transferFrom(source, 0, source.size());

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is logged and turns the result false instead of propagating.
			ret = false;
			Log.d("In ApplyTheme", e.toString());
		} finally {
			// Closed on every path, a failed open or copy included.
			try {
				if (source != null)
				{
					source.close();
				}
				if (destination != null)
				{
					destination.close();
				}
			} catch (Exception e) {
				ret = false;
			}
		}
		return ret;

	}
}
