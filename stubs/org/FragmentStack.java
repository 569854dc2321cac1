// Stand-in for AndroidX's FragmentManager: the fragments added to one activity.
package org;

import android.app.Activity;
import java.util.ArrayList;

public class FragmentStack {
    public final Activity activity;
    public final ArrayList<DialogFragmentBase> fragments = new ArrayList<>();

    public FragmentStack(Activity activity) {
        this.activity = activity;
    }
}
