// Stand-in for AndroidX's FragmentController.
package org;

public class FragmentController {
    public final Object host;

    public FragmentController(Object host) {
        this.host = host;
    }
}
