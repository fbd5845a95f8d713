/*
 * Abstract activity that shows the files of external storage in a GridView, one icon and name per
 * entry, and lets the user walk the folder tree. setup must run first: it stores the grid, icon
 * ids and name keywords, then lists the storage root. Item clicks go through
 * FileItemClickListener, which reads currentItems by grid position and writes currentFile and the
 * selection fields back here before calling the subclass's refresh. goUp and the back key move to
 * the parent folder and finish the activity at the storage root or at /mnt.
 */
package mazs.studio.linetheme;

import android.app.Activity;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class FileBrowser extends Activity {

  private Activity activity;

  private GridView gridView = null;
  /**
   * Holds the File behind each grid cell in display order, so index n is the file at grid position
   * n.
   */
  List currentItems = null;

  /**
   * Index 0 is the folder icon and index i + 1 is the icon for keywords[i], so this array needs
   * one more entry than keywords.
   */
  private int[] pictureIds = null;
  private String[] keywords = null;

  private ArrayList entries;
  private SimpleAdapter adapter = null;

  /**
   * The folder or file last opened or clicked; goUp and the back key start from it.
   */
  File currentFile;

  /**
   * Both start as "NoSelected", become "folder" when a folder is opened, and hold a file's name
   * and absolute path after a file is clicked.
   */
  String selectedName = "NoSelected";
  String selectedPath = "NoSelected";
  /**
   * Must be set by the subclass before setup, which writes the starting path into it.
   */
  protected TextView pathLabel = null;

  /**
   * 回傳指定檔案類型的 檔案圖示
   * 
   * @param file
   * @return 圖示檔
   */
  private int pictureFor(File file) {

    // Zero means no icon, which showFiles treats as "hide this entry".
    int retPic = 0;
    // 假如引數是個資料夾，就傳回資料夾圖示
    if (file.isDirectory()) {
      retPic = pictureIds[0];
    } else // 否則開始比對副檔名
    {
      // Lower-casing the name means only lower-case keywords can match, and the first matching
      // keyword wins: for keywords {"theme", "txt"}, "MyTheme.txt" becomes "mytheme.txt" and takes
      // pictureIds[1].
      String fileName = file.getName().toLowerCase();
      for (int i = 0; i < keywords.length; i++) {
        if (fileName.contains(keywords[i])) {
          retPic = pictureIds[i + 1];
          break;
        }
      }
    }
    return retPic;
  }

  /*
   * 讓其他類別也能在gridView上顯示file[]物件
   */
  static void showFilesOf(FileBrowser browser, File[] files) {
    browser.showFiles(files);
  }

  /*
   * 在gridView上顯示file[]物件
   */
  private void showFiles(File[] files) {
    // A folder that cannot be listed gives null, and shows as empty.
    if (files == null) files = new File[0];
    // Files are reordered by absolute path ignoring case, so "/a/B" comes before "/a/c".
    File[] sort = new File[files.length];
    ArrayList<String> tmpAry = new ArrayList<String>();

    // 排序
    for (int i = 0; i < files.length; i++) {
      tmpAry.add(files[i].getAbsolutePath());
    }
    // 排序
    Collections.sort(tmpAry, String.CASE_INSENSITIVE_ORDER);

    // Rebuilding File objects from the sorted paths keeps sort the same length as files.
    for (int i = 0; i < sort.length; i++) {
      sort[i] = new File(tmpAry.get(i));
    }

    entries = new ArrayList();
    currentItems = new ArrayList();
    for (File file : sort) {
      HashMap item = new HashMap();
      // Files with no matching keyword are skipped in both lists together, keeping currentItems
      // aligned with the adapter's rows.
      if (pictureFor(file) != 0) {
        currentItems.add(file);
        item.put("picture", pictureFor(file));
        item.put("name", file.getName());
        entries.add(item);
      }
    }

    // 在gridView上顯示檔案
    adapter =
        new SimpleAdapter(activity, entries, R.layout.list_item, new String[] {
            "picture", "name"}, new int[] {R.id.picture, R.id.text});
    // A fresh adapter and click listener replace the old ones on every listing, so clicks read the
    // new currentItems.
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new FileItemClickListener(this));
  }

  public final void setup(GridView gridView, int[] pictID, String[] fileTypes) {
    // The activity stored here is the context used for the adapter and for toasts.
    activity = this;
    this.gridView = gridView;
    this.pictureIds = pictID;
    this.keywords = fileTypes;

    // Browsing starts at the external storage root, which is also one of the two points where
    // going up finishes the activity.
    File root = Environment.getExternalStorageDirectory();
    currentFile = root;
    showFiles(root.listFiles());
    pathLabel.setText(root.getAbsolutePath());

  }

  /**
   * Called after the selection or current folder changes so the subclass can update its own views.
   */
  public abstract void refresh();

  public final String getSelectedName() {
    return selectedName;
  }

  public final String getSelectedPath() {
    return selectedPath;
  }

  /**
   * 開啟LineTheme主題資料夾
   */
  public final void openLineThemeFolder() {
    // The folder path is fixed rather than taken from Environment; when it is missing only a toast
    // is shown and nothing else changes.
    File root = new File("/mnt/sdcard/LineTheme/");
    if (root.exists()) {
      pathLabel.setText(root.getAbsolutePath());
      showFiles(root.listFiles());
      // Opening the folder resets the selection to "folder", as clicking a folder does.
      selectedName = "folder";
      selectedPath = "folder";
      currentFile = root;
      refresh();
    } else
      Toast.makeText(
          activity,
          getString(R.string.info_theme_file_not_exist)
              + "/mnt/sdcard/LineTheme/", Toast.LENGTH_SHORT).show();
  }

  /**
   * 向上一層
   */
  public final void goUp() {
    // From a folder: at the storage root or /mnt the activity finishes, otherwise the listing
    // moves one level up.
    if (currentFile.isDirectory()) {
      if (currentFile.equals(Environment.getExternalStorageDirectory())
          || currentFile.getAbsolutePath().equals("/mnt")) {
        finish();
      } else {
        currentFile = currentFile.getParentFile();
        showFiles(currentFile.listFiles());
      }
    }
    // Runs when currentFile is a clicked file; its parent folder becomes current and is listed.
    if (currentFile.isFile()) {
      if (currentFile.equals(Environment.getExternalStorageDirectory())
          || currentFile.getAbsolutePath().equals("/mnt")) {
        finish();
      }
      if (currentFile.getParentFile().isDirectory()) {
        currentFile = currentFile.getParentFile();
        showFiles(currentFile.listFiles());
      }
    }
    // The label is refreshed on every call to match currentFile.
    pathLabel.setText(currentFile.getAbsolutePath());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Back repeats the same steps as goUp.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Click back keys
      if (currentFile.isDirectory()) {
        if (currentFile.equals(Environment.getExternalStorageDirectory())
            || currentFile.getAbsolutePath().equals("/mnt")) {
          finish();
        } else {
          currentFile = currentFile.getParentFile();
          showFiles(currentFile.listFiles());
        }
      }
      if (currentFile.isFile()) {
        if (currentFile.equals(Environment.getExternalStorageDirectory())
            || currentFile.getAbsolutePath().equals("/mnt")) {
          finish();
        }
        if (currentFile.getParentFile().isDirectory()) {
          currentFile = currentFile.getParentFile();
          showFiles(currentFile.listFiles());
        }
      }
      pathLabel.setText(currentFile.getAbsolutePath());

    }
    // False is returned for every key, back included, and super.onKeyDown is not called.
    return false;
  }// end of onKeyDown()
}
