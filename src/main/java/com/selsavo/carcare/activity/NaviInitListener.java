package com.selsavo.carcare.activity;

import com.baidu.navisdk.BNaviEngineManager;

class NaviInitListener implements BNaviEngineManager.NaviEngineInitListener {

	final MainActivity activity;

	NaviInitListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void engineInitFail() {
	}

	@Override
	public void engineInitStart() {
	}

	@Override
	public void engineInitSuccess() {
		// Only a successful engine init sets naviEngineReady. Start and failure change nothing.
		activity.naviEngineReady = true;
	}
}
