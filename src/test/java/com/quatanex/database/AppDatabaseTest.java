/*
 * Checks the database the application builds: its three tables exist, rows written through the
 * DAOs reach a created VPN service's observed lists, and the default-server query reports the row
 * marked in replaceAll.
 */
package com.quatanex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import com.quatanex.QuataNexApplication;
import com.quatanex.services.QuataNexVpnBaseService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.ServerInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    final AppDatabase db = QuataNexApplication.instance.database;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buildCreatesTables() {
        Cursor c = db.getWritableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name IN ('servers', 'split_apps', 'exclude_ips')", null);
        assertEquals(3, c.getCount());
        c.close();
    }

    @Test
    public void serviceObserversGetInsertedRows() {
        QuataNexVpnBaseService service = Robolectric.buildService(QuataNexVpnBaseService.class).create().get();
        // The service must exist before the inserts so its observers are registered; idling then
        // delivers the re-run queries.
        db.excludeIpDao().insert("10.1.0.0/16");
        db.splitAppDao().insert("com.example.app");
        idle();
        assertEquals(List.of("10.1.0.0/16"), service.localAddresses);
        assertEquals(List.of("com.example.app"), service.bypassPackages);
    }

    @Test
    public void defaultServerIsTheMarkedRow() {
        List<Object> seen = new ArrayList<>();
        db.serverDao().getDefaultServer().observeForever(seen::add);
        idle();
        ServerInfo a = new ServerInfo();
        a.id = "10.0.0.1";
        ServerInfo b = new ServerInfo();
        b.id = "10.0.0.2";
        b.name = "B";
        b.load = 7;
        b.preferred = true;
        db.serverDao().replaceAll(Arrays.asList(a, b), b.id);
        idle();
        // The first emission is null because the table starts empty; after replaceAll with b's id,
        // the next one is b with its name, load and preferred flag read back.
        assertNull(seen.get(0));
        ServerInfo got = (ServerInfo) seen.get(1);
        assertEquals("10.0.0.2 B 7 true", got.id + " " + got.name + " " + got.load + " " + got.preferred);
    }
}
