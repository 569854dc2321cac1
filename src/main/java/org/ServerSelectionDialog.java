/*
 * Builds the locations view from the saved server JSON. A missing or empty list gets a single
 * empty row. Otherwise rows are grouped with preferred servers first, and a group gets a header
 * only when it has a member. A row tap passes its ServerInfo to the onServerSelected observer.
 */
package org;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import com.google.gson.Gson;
import com.quatanex.R;

/** The locations list; a tap on a server hands it to onServerSelected. */
public class ServerSelectionDialog extends DialogFragmentBase {
    /**
     * Must be set before any row is tapped; the click handler calls it without a null check.
     */
    public Observer onServerSelected;

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        Context context = inflater.getContext();
        FragmentLocationsBinding screen = (FragmentLocationsBinding) ViewDataBinding.inflate(inflater, R.layout.fragment_locations, null);
        ServerInfo[] servers = new Gson().fromJson(new PrefsManager(context, 1).getServers(), ServerInfo[].class);
        // Gson returns null for an empty string, which is what getServers gives when nothing is
        // saved.
        if (servers == null || servers.length == 0) {
            screen.list.addView(ViewDataBinding.inflate(inflater, R.layout.item_empty, screen.list).root);
        } else {
            // Preferred servers first, each group under its header.
            for (int pass = 0; pass < 2; pass++) {
                boolean preferred = pass == 0;
                // Reset each pass so the header is inflated on the group's first server; a group
                // without servers gets no header.
                ItemHeaderBinding header = null;
                for (ServerInfo server : servers) {
                    if (server.preferred != preferred) continue;
                    if (header == null) {
                        header = (ItemHeaderBinding) ViewDataBinding.inflate(inflater, R.layout.item_header, screen.list);
                        header.header.setText(preferred ? R.string.recommended : R.string.all_locations);
                        screen.list.addView(header.root);
                    }
                    ItemPlaceBinding row = (ItemPlaceBinding) ViewDataBinding.inflate(inflater, R.layout.item_place, screen.list);
                    row.name.setText(server.name);
                    row.flag.setImageDrawable(FlagLoader.loadFlag(context, server.countryCode));
                    row.root.setOnClickListener(v -> onServerSelected.onChanged(server));
                    screen.list.addView(row.root);
                }
            }
        }
        return screen.root;
    }
}
