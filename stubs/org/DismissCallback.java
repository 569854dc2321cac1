// Stand-in for Material's BaseTransientBottomBar dismiss dispatch.
package org;

public interface DismissCallback {
    void onDismiss(int event);
}
