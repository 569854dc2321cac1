// Stand-in for AppCompat's MenuBuilder.
package org;

import android.view.Menu;

public class MenuModel {
    public final Menu menu;

    public MenuModel(Menu menu) {
        this.menu = menu;
    }
}
