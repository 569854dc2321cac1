/*
 * Robolectric tests of application startup and background scheduling, the connection state
 * manager, notifications and the quick settings tile. A shadow adds the platform's importance
 * check to notification channel creation, so an out-of-range importance fails startup. Helpers
 * read the next started service's action and move the state on with the main looper idled, because
 * state listeners are told through posted work.
 */
package com.quatanex;

import static org.ConnectionState.*;
import static org.Constants.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.job.*;
import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;
import androidx.work.WorkJobService;
import com.android.internal.util.Preconditions;
import com.quatanex.services.QuataNexBaseTileService;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppCoreTest.SystemCheck.class)
public class AppCoreTest {
  // The system's importance check (Robolectric's NotificationManager skips it).
  @Implements(NotificationManager.class)
  public static class SystemCheck extends ShadowNotificationManager {
    @Implementation @Override protected void createNotificationChannel(NotificationChannel c) {
      // Importance must lie in 0..5, as on a device, before the channel is recorded.
      Preconditions.checkArgument(c.getImportance() >= 0 && c.getImportance() <= 5, "Invalid importance level");
      super.createNotificationChannel(c);
    }
  }

  QuataNexApplication app = (QuataNexApplication) RuntimeEnvironment.getApplication();
  JobScheduler jobs = app.getSystemService(JobScheduler.class);

  @Test public void startAndWork() throws Exception {
    for (String id : List.of(CONNECTED_CHANNEL_ID, DISCONNECTED_CHANNEL_ID))
      assertEquals(1, app.getSystemService(NotificationManager.class).getNotificationChannel(id).getImportance());
    assertEquals(DISCONNECTED, app.state.currentState);
    assertNotNull(app.database);
    // 900000 ms is the 15-minute interval of the periodic job scheduled at startup.
    assertEquals(900000, job().getIntervalMillis());
    WorkJobService s = Robolectric.buildService(WorkJobService.class).create().get();
    s.onStartJob(new JobParameters(null, null, 0, job().getExtras(), null, null, 0, false, false, false, null, null, null));
    // Polls every 50 ms for at most 99 rounds, about 5 s, because the job finishes asynchronously.
    for (int i = 0; i < 99 && !shadowOf(s).getIsJobFinished(); i++) Thread.sleep(50);
    assertEquals("FFFGU", started());
  }

  @Test public void keepPolicy() {
    // Enqueuing under policy 2 leaves the pending 15-minute job as it is; policy 1 replaces it
    // with the hourly request's job, whose interval is 54,000,000 ms, that is 15 hours.
    hourly(2);
    assertEquals(900000, job().getIntervalMillis());
    hourly(1);
    assertEquals(54000000, job().getIntervalMillis());
  }

  @Test public void otherProcess() {
    ShadowApplication.setProcessName("com.quatanex:other");
    app.state = null;
    app.database = null;
    app.onCreate();
    // In a process whose name differs from the app's, onCreate builds neither the state manager
    // nor the database.
    assertTrue(app.state == null && app.database == null);
  }

  @Test public void bootReceiver() {
    new QuataNexBaseReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
    assertEquals("HHROJ", started());
  }

  @Test public void stateListeners() {
    ConnectionManager m = app.state;
    List<Object> told = new ArrayList<>();
    // One recorder fills both listener slots, so each delivered state is recorded twice.
    m.listener = m.stateListener = told::add;
    m.setState(CONNECTING);
    // setState only posts the change: nothing is recorded until the main looper idles, yet
    // isActive already reflects CONNECTING, while the prompt check needs CONNECTED.
    assertTrue(told.isEmpty() && m.isActive() && !m.isEligibleForPrompt());
    set(CONNECTED);
    assertEquals(List.of(CONNECTING, CONNECTING, CONNECTED, CONNECTED), told);
    assertTrue(m.isActive() && m.isEligibleForPrompt());
    m.setState(ERROR);
    assertFalse(m.isActive() || m.isEligibleForPrompt());
  }

  @Test public void notifications() {
    NotificationHelper h = new NotificationHelper(app);
    h.update(CONNECTING, "a");
    h.update(ERROR, "b");
    h.update(DISCONNECTED, "c");
    ShadowNotificationManager nm = shadowOf(h.manager);
    // CONNECTING and ERROR share notification 47567, so three updates leave two notifications, and
    // the error goes on the connected channel.
    assertEquals(2, nm.size());
    assertEquals(CONNECTED_CHANNEL_ID + "Errorb", text(nm.getNotification(47567)));
    assertEquals(DISCONNECTED_CHANNEL_ID + "Disconnectedc", text(nm.getNotification(61615)));
  }

  @Test public void tile() {
    app.getSharedPreferences(PREFS_NAME, 0).edit().putString(LAST_SERVER_NAME, "Paris").commit();
    QuataNexBaseTileService s = Robolectric.buildService(QuataNexBaseTileService.class).create().get();
    Tile t = s.getQsTile();
    s.onStartListening();
    // Before any connection the tile is unavailable; CONNECTING and ERROR both leave it inactive,
    // each with its own label.
    tile(t, Tile.STATE_UNAVAILABLE, "VPN off");
    set(CONNECTING);
    tile(t, Tile.STATE_INACTIVE, "Connecting\u2026");
    set(ERROR);
    tile(t, Tile.STATE_INACTIVE, "Connection failed");
    // A tap in ERROR starts the same action as a confirmed connect on the main screen, and a tap
    // while CONNECTED starts the same action as the disconnect tap there.
    s.onClick();
    assertEquals("XVTKD", started());
    set(CONNECTED);
    tile(t, Tile.STATE_ACTIVE, "Connected: Paris");
    s.onClick();
    assertEquals("AURWR", started());
  }

  void hourly(int policy) {
    new WorkContinuation(WorkScheduler.getInstance(app), WORK_NAME, policy, List.of(new WorkRequestBuilder(TimeUnit.HOURS).build())).enqueue();
  }

  JobInfo job() { return jobs.getAllPendingJobs().get(0); }

  String started() { return shadowOf(app).getNextStartedService().getAction(); }

  static String text(Notification n) {
    return n.getChannelId() + n.extras.getString(Notification.EXTRA_TITLE) + n.extras.getString(Notification.EXTRA_TEXT);
  }

  static void tile(Tile t, int state, String label) {
    assertEquals(state + label, t.getState() + "" + t.getLabel());
  }

  void set(ConnectionState state) {
    app.state.setState(state);
    // Runs the posted listener calls so the tile or recorder sees the new state.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
