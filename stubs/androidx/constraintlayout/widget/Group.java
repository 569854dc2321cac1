// Stand-in for ConstraintLayout's Group (here a container, so its visibility is its children's).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Group extends FrameLayout {
    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
