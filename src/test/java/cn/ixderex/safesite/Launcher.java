/*
 * Runs as a plain main program: JUnitCore runs the single launch test, prints any failure traces
 * and exits with status 0 on success or 1 otherwise. The test resolves the launcher activity from
 * the manifest and starts it. It runs the looper for about 1.5 seconds so the first replies land,
 * then prints the visible texts and writes a PNG of the decor view.
 */
package cn.ixderex.safesite;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Start command: launches the app from its manifest in Robolectric against the backend stand-in,
 * prints the first screen's visible texts and saves a screenshot to target/launch.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, and throws if the manifest declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0);
        ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class), intent).setup();
        settle(1500);

        View decor = controller.get().getWindow().getDecorView();
        System.out.println("Screen: " + controller.get().getClass().getSimpleName());
        for (String text : texts(decor)) {
            System.out.println("  " + text);
        }
        // The bitmap takes the decor's laid-out size, and the class's NATIVE graphics mode makes
        // draw render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }
}
