/*
 * Checks that the data-binding mapper, given an inflated layout and its id, returns that layout's
 * binding class with its view fields filled in. The second test covers the failure paths and the
 * lookups: an untagged root, a tag that doesn't match the requested layout, an id with no binding,
 * tag-name-to-id lookup and the dependent mapper list.
 */
package org;

import static org.junit.Assert.*;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.quatanex.DataBinderMapperImpl;
import com.quatanex.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    final DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    ViewDataBinding bind(int layout) {
        // Inflates with no parent, so the binding is built from the layout's own root view.
        return mapper.getDataBinder(inflater.inflate(layout, null), layout);
    }

    @Test
    public void eachLayoutGivesItsBindingWithViews() {
        assertNotNull(((FragmentLocationsBinding) bind(R.layout.fragment_locations)).list);
        assertTrue(bind(R.layout.item_empty) instanceof ItemEmptyBinding);
        assertNotNull(((ItemHeaderBinding) bind(R.layout.item_header)).header);
        ItemPlaceBinding place = (ItemPlaceBinding) bind(R.layout.item_place);
        assertNotNull(place.flag);
        assertNotNull(place.name);
        ItemSecondaryHolderExcludeIpsBinding ip = (ItemSecondaryHolderExcludeIpsBinding) bind(R.layout.item_secondary_holder_exclude_ips);
        assertNotNull(ip.ip);
        assertNotNull(ip.remove);
        ItemSplitappBinding app = (ItemSplitappBinding) bind(R.layout.item_splitapp);
        assertNotNull(app.icon);
        assertNotNull(app.check);
    }

    @Test
    public void tagsAndLookups() {
        View untagged = inflater.inflate(R.layout.dialog_invite, null);
        // dialog_invite's root carries no binding tag, so asking for a binding fails with this
        // exact message.
        assertEquals("view must have a tag",
                assertThrows(RuntimeException.class, () -> mapper.getDataBinder(untagged, R.layout.item_place)).getMessage());
        View header = inflater.inflate(R.layout.item_header, null);
        // A tagged item_header root requested as item_place is rejected rather than bound to the
        // wrong class.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(header, R.layout.item_place));
        // For a layout id the mapper has no binding for, it returns null instead of throwing.
        assertNull(mapper.getDataBinder(header, R.layout.dialog_invite));
        // Tag names take the form "layout/<name>_0", and they map back to the R id. A null name
        // gives 0.
        assertEquals(R.layout.item_splitapp, mapper.getLayoutId("layout/item_splitapp_0"));
        assertEquals(0, mapper.getLayoutId(null));
        // The first dependent mapper is the library's base-adapters mapper.
        assertTrue(mapper.getDataBinders().get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
