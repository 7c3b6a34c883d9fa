/*
 * Forwards a tap on the voice button to startVoiceInput, which opens the voice recognition screen.
 */
package com.selsavo.cyxxm.fragment;

import android.view.View;

class VoiceClickListener implements View.OnClickListener {

	final ToWashFragment fragment;
	
	VoiceClickListener(ToWashFragment theFragment) {
		fragment = theFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.startVoiceInput();
	}
}
