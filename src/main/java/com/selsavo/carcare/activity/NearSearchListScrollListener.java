/*
 * Passes every scroll event on to the activity's list view. On each scroll-state change it also
 * checks whether the footer row is the last visible row. If it is and the list's tag is 1, it sets
 * the tag to 2, shows the loading text and progress, and asks the activity for the next page.
 */
package com.selsavo.carcare.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.selsavo.cyxxm.R;

class NearSearchListScrollListener implements OnScrollListener {
    final NearSearchListActivity activity;

    NearSearchListScrollListener(NearSearchListActivity nearsearchlistactivity) {
        activity = nearsearchlistactivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.listView.onScroll(abslistview, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
        boolean flag = false;
        activity.listView.onScrollStateChanged(abslistview, scrollState);
        // With no items there is no page to extend, so the footer is not checked.
        if(activity.items == null || activity.items.size() == 0) {
            return;
        }
        // If finding the footer's position throws, flag stays false and no page is requested on
        // this change.
        try {
            int footerPosition = abslistview.getPositionForView(activity.footerView);
            int lastPosition = abslistview.getLastVisiblePosition();
            if (footerPosition == lastPosition) {
            	flag = true;
            }else {
            	flag = false;
            }
        } catch (Exception exception) { }
        
        // Tag 1 means more pages can be loaded; 2 marks a page request in progress
        int loadMoreState = (Integer) activity.listView.getTag();
        if (flag && loadMoreState == 1) {
            activity.listView.setTag(Integer.valueOf(2));
            activity.moreText.setText(R.string.load_ing);
            activity.footerProgress.setVisibility(View.VISIBLE);
            activity.changePage(1);
        }
    }
}
