/*
 * Sets up the fixtures and starts MainActivity, then waits only for the progress dialog to close;
 * unlike MainActivityTest, it does not wait on themeTask. It draws the window's decor view into a
 * bitmap under native graphics and saves it as a PNG.
 */
package mazs.studio.linetheme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): boots the launcher in Robolectric with the stand-in file server up and
 * writes the main screen to target/main-screen.png. It checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void start() throws Exception {
    Fixtures.setUp(160);
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    Fixtures.await(() -> !activity.progressDialog.isShowing());
    View screen = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's size after setupActivity's layout, and ARGB_8888 keeps
    // transparency.
    Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
        Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(picture));
    try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // There is no @After method, so cleanup runs here and is skipped if anything above throws.
    Fixtures.tearDown();
  }
}
