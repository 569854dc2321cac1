// Stand-in for Material's NavigationView: a header and the app:menu items as rows.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import com.quatanex.R;
import org.MenuModel;
import org.NavigationPresenter;
import org.NavigationSelectionListener;
import org.SessionCallbacks;

public class NavigationView extends FrameLayout {
    public final NavigationPresenter presenter;
    public NavigationSelectionListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter = new NavigationPresenter(context);
        addView(presenter.menuView);
        PopupMenu popup = new PopupMenu(context, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        popup.inflate(a.getResourceId(R.styleable.NavigationView_menu, 0));
        a.recycle();
        MenuModel menu = new MenuModel(popup.getMenu());
        SessionCallbacks callback = new SessionCallbacks(this);
        // Only the titles of top-level items become rows, so icons, checked state and submenu
        // items are dropped, unlike NavigationView.
        for (int i = 0; i < menu.menu.size(); i++) {
            MenuItem item = menu.menu.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(18);
            row.setPadding(48, 24, 48, 24);
            row.setOnClickListener(v -> callback.onNavigationItemSelected(menu, item));
            presenter.menuView.addView(row);
        }
    }

    public void setNavigationItemSelectedListener(NavigationSelectionListener listener) {
        this.listener = listener;
    }
}
