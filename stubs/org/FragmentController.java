// Stand-in for AndroidX's FragmentController.
package org;

public class FragmentController {
    public final ActivityFragmentHost host;

    public FragmentController(ActivityFragmentHost host) {
        this.host = host;
    }
}
