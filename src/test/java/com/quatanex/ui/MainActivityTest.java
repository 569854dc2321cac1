/*
 * Tests of the main activity's flows under Robolectric: the privacy policy gate, event bus
 * handling, VPN consent and connect, the disconnect prompts, and moving to the next server after
 * an error. Most tests accept the policy in preferences first; actions() drains every started
 * service and joins their actions, so a whole sequence of starts is compared at once.
 */
package com.quatanex.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.quatanex.R;
import java.time.Duration;
import org.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  Application app = RuntimeEnvironment.getApplication();
  SharedPreferences p = new PrefsManager(app, 1).preferences;

  QuataNexMainActivity open(Intent i) {
    p.edit().putBoolean(Constants.KEY_POLICY_ACCEPTED, true).apply();
    return Robolectric.buildActivity(QuataNexMainActivity.class, i).setup().get();
  }

  String actions() {
    StringBuilder s = new StringBuilder();
    // Empties the queue, so a later call sees only starts made after this one.
    for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) s.append(i.getAction());
    return s.toString();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  static ServerInfo server(String id) {
    ServerInfo s = new ServerInfo();
    s.id = s.name = id;
    return s;
  }

  @Test public void policyBusAndRegistration() {
    QuataNexMainActivity a = Robolectric.buildActivity(QuataNexMainActivity.class).setup().get();
    // Without an accepted policy the activity starts its first services and shows the policy
    // dialog.
    assertEquals("OYMVW", actions());
    Dialog policy = ShadowDialog.getLatestDialog();
    policy.findViewById(R.id.agree).performClick();
    assertTrue(p.getBoolean(Constants.KEY_POLICY_ACCEPTED, false));
    idle();
    // Agreeing stores the flag; after idling, this instance is destroyed and further starts
    // follow, ending with the same five as at first launch.
    assertEquals("RGUAUOYMVW", actions());
    assertNull(shadowOf(app).getNextStartedActivity()); // the store has no update
    assertTrue(a.isDestroyed());

    p.edit().clear().apply();
    a = Robolectric.buildActivity(QuataNexMainActivity.class).setup().get();
    // Cancelling the policy dialog without agreeing finishes the activity.
    ShadowDialog.getLatestDialog().cancel();
    idle();
    assertTrue(a.isFinishing());
    MessageBusProvider.BUS.post(new ServerChangedEvent(server("de")));
    // A server change event shows that server's name; id and name are equal here.
    assertEquals("de", text(a, R.id.countryTxtView));
    MessageBusProvider.BUS.post(new ErrorEvent());
    assertEquals(app.getString(R.string.api_fail), ShadowToast.getTextOfLatestToast());
    // With no active network, a load failure shows the no-internet message rather than the generic
    // API one.
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    MessageBusProvider.BUS.post(new ServersLoadFailEvent());
    assertEquals(app.getString(R.string.no_internet_description), ShadowToast.getTextOfLatestToast());

    QuataNexMainActivity b = a;
    // Creating again throws because the activity is already registered on the bus; the first
    // onDestroy unregisters it, and a second throws for the same reason.
    assertEquals("Object already registered.", assertThrows(IllegalArgumentException.class, () -> b.onCreate(null)).getMessage());
    b.onDestroy();
    assertThrows(IllegalArgumentException.class, b::onDestroy);
  }

  @Test public void connectStatesDisconnectAndBack() {
    // A non-null prepare result makes the app ask for VPN consent before connecting.
    ShadowVpnService.setPrepareResult(new Intent("consent"));
    QuataNexMainActivity a = open(new Intent().putExtra(Constants.EXTRA_CONNECT, true));
    ShadowActivity sa = shadowOf(a);
    Intent consent = sa.getNextStartedActivityForResult().intent;
    // Refused consent starts nothing; a globe tap asks again, and approval starts the connect
    // action.
    sa.receiveResult(consent, Activity.RESULT_CANCELED, null);
    a.findViewById(R.id.img_globe_vpn_off).performClick();
    sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    assertEquals("RGUAUOYMVWXVTKD", actions());
    assertEquals("Connecting…", text(a, R.id.tvStatus));

    a.connectionManager.setState(ConnectionState.CONNECTED);
    // Idling 1200 ms runs the delayed updates of the connected screen.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    assertEquals("Connected", text(a, R.id.tvStatus));
    assertEquals("Protocol: XRay", text(a, R.id.tvConnectedProtocolType));
    assertEquals(View.VISIBLE, a.findViewById(R.id.chronometer).getVisibility());
    // Reaching CONNECTED marks a rating prompt as pending.
    assertTrue(p.getBoolean(Constants.KEY_RATE_PENDING, false));
    assertTrue(text(a, R.id.tvDownload).endsWith("/s"));

    a.findViewById(R.id.connectCard).performClick();
    // Tapping the card while connected starts the disconnect action and shows a prompt dialog.
    assertEquals("AURWR", actions());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(View.VISIBLE, a.findViewById(R.id.img_globe_vpn_off).getVisibility());

    a.findViewById(R.id.btnBurger).performClick();
    a.onBackPressed();
    // The first back closes the open drawer without finishing; only the second finishes.
    assertEquals(View.GONE, a.findViewById(R.id.nav_view).getVisibility());
    assertFalse(a.isFinishing());
    a.onBackPressed();
    assertTrue(a.isFinishing());
  }

  // Which prompt a disconnect tap shows: "share", "rate" or "".
  String tap(QuataNexMainActivity a, boolean pending, long rateAgo, long shareAgo) {
    long now = System.currentTimeMillis();
    p.edit().putBoolean(Constants.KEY_RATE_PENDING, pending).putLong(Constants.KEY_LAST_RATE_TIME, now - rateAgo)
        .putLong(Constants.KEY_LAST_SHARE_TIME, now - shareAgo).apply();
    Dialog before = ShadowDialog.getLatestDialog();
    // The state is set directly, bypassing setState, so the click takes the disconnect branch.
    a.connectionManager.currentState = ConnectionState.CONNECTED;
    a.onConnectClicked();
    Dialog d = ShadowDialog.getLatestDialog();
    // An unchanged latest dialog means no prompt; a share button tells the two prompts apart.
    return d == before ? "" : d.findViewById(R.id.shareBtn) != null ? "share" : "rate";
  }

  @Test public void promptGatesAlternateAndShareStoresTime() {
    QuataNexMainActivity a = open(null);
    long day = 86_400_000L;
    // Nothing shows without a pending rating, when the last rating was 2 days ago, or when the
    // last share was 4 days ago; 3 and 5 days are enough for the rate prompt.
    assertEquals("", tap(a, false, 9 * day, 9 * day));
    assertEquals("", tap(a, true, 2 * day, 9 * day));
    assertEquals("", tap(a, true, 9 * day, 4 * day));
    assertEquals("rate", tap(a, true, 3 * day, 5 * day));
    assertEquals("", tap(a, false, 9 * day, 9 * day));
    // With both gates open the prompts alternate: the rate prompt shown earlier makes this one
    // share, the next one rate, and so on.
    assertEquals("share", tap(a, true, 9 * day, 9 * day));
    Dialog d = ShadowDialog.getLatestDialog();
    d.findViewById(R.id.shareBtn).performClick();
    // The share button starts a chooser whose wrapped send intent carries the text.
    Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.quatanex"));
    assertFalse(d.isShowing());
    // Sharing and not now both store the current time as the last share time.
    assertTrue(System.currentTimeMillis() - p.getLong(Constants.KEY_LAST_SHARE_TIME, 0) < 9_000);
    assertEquals("rate", tap(a, true, 9 * day, 9 * day));
    assertEquals("share", tap(a, true, 9 * day, 9 * day));
    ShadowDialog.getLatestDialog().findViewById(R.id.notNowBtn).performClick();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(System.currentTimeMillis() - p.getLong(Constants.KEY_LAST_SHARE_TIME, 0) < 9_000);
  }

  @Test public void errorRotatesServersAndMessageDialog() {
    QuataNexMainActivity a = open(null);
    actions();
    a.setConnectionState(ConnectionState.ERROR); // no servers loaded yet: nothing to move on to
    assertEquals(a.getString(R.string.error), text(a, R.id.tvStatus));
    // An error with no servers loaded starts nothing.
    assertEquals("", actions());
    a.setConnectionState(ConnectionState.CONNECTING);
    a.serverList.add(server("a"));
    a.serverList.add(server("b"));
    a.setConnectionState(ConnectionState.ERROR);
    // Each further error moves to the next server and wraps around: a goes to b, then b back to a,
    // whose name is then stored and shown.
    assertEquals("b", p.getString(Constants.KEY_SERVER_ID, ""));
    a.setConnectionState(ConnectionState.CONNECTING);
    a.setConnectionState(ConnectionState.ERROR);
    assertEquals("a", p.getString(Constants.KEY_SERVER_NAME, ""));
    assertEquals("a", text(a, R.id.countryTxtView));
    // Each rotation produces the same five starts.
    assertEquals("PGGAGPGGAG", actions());

    MessageInfo m = new MessageInfo();
    Dialog before = ShadowDialog.getLatestDialog();
    QuataNexMainActivity.showMessageDialog(a, m);
    // An empty message shows no dialog.
    assertSame(before, ShadowDialog.getLatestDialog());
    m.title = "News";
    m.canUpdate = true;
    QuataNexMainActivity.showMessageDialog(a, m);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    // The update button opens the store link for the app's own package.
    assertEquals("market://details?id=com.quatanex", shadowOf(a).getNextStartedActivity().getDataString());
  }
}
