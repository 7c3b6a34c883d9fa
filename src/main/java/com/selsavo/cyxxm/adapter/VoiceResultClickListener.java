/*
 * On click, reads the adapter's item at the stored position and passes it as a String to the
 * listener, if one is set.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

class VoiceResultClickListener implements View.OnClickListener {

	final VoiceResultAdapter adapter;
	private final int position;

	VoiceResultClickListener(VoiceResultAdapter a, int pos) {
		adapter = a;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onResultSelected((String)adapter.items.get(position));
		}
	}

}
