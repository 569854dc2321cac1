// Stand-in for core-library desugaring's DesugarTimeZone.
package j$.util;

import java.util.TimeZone;

public class DesugarTimeZone {
    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}
