/*
 * Binding for the empty-list row; it keeps no view fields, only the root.
 */
package org;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class ItemEmptyBinding extends ViewDataBinding {
    public ItemEmptyBinding(View root) {
        super(root);
    }
}
