/*
 * Data for one menu row: a drawable resource id and a label, filled in by MyFuncAdapter.
 */
package com.selsavo.cyxxm.adapter;

public class FuncItem {
    public int iconRes;
    public String text;
}
