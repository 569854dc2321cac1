// Stand-in for the mapper generated for the data-binding adapters library (it maps no layouts).
package androidx.databinding.library.baseAdapters;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import java.util.ArrayList;
import java.util.List;
import org.BinderMapper;

public class DataBinderMapperImpl extends BinderMapper {
    @Override
    public List<BinderMapper> getDataBinders() {
        return new ArrayList<>();
    }

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }
}
