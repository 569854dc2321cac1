// Stand-in for Play Core's AppUpdateManagerFactory component holder.
package org;

public class AppUpdateHolder {
    public static AppUpdateController instance;
}
