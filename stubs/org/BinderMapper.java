// Stand-in for the data-binding runtime's DataBinderMapper.
package org;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import java.util.List;

public abstract class BinderMapper {
    public abstract List<BinderMapper> getDataBinders();

    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract int getLayoutId(String tag);
}
