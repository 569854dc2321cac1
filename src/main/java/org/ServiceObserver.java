/*
 * Copies each LiveData emission into one of the service's two string lists, picked by the variant,
 * so the service holds the most recently delivered query result.
 */
package org;

import androidx.lifecycle.Observer;

import com.quatanex.services.QuataNexVpnBaseService;

import java.util.List;

/** The service's live-query observers: 0 excluded IPs, 1 split-app packages; 2 is the tunnel's target. */
public class ServiceObserver extends ServiceCallback implements Observer {
    public ServiceObserver(QuataNexVpnBaseService service, int variant) {
        super(service, variant);
    }

    @Override
    public void onChanged(Object value) {
        // Variants above 1 take no action here, so an observer built with 2 ignores every
        // emission.
        if (variant > 1) return;
        List<String> list = variant == 0 ? service.localAddresses : service.bypassPackages;
        // Clearing before adding replaces the list rather than merging into it; an empty result
        // leaves it empty, and a null value fails in addAll.
        list.clear();
        list.addAll((List<String>) value);
    }
}
