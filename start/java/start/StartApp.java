/*
 * Runs the app once, end to end, under Robolectric on a 360 × 720 dp screen. The stub server is
 * started once for the class, MainActivity is built, and the main looper is driven partly in real
 * time, for network replies, and partly in simulated time, for the splash delay. If start.user is
 * set, it first signs in through the login fields. The view tree it ends on is drawn into a PNG
 * and then walked depth first to print its visible texts.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import ir.bratarex.yamchi.Activties.MainActivity;
import ir.bratarex.yamchi.CustomViews.CustomEditText.CustomEditText2;
import ir.bratarex.yamchishop.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the server stand-in, launches the launcher activity under
 * Robolectric, runs past the splash, writes a picture of the screen it reaches and prints its texts.
 * Run with: mvn -q test -Dtest=StartApp [-Dstart.user=… -Dstart.password=…] [-Dstart.picture=…]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Before the application starts: G.onCreate asks config.example for the server address.
        server = StubServer.start().useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper for the given real time, so that network answers get delivered. */
    static void pump(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idle() runs only tasks already due and does not move the looper clock, so the 20 ms
            // sleeps give network threads real time to post their answers, while delayed posts
            // wait for idleFor.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void start() throws Exception {
        pump(1500);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump(1500);
        String user = System.getProperty("start.user");
        if (user != null) {
            // Signs in through the login screen, as a person would.
            View root = activity.getWindow().getDecorView();
            ((CustomEditText2) root.findViewById(R.id.username)).getEditText().setText(user);
            ((CustomEditText2) root.findViewById(R.id.password)).getEditText().setText(System.getProperty("start.password", ""));
            ((com.balysv.materialripple.MaterialRippleLayout) root.findViewById(R.id.submit).findViewById(R.id.rippleView)).getChildView().performClick();
            // Real time for the login request to be answered.
            pump(3000);
        }
        // Past the 5 s splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // idleFor moved the simulated clock 6 s ahead so the 5 s splash delay ran; this pump lets
        // any loading that step started finish.
        pump(1500);

        View root = activity.getWindow().getDecorView();
        // createBitmap refuses a zero width or height, so a root that was never laid out still
        // gives a 1 × 1 picture instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The default target/start.png is relative to the working directory, and the absolute form
        // is what gets printed.
        File picture = new File(System.getProperty("start.picture", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + picture);
        System.out.println("Texts on the screen:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree, whether it is
        // INVISIBLE or GONE.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts that are empty or only whitespace are not printed.
            if (text != null && text.toString().trim().length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
