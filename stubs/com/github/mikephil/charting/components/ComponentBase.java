/*
 * Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart): a chart
 * part that can be switched off. OooO00o_4 = mEnabled (obfuscated name kept).
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    public boolean OooO00o_4 = true;
}
