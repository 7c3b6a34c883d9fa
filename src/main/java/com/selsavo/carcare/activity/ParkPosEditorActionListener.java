/*
 * When the keyboard action is next, done, go or search, reads the city and address fields and asks
 * the activity to geocode them.
 */
package com.selsavo.carcare.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ParkPosEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final ParkPosActivity activity;

    ParkPosEditorActionListener(ParkPosActivity parkposactivity) {
        activity = parkposactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
            String city = activity.cityInput.getText().toString();
            String address = activity.addressInput.getText().toString();
            activity.geocodeAddress(city, address);
        }
        // False is returned even after geocoding, so the framework still applies its own handling
        // of the action.
        return false;
    }
}
