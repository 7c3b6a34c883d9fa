package com.selsavo.carcare.activity;

import android.app.AlertDialog;

import com.selsavo.cyxxm.adapter.OnIndexSelectedListener;

class OrderCompleteListener implements OnIndexSelectedListener {

    final BMOrdersActivity activity;

    OrderCompleteListener(BMOrdersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // Asks for confirmation first. Only the confirm button runs OrderCompleteConfirmListener for
        // this index; cancel just closes the dialog.
        new AlertDialog.Builder(activity)
            .setMessage("确认已完成订单？")
            .setPositiveButton("确认",new OrderCompleteConfirmListener(this, index))
            .setNegativeButton("取消",null)
            .show();
    }
}
