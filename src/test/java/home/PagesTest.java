/*
 * Checks pages reached from home after a full login. The help entry in the navigation drawer opens
 * a web page in the stored language. Two full-screen picture screens load a picture given either
 * as a backend URL or as a downloaded file path. The picture tests wait until the first drawable
 * is replaced, then compare the bitmap's width with the width decoded straight from the backend.
 * For the URL screen, raw touch events drive a pinch, and the result is read from the view's image
 * matrix.
 */
package home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalveto.destasiddhifarmer.Activity.MainActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.AllTutorialWebActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.CommanClass.ZoomableImage;
import com.dalveto.destasiddhifarmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import start.Device;
import start.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "How to use app" page and the full-screen pictures. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private Device device;
    /**
     * The home from setUp, compared with the screen that back returns to.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        device = new Device(null);
        home = Phone.home(device);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void howToUseAppPageInTheStoredLanguage() {
        // Opens the drawer entry with id nav_help.
        User.drawer(device, R.id.nav_help);
        AllTutorialWebActivity page = User.reach(device, AllTutorialWebActivity.class);
        assertEquals("How to use app", User.text(page, R.id.txt_actionName));
        WebView web = page.findViewById(R.id.loadURL);
        // The page URL ends with the language chosen at login, which Phone.home sets to English.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/howToUseApp/English"));

        page.onBackPressed();
        // Back must return to the same home instance, not a new one.
        assertEquals(home, User.reach(device, MainActivity.class));
    }

    @Test
    public void pictureFromTheBackendOpensFullScreenAndPinchZooms() throws Exception {
        // backend.picture serves the given path and returns its URL.
        String url = device.backend.picture("product/7.png");
        home.startActivity(new Intent(home, SwtyaZoomImg.class).putExtra("SwtyaImgUrl", url));
        SwtyaZoomImg zoom = User.reach(device, SwtyaZoomImg.class);
        ImageView image = zoom.findViewById(R.id.img_swtyaZoom);
        // Keeps the drawable shown at first, so the wait below ends only when the loaded picture
        // replaces it.
        Drawable placeholder = image.getDrawable();
        User.until(device, () -> image.getDrawable() != placeholder);
        // The shown bitmap must be as wide as the picture the backend serves.
        assertEquals(width(url), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        long t = SystemClock.uptimeMillis();
        // A single finger down must switch the view to matrix scaling; the scale read next is the
        // starting, fitted size.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
        float fitted = scale(image);
        // After the pinch, the x scale must exceed the fitted one.
        pinch(image, t);
        assertTrue(scale(image) > fitted);
    }

    @Test
    public void downloadedPictureOpensFullScreen() throws Exception {
        // Puts the picture under the app's external files directory in FieldApp/MyDownload, and
        // the zoomable screen is pointed at that path.
        File file = new File(device.app.getExternalFilesDir(null), "FieldApp/MyDownload/photo.png");
        file.getParentFile().mkdirs();
        String url = device.backend.picture("downloads/photo.png");
        try (InputStream in = new URL(url).openStream();
             FileOutputStream out = new FileOutputStream(file)) {
            // Copies the backend's bytes into the file, so the screen reads a local copy of the
            // same picture.
            in.transferTo(out);
        }
        // Uses the same extra name as the URL screen, here carrying an absolute file path.
        home.startActivity(new Intent(home, ZoomableImage.class).putExtra("SwtyaImgUrl", file.getAbsolutePath()));
        ZoomableImage zoom = User.reach(device, ZoomableImage.class);
        ImageView image = zoom.findViewById(R.id.img_zoomableImage);
        Drawable placeholder = image.getDrawable();
        User.until(device, () -> image.getDrawable() != placeholder);
        assertEquals(width(url), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /** The width of the picture the backend serves at the URL. */
    private static int width(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // Decodes the backend's bytes directly to get the width the screen should show.
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    /**
     * Reads the horizontal scale factor; getValues fills the nine cells of the 3x3 matrix in row
     * order, and MSCALE_X indexes the x scale.
     */
    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** A second finger comes down beside the first and the two move apart. */
    private static void pinch(ImageView image, long t) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Gives the second finger id 1, so the two pointers can be told apart.
        fingers[1].id = 1;
        // Each step puts finger 0 at (a, a) and finger 1 at (b, b) on the diagonal; the gap grows
        // from 10 at the first step (100 and 110) to 315 at the last (5 and 320).
        float[][] steps = {{100, 110}, {80, 130}, {50, 200}, {20, 260}, {10, 300}, {5, 320}};
        for (int i = 0; i < steps.length; i++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = steps[i][0];
            at[0].y = steps[i][0];
            at[1].x = steps[i][1];
            at[1].y = steps[i][1];
            // The first event is the second finger going down, with pointer index 1 packed into
            // the action's index bits; every later event is a move.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // Each event carries two pointers, and events are 20 ms apart starting from t.
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (i + 1), action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }
}
