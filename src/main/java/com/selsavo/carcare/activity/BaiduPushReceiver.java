/*
 * Handles Baidu push events; the bind, tag-change, message and unbind callbacks are empty.
 * onListTags stores the tag list as one comma-joined preference string. A notification that
 * arrives with custom content becomes the selected place in PlaceHistory and triggers a
 * MainActivity.oneKeyDestAction broadcast. A notification without it is logged with a timestamp in
 * RecordHistory. Clicks use the same custom-content test to open MainActivity or
 * MyMessageActivity, and each history is read from the context before it is changed and saved.
 */
package com.selsavo.carcare.activity;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.selsavo.cyxxm.activity.history.HistoryEntry;
import com.selsavo.cyxxm.activity.history.PlaceHistory;
import com.selsavo.cyxxm.activity.history.PlaceInfo;
import com.selsavo.cyxxm.activity.history.RecordHistory;
import com.selsavo.cyxxm.util.PreferenceHelper;
import com.selsavo.cyxxm.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPushReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appId, String userId,
			String channelId, String requestId) {

	}

	@Override
	public void onDelTags(Context context, int errorCode, List successTags, List failTags,
			String requestId) {

	}

	@Override
	public void onListTags(Context context, int errorCode, List tags, String requestId) {
		
		if( tags != null ){
			ArrayList<String> al = new ArrayList<String>();
			// The raw List is cast element by element, so a non-String tag throws
			// ClassCastException; tags "a" and "b" are stored as "a,b".
			for( String tag : (List<String>)tags ){
				al.add(tag);
			}
			String oldTags = StringUtils.join(al, ",");
    		
    		// When tags is null, the stored "baiduoldTags" value is left unchanged.
    		PreferenceHelper.getInstance().saveString(context.getApplicationContext(), "baiduoldTags", oldTags);
		}
		
	}

	@Override
	public void onMessage(Context context, String message, String customContent) {

	}

	@Override
	public void onNotificationArrived(Context context, String title, String description,
			String customContent) {
		
		
		if( customContent != null && customContent.length() > 0){
			// The stored history is loaded before the entry is added and saved below.
			PlaceHistory.getInstance().readHistory(context);
			
			PlaceInfo destInfo = new PlaceInfo();
			destInfo.name = title;
			destInfo.address = description;
			
			try {
				// The custom content must hold "lon" and "lat" strings:
				// {"lon":"116.4","lat":"39.9"} gives longitude 116.4 and latitude 39.9. A missing
				// key raises JSONException and a non-numeric value raises NumberFormatException,
				// and either way nothing is added, saved or broadcast.
				JSONObject jsonObj = new JSONObject(customContent);
				
				String str = jsonObj.getString("lon");
				double lon = Double.parseDouble(str);
				String strlat = jsonObj.getString("lat");
				double lat = Double.parseDouble(strlat);

				destInfo.longitude = lon;
				destInfo.latitude = lat;
					
				// The broadcast is sent only after the place is added, selected and saved.
				PlaceHistory.getInstance().addToHistory(destInfo);
				PlaceHistory.getInstance().setSelected(destInfo);
				PlaceHistory.getInstance().saveHistory(context);
				
				Intent intent = new Intent( MainActivity.oneKeyDestAction);
				context.sendBroadcast(intent);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}
		} else {
			HistoryEntry he = new HistoryEntry();
			he.title = title;
			he.subtitle = description;
			// The detail is the local arrival time formatted as yyyy-MM-dd HH:mm:ss.
			he.detail = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
			
			RecordHistory.getInstance().readHistory(context);
			RecordHistory.getInstance().addToHistory(he);
			RecordHistory.getInstance().saveHistory(context);
		}
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContent) {
		
		if( customContent != null && customContent.length() != 0 ){
			Intent intent = new Intent( context, MainActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
			// CLEAR_TOP removes any activities above an existing MainActivity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			
			context.startActivity(intent);
		} else {
			MyMessageActivity.launchNewTask(context);
		}
	}

	@Override
	public void onSetTags(Context context, int errorCode, List successTags, List failTags,
			String requestId) {

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {

	}

}
