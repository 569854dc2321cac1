/*
 * Tests the roles SessionCallbacks takes on through its constructors: notification data read from
 * a Bundle, a JSON parser, a JSON encoder, an analytics event sender, an executor, and small
 * helpers for a side sheet, hiding a view and completing tasks. Each test builds one role through
 * its constructor and checks only that role, so the roles share no state between tests.
 */
package org;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.sidesheet.SideSheetBehavior;
import java.io.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionCallbacksTest {
  final Context c = RuntimeEnvironment.getApplication();

  @Test
  public void notificationData() {
    Bundle b = new Bundle();
    // Keys under "gcm.notification." are also found under "gcm.n.". When both forms exist, as for
    // b, the "gcm.n." value wins, even an empty one.
    String[] kv = {"gcm.notification.a", "x", "gcm.n.b", "", "gcm.notification.b", "x", "gcm.n.t", "1", "gcm.n.u",
      "TRUE", "gcm.n.i", "12a", "gcm.n.j", "[", "m_loc_key", "protocol_type", "m_loc_args", "[\"WG\"]", "from", "s"};
    for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
    SessionCallbacks d = new SessionCallbacks(b);
    assertEquals("x", d.getStringValue("gcm.n.a"));
    assertEquals("", d.getStringValue("gcm.n.b"));
    // "1" and "TRUE" read as true, and "x" reads as false.
    assertTrue(d.getBooleanValue("gcm.n.t") && d.getBooleanValue("gcm.n.u") && !d.getBooleanValue("gcm.n.a"));
    // Values that don't parse give null rather than an exception: "12a" as an integer and "[" as a
    // JSON array.
    assertNull(d.getIntegerValue("gcm.n.i"));
    assertNull(d.getJsonArray("gcm.n.j"));
    // m_loc_key names a string resource and m_loc_args supplies its format arguments, here "WG".
    assertEquals("Protocol: WG", d.getLocalizedMessage(c.getResources(), c.getPackageName(), "m"));
    // The gcm.* and m_* keys given here are all dropped, leaving only "from".
    assertEquals(Set.of("from"), d.filterMessageData().keySet());
    assertFalse(SessionCallbacks.isLocalNotification(b));
  }

  static Object parse(String json) {
    SessionCallbacks p = new SessionCallbacks(13, 0);
    p.parseJsonValue(new io.sentry.JsonObjectReader(new StringReader(json)));
    // The parsed value sits on top of the parser's stack, and an empty stack stands for null.
    return p.peekStack() == null ? null : p.peekStack().getValue();
  }

  @Test
  public void jsonParsing() {
    // Whole numbers that fit stay Integer, 5000000000 becomes Long, and 2.5 becomes Double.
    assertEquals(Map.of("a", List.of(1, 2.5, Map.of("b", true)), "c", Map.of("d", "s"), "e", 5000000000L),
      parse("{\"a\":[1,2.5,{\"b\":true}],\"c\":{\"d\":\"s\"},\"e\":5000000000}"));
    // Nulls are kept inside objects and arrays. The result is compared through toString because
    // Map.of and List.of reject null.
    assertEquals("{n=null, l=[null]}", parse("{\"n\":null,\"l\":[null]}").toString());
    assertNull(parse("null"));
  }

  @Test
  public void jsonEncoding() throws Exception {
    EncoderConfig e = new EncoderConfig();
    // Encoders are looked up by the value's class: an object encoder writes named fields, and a
    // value encoder writes a single value.
    e.objectEncoders.put(StringBuilder.class, (v, x) -> x.add("len", ((StringBuilder) v).length()).add("n", null));
    e.valueEncoders.put(Character.class, (v, x) -> x.add(v.toString()));
    StringWriter w = new StringWriter();
    new SessionCallbacks(e).writeJson(List.of(new StringBuilder("a"), 'x'), w);
    // Null skipping is turned on only after the first write, so only the second output drops "n".
    // Both writes append to the same writer.
    e.ignoreNullValues = true;
    new SessionCallbacks(e).writeJson(new StringBuilder("ab"), w);
    assertEquals("[{\"len\":1,\"n\":null},\"x\"]{\"len\":2}", w.toString());
  }

  @Test
  public void analyticsEvents() throws Exception {
    LogController ctl = new LogController();
    // The event sent before setTarget is dropped, and only the one sent after it is logged.
    SessionCallbacks r = new SessionCallbacks((Object) null);
    Bundle b = new Bundle();
    b.putInt("id", 5);
    r.sendEvent("dropped", b);
    r.setTarget(new EventSink(new LogCore(ctl)));
    r.sendEvent("open", b);
    // Waiting on an empty task makes sure the log worker has handled the earlier event before the
    // log is read.
    ctl.worker.submit(() -> {}).get();
    assertEquals(1, ctl.log.size());
    // A log line is a number, then "$A$:", then the event name and parameters as JSON.
    assertTrue(ctl.log.get(0).matches("\\d+ \\$A\\$:\\{\"name\":\"open\",\"parameters\":\\{\"id\":5}}"));
  }

  @Test
  public void executor() throws Exception {
    SessionCallbacks e = new SessionCallbacks(15, 0);
    e.submit(() -> {}).get();
    // A scheduled task stays pending, and the executor stays open until close is called.
    assertFalse(e.schedule(() -> {}).isDone() || e.isClosed());
    e.close(50);
    assertTrue(e.isClosed());
  }

  @Test
  public void smallRoles() throws Exception {
    SideSheetBehavior s = new SideSheetBehavior();
    s.parentWidth = 100; s.childWidth = 30; s.innerMargin = 10;
    assertEquals(60, new SessionCallbacks(s).computeAvailableHeight());
    View v = new View(c);
    new FrameLayout(c).addView(v);
    int[] event = {-1};
    SessionCallbacks s2 = new SessionCallbacks((DismissCallback) x -> event[0] = x);
    s2.hideView(v);
    assertEquals(View.GONE + 0, v.getVisibility() + event[0]);
    assertEquals(true, s2.completeWithTrue(null).getResult());
    ResultCompleter done = new ResultCompleter();
    // awaitTask returns a handle that stays pending until the completer is completed, and then
    // yields its value.
    CompleterHandle h = (CompleterHandle) s2.awaitTask(done);
    assertFalse(h.isDone());
    done.complete("ok");
    assertEquals("ok", h.get());
  }
}
