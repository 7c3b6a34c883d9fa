/*
 * Routes the key grid's two actions to the activity: the more entry opens more types, and a key
 * runs a search for its text.
 */
package com.selsavo.carcare.activity;

class SearchKeyClickListener implements com.selsavo.cyxxm.adapter.OnSearchKeyListener {
    final SearchInputActivity activity;

    SearchKeyClickListener(SearchInputActivity searchinputactivity) {
        activity = searchinputactivity;
    }

    @Override
    public void onMoreClick() {
        activity.openMoreTypes();
    }

    @Override
    public void onKeyClick(String s) {
        activity.search(s);
    }
}
