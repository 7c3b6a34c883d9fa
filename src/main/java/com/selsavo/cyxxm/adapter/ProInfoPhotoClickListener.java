/*
 * Reports which photo was clicked, as the row position and its 0-based index within that row's
 * thumbnails, to the ProInfoLogAdapter's listener when one is set.
 */
package com.selsavo.cyxxm.adapter;

import android.view.View;

class ProInfoPhotoClickListener implements View.OnClickListener {

	final ProInfoLogAdapter adapter;
	private final int position;
	private final int photoIndex;

	ProInfoPhotoClickListener(ProInfoLogAdapter adapter, int position, int photoIndex) {
		this.adapter = adapter;
		this.position = position;
		this.photoIndex = photoIndex;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onPhotoClick(position, photoIndex);
		}
	}
}
