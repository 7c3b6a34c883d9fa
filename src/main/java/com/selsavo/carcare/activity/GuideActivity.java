/*
 * Runs a first-run guide of three full-screen image pages in a ViewPager and then moves on to
 * MainActivity. onCreate inflates one page per background drawable, and only the last page gets a
 * visible start button. A GestureDetector built on GuideFlingListener sees every touch before
 * normal dispatch. The "showguide" preference is set to false as soon as the guide is created, so
 * leaving early still counts as having seen it.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
	private ViewPager viewPager; 
	List pageViews; 
	int[] pageBackgrounds;
	private GestureDetector gestureDetector;
	int currentPage = 0;
	/**
	 * One third of the screen width in pixels; a screen 1080 pixels wide gives 360.
	 */
	int slideWidth;
	
	void enterMain() {
		
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// Finishing here keeps the guide off the back stack, so Back from the main screen does not
		// return to it.
		finish();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// When the detector handles a gesture, the event still goes through normal dispatch, but
		// as ACTION_CANCEL. Child views such as the pager then drop the touch instead of also
		// acting on it.
		if (gestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
	
    @Override 
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_activity);
		gestureDetector = new GestureDetector(new GuideFlingListener(this));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        slideWidth = dm.widthPixels/3;
        // The page count comes from this array; adding a drawable adds a page, and the start
        // button moves to the new last page.
        this.pageBackgrounds = new int[] { R.drawable.splash_screen01, R.drawable.splash_screen02, R.drawable.splash_screen03 };
        pageViews = new ArrayList(); 
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for ( int i = 0; i<pageBackgrounds.length; i++ ) {
        	
        	View view = inflater.inflate(R.layout.guide_item, null);
        	LinearLayout layout = (LinearLayout)view.findViewById(R.id.guide_item);
        	layout.setBackgroundResource(pageBackgrounds[i]);
        	pageViews.add(layout);
        	// only the last page shows the start button
        	if ( i == pageBackgrounds.length-1) {
        	
	    		Button startButton = (Button)view.findViewById(R.id.start);
	    		startButton.setVisibility(View.VISIBLE);
	    		startButton.setOnClickListener(new GuideNextClickListener(this));
        	}
        }   
        viewPager = (ViewPager)findViewById(R.id.guide_view); 

        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        
        PreferenceHelper.getInstance().saveBoolean(this, "showguide", false);
    } 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        boolean bResult = false;

		// Back skips the remaining pages and opens the main screen, just as the start button does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			this.enterMain();
			
			bResult = false;
		} else {
			bResult = super.onKeyDown(keyCode, event);
		}

		return bResult;
	}
}
