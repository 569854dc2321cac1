// Stand-in for Material's SideSheetBehavior: its child's and parent's widths and inner margin.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    public int childWidth;
    public int parentWidth;
    public int innerMargin;
}
