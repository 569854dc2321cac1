// Stand-in for Material's NavigationMenuPresenter: the menu list with its header on top.
package org;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class NavigationPresenter {
    public final LayoutInflater layoutInflater;
    public final LinearLayout headerLayout;
    public final LinearLayout menuView;

    public NavigationPresenter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        // A plain LinearLayout stands in for Material's RecyclerView-based menu view.
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.VERTICAL);
        menuView.addView(headerLayout);
    }
}
