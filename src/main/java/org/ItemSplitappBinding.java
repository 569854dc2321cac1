/*
 * Binding for a row with an icon and a check box, both looked up by id in the root once when the
 * binding is constructed.
 */
package org;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.quatanex.R;

public class ItemSplitappBinding extends ViewDataBinding {
    public final ImageView icon;
    public final CheckBox check;

    public ItemSplitappBinding(View root) {
        super(root);
        icon = root.findViewById(R.id.icon);
        check = root.findViewById(R.id.check);
    }
}
