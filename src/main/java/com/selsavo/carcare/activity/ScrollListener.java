/*
 * Forwards list scroll events to resultList. When scrolling stops with the footer as the last
 * visible row, it loads the next page of results.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AbsListView;

import com.selsavo.cyxxm.R;

class ScrollListener implements AbsListView.OnScrollListener {

    final SearchResultActivity activity;

    ScrollListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        activity.resultList.onScroll(arg0, arg1, arg2, arg3);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int arg1) {
        activity.resultList.onScrollStateChanged(view, arg1);

        // Paging is only checked when results exist. Any exception while locating the footer
        // counts as not being at the end.
        if (activity.poiList != null && activity.poiList.size() != 0) {
            boolean scrollEnd = false;
            try {
                if (view.getPositionForView(activity.footerView) == view.getLastVisiblePosition())
                    scrollEnd = true;
            } catch (Exception ex) {
                scrollEnd = false;
            }

            // The list tag holds the paging state. Only state 1 starts a load, and it is set to 2
            // before loadPage so later scroll stops do not start another request.
            int scrollState = (Integer) activity.resultList.getTag();
            if (scrollEnd && scrollState == 1) {
                activity.resultList.setTag(2);

                activity.footerMoreText.setText(R.string.load_ing);
                activity.footerProgress.setVisibility(View.VISIBLE);

                activity.loadPage(1);
            }
        }
    }
}
