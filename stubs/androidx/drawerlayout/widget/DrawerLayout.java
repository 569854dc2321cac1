// Stand-in for AndroidX's DrawerLayout: the drawer is the child laid out at a side, open when shown.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drawer child placed at this side (START or END), or null. */
    public View findDrawerWithGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((((LayoutParams) child.getLayoutParams()).gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == gravity) {
                return child;
            }
        }
        return null;
    }

    public static boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** Closes the drawer. */
    public void closeDrawers() {
        View drawer = findDrawerWithGravity(Gravity.START);
        if (drawer != null) drawer.setVisibility(GONE);
    }

    public void openDrawer(int gravity) {
        findDrawerWithGravity(gravity).setVisibility(VISIBLE);
    }
}
