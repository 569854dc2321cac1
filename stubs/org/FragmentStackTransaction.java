// Stand-in for AndroidX's BackStackRecord (a fragment transaction).
package org;

import java.util.ArrayList;

public class FragmentStackTransaction {
    final FragmentStack stack;
    final ArrayList<Object[]> ops = new ArrayList<>();

    public FragmentStackTransaction(FragmentStack stack) {
        this.stack = stack;
    }

    public void remove(DialogFragmentBase fragment) {
        ops.add(new Object[]{3, fragment, null});
    }

    public void addOp(int containerViewId, DialogFragmentBase fragment, String tag, int cmd) {
        ops.add(new Object[]{cmd, fragment, tag});
    }

    // Runs the ops now; -1: no back-stack entry.
    public int commitInternal(boolean allowStateLoss) {
        for (Object[] op : ops) {
            DialogFragmentBase f = (DialogFragmentBase) op[1];
            // A remove only drops the fragment from the list and leaves its dialog shown; AndroidX
            // tears the fragment down, which dismisses its dialog.
            if ((int) op[0] == 3) {
                stack.fragments.remove(f);
            } else {
                f.tag = (String) op[2];
                stack.fragments.add(f);
                f.show(stack);
            }
        }
        return -1;
    }
}
