/*
 * Receives the text of the recognition result the user tapped.
 */
package com.selsavo.cyxxm.adapter;

public interface VoiceResultListener {
	public void onResultSelected(String text);
}
