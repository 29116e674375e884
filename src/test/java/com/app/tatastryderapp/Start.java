/*
 * Follows the app from its launch intent, screen by screen. Each launched activity is built and
 * set up, and the loop then waits up to 5 s in 100 ms steps for the next activity it starts. After
 * that wait it prints the screen's visible text and draws it to a PNG. The walk ends when a screen
 * starts nothing within the wait, and it also stops waiting at MainActivity as soon as a dialog
 * exists. A local VersionService answers the version checks the screens make during the walk.
 */
package com.app.tatastryderapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.tatastryderapp.stub.VersionService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the launcher activity as a user does, follows each screen
 * that it opens up to MainActivity, and prints and draws each one under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The service publishes version 5.4.6 and routes the app's https version requests to its
        // port. The finally block stops it even when a screen throws, which also clears the port
        // property.
        VersionService service = new VersionService("5.4.6", "Version 5.4.6 brings the new catalogue.");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                // The activity class comes from the intent's component. asSubclass throws
                // ClassCastException if that class is not an Activity.
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                // Cleared so that the wait below looks only for the launch made by this screen.
                intent = null;
                for (int waited = 0; intent == null && waited < 5000; waited += 100) {
                    Thread.sleep(100);
                    // The real sleep lets timers on other threads run, and idleFor moves the
                    // looper's clock by the same 100 ms, so delayed posts become due. The 5000 ms
                    // budget gives at most 50 rounds.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    intent = shadowOf(app).getNextStartedActivity();
                    if (activity instanceof MainActivity && ShadowDialog.getLatestDialog() != null) {
                        break;
                    }
                }
                show(activity);
                // The latest dialog is printed after the screen, listing only its visible,
                // non-empty text views.
                if (ShadowDialog.getLatestDialog() != null) {
                    System.out.println("  dialog: " + text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
                }
            }
        } finally {
            service.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println(name + ": \"" + activity.getTitle() + "\"  " + text(decor));
        // An unlaid-out decor view has width or height 0, and createBitmap rejects a zero size, so
        // 320 by 470 is used instead.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 320;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If target/ does not exist,
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  drawn to " + file);
    }

    private static String text(View view) {
        List<TextView> views = new ArrayList<>();
        Screens.find(view, TextView.class, views);
        StringBuilder out = new StringBuilder();
        for (TextView shown : views) {
            // Lists only the text views that are shown and hold text, in depth-first order, giving
            // output such as "[Search] [Male] ".
            if (shown.isShown() && shown.length() > 0) {
                out.append('[').append(shown.getText()).append("] ");
            }
        }
        return out.toString();
    }
}
