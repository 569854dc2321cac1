/*
 * View binding for the locations layout; list is looked up once, at construction.
 */
package org;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.quatanex.R;

public class FragmentLocationsBinding extends ViewDataBinding {
    public final LinearLayout list;

    public FragmentLocationsBinding(View root) {
        super(root);
        list = root.findViewById(R.id.list);
    }
}
