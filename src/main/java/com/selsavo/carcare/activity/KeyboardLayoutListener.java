/*
 * Runs on each global layout pass and swaps SearchResultActivity's controls: the search button
 * shows while the soft keyboard seems open, and the voice layout shows otherwise.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View contentView;
    final SearchResultActivity activity;

    KeyboardLayoutListener(SearchResultActivity activity, View contentView)
    {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public void onGlobalLayout() {
        // The root view height minus the content view height is the space the keyboard takes. For
        // example, 1920 - 1200 = 720 counts as open and 1920 - 1880 = 40 as closed.
        int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
        if (heightDiff > 100) { // a large difference means the soft keyboard is open
            activity.searchButton.setVisibility(View.VISIBLE);
            activity.voiceLayout.setVisibility(View.GONE);
        } else {
            activity.searchButton.setVisibility(View.GONE);
            activity.voiceLayout.setVisibility(View.VISIBLE);
        }
    }
}
