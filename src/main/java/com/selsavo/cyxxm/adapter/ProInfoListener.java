/*
 * Callbacks for a row's photo click, with the photo index, and for its cancel click.
 */
package com.selsavo.cyxxm.adapter;

public interface ProInfoListener {
	public void onPhotoClick(int position, int photoIndex);
	public void onCancelOrder(int position);
}
