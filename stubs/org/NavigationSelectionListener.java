// Stand-in for Material's NavigationView.OnNavigationItemSelectedListener (its work is inlined in SessionCallbacks).
package org;

public interface NavigationSelectionListener {
}
