/*
 * Starts the app as Android starts it, under Robolectric: the manifest's application and its launcher
 * activity, with the backend stand-in (stubs/server) as the app's server. Prints the texts of the
 * visible views of the first screen and saves a screenshot to target/start.png.
 * Run: mvn -B -Pstart test
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.BackendStub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Robolectric runs the manifest, resources and main looper on the JVM; NATIVE graphics lets draw
 * produce real pixels, and the qualifiers fix a 360x640dp screen at xhdpi, so 720x1280 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * One server shared by the whole class, started before and stopped after all tests.
     */
    private static final BackendStub server = new BackendStub();

    @BeforeClass
    public static void startServer() throws IOException {
        server.start(0);
        // Set in @BeforeClass, so the property already holds the server's address when start()
        // builds the activity.
        System.setProperty("checkman.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // getLaunchIntentForPackage returns null when no activity declares the MAIN/LAUNCHER
        // filter, and the next line would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Application: " + context.getClass().getName() + ", launcher: " + launcher.getName());

        // setup() runs create, start, postCreate, resume and visible, so the window's views are
        // attached and laid out.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs tasks posted to the main looper within two seconds of virtual time, such as delayed
        // callbacks, before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View screen = activity.getWindow().getDecorView();
        System.out.println("First screen shows:");
        printTexts(screen);

        // Sized from the laid-out decor view, 720x1280 under the configured qualifiers; a zero
        // width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank and whitespace-only texts are left out.
            if (text != null && text.toString().trim().length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child index order, so texts print in the order of the view tree.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
