// Stand-in for the data-binding runtime's ViewDataBinding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.quatanex.DataBinderMapperImpl;

public abstract class ViewDataBinding {
    public final android.view.View root;

    protected ViewDataBinding(android.view.View root) {
        this.root = root;
    }

    // As DataBindingUtil.inflate: through the app's mapper.
    public static ViewDataBinding inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        return new DataBinderMapperImpl().getDataBinder(inflater.inflate(layoutId, parent, false), layoutId);
    }
}
