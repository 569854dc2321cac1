/*
 * Maps layout resource ids to view binding objects. A static table turns each of six layout
 * resources into a small local code. getDataBinder switches on that code, checks the view's tag
 * against the expected tag string and builds the matching binding. getLayoutId goes the other way,
 * from a tag string to an id through a shared lookup table, and getDataBinders returns one further
 * mapper alongside this one.
 */
package com.quatanex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import org.BinderMapper;
import org.FragmentLocationsBinding;
import org.ItemEmptyBinding;
import org.ItemHeaderBinding;
import org.ItemPlaceBinding;
import org.ItemSecondaryHolderExcludeIpsBinding;
import org.ItemSplitappBinding;
import org.LayoutTags;

public class DataBinderMapperImpl extends BinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean the layout is not one of these six.
     */
    private static final int LAYOUT_FRAGMENTLOCATIONS = 1;

    private static final int LAYOUT_ITEMEMPTY = 2;

    private static final int LAYOUT_ITEMHEADER = 3;

    private static final int LAYOUT_ITEMPLACE = 4;

    private static final int LAYOUT_ITEMSECONDARYHOLDEREXCLUDEIPS = 5;

    private static final int LAYOUT_ITEMSPLITAPP = 6;

    public static final SparseIntArray layoutIds;

    static {
        // Initial capacity 6 matches the six entries put in below.
        layoutIds = new SparseIntArray(6);
        layoutIds.put(R.layout.fragment_locations, LAYOUT_FRAGMENTLOCATIONS);
        layoutIds.put(R.layout.item_empty, LAYOUT_ITEMEMPTY);
        layoutIds.put(R.layout.item_header, LAYOUT_ITEMHEADER);
        layoutIds.put(R.layout.item_place, LAYOUT_ITEMPLACE);
        layoutIds.put(R.layout.item_secondary_holder_exclude_ips, LAYOUT_ITEMSECONDARYHOLDEREXCLUDEIPS);
        layoutIds.put(R.layout.item_splitapp, LAYOUT_ITEMSPLITAPP);
    }

    @Override
    public final List<BinderMapper> getDataBinders() {
        ArrayList<BinderMapper> result = new ArrayList<BinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // For a layout id not in the table, get returns 0, the check below fails, and the method
        // returns null instead of throwing.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is checked before the switch, so a view without a tag fails with a
            // RuntimeException even when its layout is known.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTLOCATIONS: {
                    if ("layout/fragment_locations_0".equals(tag)) {
                        return new FragmentLocationsBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_locations is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMEMPTY: {
                    if ("layout/item_empty_0".equals(tag)) {
                        return new ItemEmptyBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for item_empty is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMHEADER: {
                    if ("layout/item_header_0".equals(tag)) {
                        return new ItemHeaderBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMPLACE: {
                    // The tag must match exactly, including the _0 suffix; for example, a view
                    // tagged "layout/item_empty_0" passed with the item_place id gets code 4,
                    // fails this comparison and throws IllegalArgumentException.
                    if ("layout/item_place_0".equals(tag)) {
                        return new ItemPlaceBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for item_place is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSECONDARYHOLDEREXCLUDEIPS: {
                    if ("layout/item_secondary_holder_exclude_ips_0".equals(tag)) {
                        return new ItemSecondaryHolderExcludeIpsBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for item_secondary_holder_exclude_ips is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSPLITAPP: {
                    if ("layout/item_splitapp_0".equals(tag)) {
                        return new ItemSplitappBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for item_splitapp is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and a tag missing from the table both give 0, so callers cannot tell the two
        // apart.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) LayoutTags.ids.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
