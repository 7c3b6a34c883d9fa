package com.selsavo.carcare.activity;

import com.selsavo.cyxxm.adapter.OnGridKeyListener;

class MoreTypeFifthCallback implements OnGridKeyListener {
	final MoreTypeActivity activity;

	MoreTypeFifthCallback(MoreTypeActivity paramMoreTypeActivity) {
		activity = paramMoreTypeActivity;
	}

	@Override
	public void onKeyClick(String paramString) {
		activity.searchKeyword(paramString);
	}
}
