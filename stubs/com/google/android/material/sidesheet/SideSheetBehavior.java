// Stand-in for Material's SideSheetBehavior: l child width, m parent width, n inner margin.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    public int l;
    public int m;
    public int n;
}
