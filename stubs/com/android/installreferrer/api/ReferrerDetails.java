// Stand-in for Play's Install Referrer details.
package com.android.installreferrer.api;

public interface ReferrerDetails {
    String getInstallReferrer();
}
