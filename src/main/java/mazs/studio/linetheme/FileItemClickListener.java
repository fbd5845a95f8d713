/*
 * Grid item handler for FileBrowser: it maps the clicked position to its File, shows that path,
 * lists it when it is a folder, and otherwise records it as the selection. It then stores the item
 * as the browser's currentFile and calls refresh.
 */
package mazs.studio.linetheme;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener {

  private FileBrowser browser;

  FileItemClickListener(FileBrowser browser) {
    this.browser = browser;
  }

  @SuppressWarnings("rawtypes")
  public final void onItemClick(AdapterView parent, View view, int position,
      long id) {

    // Positions match currentItems because showFiles adds only the files it shows.
    File selected = (File) this.browser.currentItems.get(position);
    this.browser.pathLabel.setText(selected.getAbsolutePath());
    File[] files = null;
    if (selected.isDirectory()) {
      files = selected.listFiles();
      FileBrowser.showFilesOf(this.browser, files);
      // A folder click clears any file selection by setting both fields to "folder".
      this.browser.selectedName = "folder";
      this.browser.selectedPath = "folder";
    } else {
      this.browser.selectedName = selected.getName();
      this.browser.selectedPath = selected.getAbsolutePath();
    }
    // Saved for folders and files alike, so going up from a picked file lists that file's parent.
    this.browser.currentFile = selected;
    this.browser.refresh();
  }

}
