package com.obnoren.countrysidecommunity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.net.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.ReplacementServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host: the replacement servers on loopback, MainActivity under Robolectric;
 * prints the texts of the screen shown and saves it as target/app-main.png. Not a test (surefire's
 * default run leaves it out); run it with
 * mvn -B -o test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String server = ReplacementServers.start(0);
        System.setProperty(HttpUtils.SERVER_SETTING, server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server answers on other threads: let them arrive and the home tab fill.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View screen = main.getWindow().getDecorView();
        System.out.println("[AppLauncher] app server " + server);
        System.out.println("[AppLauncher] screen texts:");
        for (String text : JobTest.texts(screen)) {
            System.out.println("  " + text);
        }
        try {
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            File png = new File("target", "app-main.png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[AppLauncher] screenshot " + png.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("[AppLauncher] no screenshot: " + t);
        }
    }
}
