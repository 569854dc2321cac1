/*
 * UI tests for the main screen's dialogs and the settings screen. Each builds the activity fresh
 * under Robolectric and checks views together with their side effects: stored preferences, the
 * clipboard, started activities, calls reaching the local API server and rows in the database
 * tables.
 */
package com.quatanex.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.quatanex.QuataNexApplication;
import com.quatanex.R;
import com.quatanex.apiserver.ApiServer;
import java.util.List;
import org.AppUpdateController;
import org.Constants;
import org.ServerInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static QuataNexMainActivity start() {
        return Robolectric.buildActivity(QuataNexMainActivity.class).setup().get();
    }

    @Test
    public void locationButtonOpensDialogOnceAndTapStoresServer() {
        ServerInfo s = new ServerInfo();
        s.id = "10.0.0.9";
        s.name = "Nine";
        s.countryCode = "DE";
        ServerInfo nl = new ServerInfo(), unknown = new ServerInfo();
        nl.countryCode = "nl";
        unknown.countryCode = "zz";
        // Three servers are cached as JSON before the activity starts: one with an upper-case
        // country code, one lower-case, and one whose code has no flag.
        QuataNexApplication.instance.getSharedPreferences(Constants.PREFS_NAME, 0).edit()
                .putString(Constants.SERVERS, new Gson().toJson(List.of(s, nl, unknown))).commit();
        QuataNexMainActivity a = start();
        a.findViewById(R.id.btnLocation).performClick();
        Dialog shown = a.serverSelectionDialog.dialog;
        assertTrue(shown.isShowing());
        a.showServerDialog();
        // A second request reuses the dialog already shown instead of opening another.
        assertSame(shown, a.serverSelectionDialog.dialog);
        ViewGroup list = shown.findViewById(R.id.list);
        int[] colours = new int[3];
        for (int i = 0; i < 3; i++) {
            // Child 0 of the list is not a server row, so server i sits at child i + 1.
            Drawable flag = ((ImageView) list.getChildAt(i + 1).findViewById(R.id.flag)).getDrawable();
            colours[i] = i < 2 ? ((BitmapDrawable) flag).getBitmap().getPixel(0, 0) : ((GradientDrawable) flag).getColor().getDefaultColor();
        }
        // Known codes, in either case, get distinct bitmap flags; the unknown code gets a plain
        // grey shape.
        assertNotEquals(colours[0], colours[1]);
        assertEquals(0xFF9E9E9E, colours[2]);
        list.getChildAt(1).performClick();
        idle();
        // Tapping the first server stores its id, closes the dialog and marks it dismissed.
        assertEquals("10.0.0.9", a.prefs.getLastServer());
        assertFalse(shown.isShowing());
        assertTrue(a.serverSelectionDialog.dismissed);
    }

    @Test
    public void drawerInviteCopiesAndSharesId() {
        QuataNexMainActivity a = start();
        // Drawer rows follow the header: settings, locations, invite, rate_us.
        ((NavigationView) a.findViewById(R.id.nav_view)).presenter.menuView.getChildAt(3).performClick();
        AppUpdateController c = a.appUpdateManager;
        assertTrue(c.dialog.isShowing());
        String id = a.prefs.getDeviceId();
        // Tapping the id text copies the device id; the share button then sends a text containing
        // it.
        c.contentView.findViewById(R.id.idText).performClick();
        assertEquals(id, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        c.shareButton.performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains(id));
    }

    @Test
    public void lowRatingFeedbackReachesServer() throws Exception {
        ApiServer server = ApiServer.start(8787);
        try {
            QuataNexMainActivity a = start();
            a.showRatingDialog();
            View c = a.ratingDialog.contentView;
            c.findViewById(R.id.star_2).performClick();
            // A two-star rating reveals the feedback form.
            assertEquals(View.VISIBLE, c.findViewById(R.id.feedbackLayout).getVisibility());
            ((EditText) c.findViewById(R.id.feedbackEditText)).setText("slow");
            c.findViewById(R.id.sendFeedbackBtn).performClick();
            assertEquals(View.VISIBLE, c.findViewById(R.id.doneLayout).getVisibility());
            String call = null;
            // The request is sent off the main thread, so the recorded calls are polled every 50
            // ms for up to 5 s, under the list's lock.
            for (int i = 0; i < 100 && call == null; i++, Thread.sleep(50)) {
                synchronized (server.calls) {
                    call = server.calls.stream().filter(x -> x.startsWith("rating/feedback")).findFirst().orElse(null);
                }
            }
            // The call string itself is the failure message.
            assertTrue(call, call.contains("rating=2") && call.contains("text=slow"));
            c.findViewById(R.id.doneBtn).performClick();
            assertFalse(a.ratingDialog.dialog.isShowing());
            // Closing resets the dialog to its rating page for the next showing.
            assertEquals(View.VISIBLE, c.findViewById(R.id.rateLayout).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void settingsRowsLandInTables() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.example.app";
        // Installing the package first makes it appear in the settings app list.
        shadowOf(QuataNexApplication.instance.getPackageManager()).installPackage(p);
        QuataNexSettingsActivity s = Robolectric.buildActivity(QuataNexSettingsActivity.class).setup().get();
        idle();
        ViewGroup apps = s.findViewById(R.id.appList);
        for (int i = 0; i < apps.getChildCount(); i++) {
            View check = apps.getChildAt(i).findViewById(R.id.check);
            // Each row's check view is a TextView showing the package name, matched here to pick
            // the row.
            if ("com.example.app".contentEquals(((android.widget.TextView) check).getText())) check.performClick();
        }
        ((EditText) s.findViewById(R.id.ipInput)).setText("10.2.0.0/16");
        s.findViewById(R.id.addIp).performClick();
        idle();
        assertEquals(1, ((ViewGroup) s.findViewById(R.id.ipList)).getChildCount());
        Cursor c = QuataNexApplication.instance.database.getWritableDatabase().rawQuery(
                "SELECT (SELECT group_concat(package_name) FROM split_apps), (SELECT group_concat(ip) FROM exclude_ips)", null);
        c.moveToFirst();
        // group_concat over each table equals a single value, so exactly one row landed in each.
        assertEquals("com.example.app 10.2.0.0/16", c.getString(0) + " " + c.getString(1));
        c.close();
    }
}
