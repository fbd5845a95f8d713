/*
 * Filename filter used by ThemeApplier that accepts names containing "theme".
 */
package mazs.studio.linetheme;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 檔案過濾器 過濾檔名裡面有 theme 字眼的檔案
 */
final class ThemeFileFilter implements FilenameFilter {

  private String keyword = "theme";

  ThemeFileFilter(ThemeApplier themeApplier) {
  }

  public final boolean accept(File dir, String name) {
    // The match is case-sensitive: "themefile" and "mytheme.2" pass, "Theme.2" does not.
    return name.indexOf(keyword) != -1;
  }

}
