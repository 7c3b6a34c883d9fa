/*
 * Callback run when the pull-to-refresh list asks for a refresh.
 */
package com.selsavo.cyxxm.view;

public interface OnRefreshListener
{
    public void onRefresh();
}
