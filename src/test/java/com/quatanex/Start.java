/*
 * Launches the main activity under Robolectric against a local API server on port 8787, then for
 * about four seconds creates and starts each VPN service the app asks to start, while the main
 * looper and background calls run. It prints every visible text of the screen and of any open
 * dialog, and saves both, drawn into one bitmap, as target/main-screen.png. The server is stopped
 * in a finally block, so a failing run does not leave the port bound.
 */
package com.quatanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatanex.apiserver.ApiServer;
import com.quatanex.services.QuataNexVpnBaseService;
import com.quatanex.ui.QuataNexMainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start runner: the host's part only. Starts the stand-in API server, launches the app under
 * Robolectric from its manifest, runs the services it starts, prints the main screen's visible
 * texts and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(8787);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Native library lookups resolve to the stubs/tun2socks directory, set before any
            // activity or service is created.
            app.getApplicationInfo().nativeLibraryDir = new File("stubs/tun2socks").getAbsolutePath();
            Activity activity = Robolectric.buildActivity(QuataNexMainActivity.class).setup().visible().get();
            for (int i = 0; i < 40; i++) {
                // Each round takes at most one start request; starts aimed at other components are
                // dropped.
                Intent started = shadowOf(app).getNextStartedService();
                if (started != null && QuataNexVpnBaseService.class.getName().equals(started.getComponent().getClassName())) {
                    // The round index serves as the start id.
                    Robolectric.buildService(QuataNexVpnBaseService.class, started).create().startCommand(0, i);
                }
                shadowOf(Looper.getMainLooper()).idle();
                // The sleep gives network threads time to deliver replies, which the next idle
                // then handles.
                Thread.sleep(100);
            }
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            printTexts(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                // Aligns the dialog's bottom edge with the screen's, so it is drawn over the lower
                // part of the same bitmap.
                canvas.translate(0, screen.getHeight() - top.getHeight());
                top.draw(canvas);
                printTexts(top);
            }
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/main-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A view hidden itself or through an ancestor is skipped along with all its children.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too; empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
