/*
 * Checks which slot file ThemeApplier targets for each messenger version code. Version 149 always
 * gets plain themefile. From 150 on, the highest numbered themefile.N in the slot wins, compared
 * as a number so 12 beats 3, and other names are ignored. With no numbered file, the name after
 * "new:" in the post file is used. With no post file either, it falls back to plain themefile.
 */
package mazs.studio.linetheme;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which messenger file applying a theme writes. */
@RunWith(RobolectricTestRunner.class)
public class ThemeApplierTest {

  @After
  public void tearDown() {
    Fixtures.tearDown();
  }

  private static String target(int messengerVersion) throws Exception {
    Fixtures.setUp(messengerVersion);
    return new ThemeApplier("source", RuntimeEnvironment.getApplication()).destinationPath;
  }

  @Test
  public void olderMessengerTakesFixedThemefile() throws Exception {
    Fixtures.write(new File(Fixtures.THEME_SLOT, "themefile.3"), "theme");
    assertEquals(Fixtures.THEME_SLOT + "/themefile", target(149));
  }

  @Test
  public void newerMessengerTakesHighestNumberedThemeFile() throws Exception {
    Fixtures.write(new File(Fixtures.THEME_SLOT, "themefile.3"), "theme");
    Fixtures.write(new File(Fixtures.THEME_SLOT, "themefile.12"), "theme");
    Fixtures.write(new File(Fixtures.THEME_SLOT, "other"), "not a theme");
    assertEquals(Fixtures.THEME_SLOT + "/themefile.12", target(150));
  }

  @Test
  public void newerMessengerWithoutThemeFileTakesNameFromPostFile() throws Exception {
    Fixtures.THEME_SLOT.mkdirs();
    // The blank line and the "old:" line are skipped, and only the "new:" entry supplies the name.
    Fixtures.write(new File(Fixtures.LINE_THEME, "line_post.txt"), "old:themefile.1\n\nnew:themefile.7\n");
    assertEquals(Fixtures.THEME_SLOT + "/themefile.7", target(160));
  }

  @Test
  public void newerMessengerWithoutThemeOrPostFileTakesFixedThemefile() throws Exception {
    assertEquals(Fixtures.THEME_SLOT + "/themefile", target(160));
  }
}
