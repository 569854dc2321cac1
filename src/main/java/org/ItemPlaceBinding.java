/*
 * Binding for a server row; it finds the flag image and the name text by id once at construction,
 * so callers set them directly.
 */
package org;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.quatanex.R;

public class ItemPlaceBinding extends ViewDataBinding {
    public final ImageView flag;
    public final TextView name;

    public ItemPlaceBinding(View root) {
        super(root);
        flag = root.findViewById(R.id.flag);
        name = root.findViewById(R.id.name);
    }
}
