/*
 * Binding for a list header whose root view is itself the TextView, so header is simply the root
 * cast.
 */
package org;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public class ItemHeaderBinding extends ViewDataBinding {
    public final TextView header;

    public ItemHeaderBinding(View root) {
        super(root);
        header = (TextView) root;
    }
}
