/*
 * Handles the back button click by recording play time through back(), then finishing the player
 * activity.
 */
package vlc.android;

import android.view.View;

class BackClickListener  implements View.OnClickListener{
	
	final VLC activity;
	BackClickListener(VLC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.back();
		activity.finish();
	}
}
