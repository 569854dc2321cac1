// Stand-in for AppCompat's MenuBuilder.Callback.
package org;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onNavigationItemSelected(MenuModel menu, MenuItem item);

    void onModeChange(MenuModel menu);
}
