package com.selsavo.carcare.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class ParkPosEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final ParkPosActivity activity;

    ParkPosEditorActionListener(ParkPosActivity parkposactivity) {
        activity = parkposactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // These are the same four IME actions. The city and address text is passed as typed.
        if (i == 5 || i == 6 || i == 2 || i == 3) {
            String s = activity.cityInput.getText().toString();
            String s1 = activity.addressInput.getText().toString();
            activity.geocodeAddress(s, s1);
        }
        return false;
    }
}
