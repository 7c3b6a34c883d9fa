/*
 * Shows the user agreement: onCreate reads the asset file userprotocol.txt into one string and
 * puts it in a TextView.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MyUserProtocolActivity extends Activity {

	public static void launch(Activity activity) {
		Intent intent=new Intent(activity, MyUserProtocolActivity.class);
		activity.startActivityForResult(intent, 111);
	}
	
	public void onBack(View view) {
		finish();
	}
	
	/**
	 * Reads the asset line by line and appends a newline after every line, so "a\nb" becomes
	 * "a\nb\n". Any exception prints its trace and yields an empty string, and try-with-resources
	 * closes the stream on both paths.
	 */
	public String readAsset(String path) {
		String content="";
		try (InputStream input = getResources().getAssets().open(path)) {
			InputStreamReader inputReader = new InputStreamReader(input);
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while((line=bufReader.readLine())!=null) {
				content+=line+"\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
			content="";
		}
		
		return content;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_myuserprotocol);
		TextView textView = (TextView)this.findViewById(R.id.my_userprotocol);
		textView.setText(readAsset("userprotocol.txt"));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
}
