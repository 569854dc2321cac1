/*
 * Binding for a row with an ip text and a remove view, both found by id in the root when the
 * binding is made.
 */
package org;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.quatanex.R;

public class ItemSecondaryHolderExcludeIpsBinding extends ViewDataBinding {
    public final TextView ip;
    public final View remove;

    public ItemSecondaryHolderExcludeIpsBinding(View root) {
        super(root);
        ip = root.findViewById(R.id.ip);
        remove = root.findViewById(R.id.remove);
    }
}
