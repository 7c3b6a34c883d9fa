/*
 * Forwards scroll events to the pull-to-refresh list. When scrolling settles with the footer as
 * the last visible row and the tag at 1, it loads the next page.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.selsavo.cyxxm.R;

class StoreScrollListener implements AbsListView.OnScrollListener {

	final ToWashFragment fragment;
	
	StoreScrollListener(ToWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		fragment.listView.onScrollStateChanged(view, scrollState);
		
		if(fragment.items == null || fragment.items.size() == 0)
			return;
		
		boolean loadMore = false;
	    try{
	    	// Any exception from the position lookup just leaves loadMore false, so no page is
	    	// requested.
	    	if(view.getPositionForView(fragment.footerView) == view.getLastVisiblePosition())
	    		loadMore = true;
	    }catch(Exception ex) {}
	    
	    // Tag 2 is set before loading, so later scroll events start no second request until
	    // LoadHandler sets the tag again.
	    int action = (Integer)fragment.listView.getTag();    
	    if(loadMore && action == 1){ 
			fragment.listView.setTag(2);
			fragment.footerText.setText(R.string.load_ing);
			fragment.footerProgress.setVisibility(View.VISIBLE); 
    		fragment.loadData(1);
		} 
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		fragment.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
