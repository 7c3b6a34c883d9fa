/*
 * Shows five keyword lists for food, daily life, transport, hotels and entertainment. Each list is
 * built by its own method and bound to a separate SearchKeyGridAdapter with its own listener
 * object. searchKeyword opens the search results for a chosen keyword. onPause and onResume report
 * to the statistics agent after calling super.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.SearchKeyGridAdapter;

import java.util.ArrayList;

public class MoreTypeActivity extends Activity {
	ListView foodListView;
	SearchKeyGridAdapter foodAdapter;
	
	ListView lifeListView;
	SearchKeyGridAdapter lifeAdapter;
	
	ListView transportListView;
	SearchKeyGridAdapter transportAdapter;
	
	ListView hotelListView;
	SearchKeyGridAdapter hotelAdapter;
	
	ListView entertainmentListView;
	SearchKeyGridAdapter entertainmentAdapter;
	
	public static void start(Activity a) {
		Intent intent = new Intent(a, MoreTypeActivity.class);
		a.startActivity(intent);
	}
	
	/**
	 * Each list method returns a fresh list whose first entry is a bracketed category label,
	 * followed by seven keywords; how the label is drawn is left to SearchKeyGridAdapter.
	 */
	public ArrayList foodTypes() {
		ArrayList array = new ArrayList();
		array.add("[美食]");
		array.add("中餐");
		array.add("西餐");
		array.add("快餐");
		array.add("闽菜");
		array.add("川菜");
		array.add("火锅");
		array.add("小吃");
		return array;
	}
	
	/**
	 * Opens SearchResultActivity for the keyword with an empty second argument, the same call
	 * MainActivity makes for result code 119.
	 */
	public void searchKeyword(String keyword) {
		SearchResultActivity.startWithKeyword(this, keyword, "");
	}
	
	/**
	 * Same shape as foodTypes: a bracketed label and then seven keywords.
	 */
	public ArrayList lifeTypes() {
		ArrayList array = new ArrayList();
		array.add("[生活]");
		array.add("超市");
		array.add("商场");
		array.add("厕所");
		array.add("银行");
		array.add("ATM");
		array.add("医院");
		array.add("药店");
		return array;
	}
	
	/**
	 * Same shape: a bracketed label and then seven keywords.
	 */
	public ArrayList transportTypes() {
		ArrayList array = new ArrayList();
		array.add("[交通]");
		array.add("停车场");
		array.add("加油站");
		array.add("公交站");
		array.add("机场");
		array.add("火车站");
		array.add("汽车站");
		array.add("地铁站");
		return array;
	}
	
	/**
	 * Same shape: a bracketed label and then seven keywords.
	 */
	public ArrayList hotelTypes() {
		ArrayList array = new ArrayList();
		array.add("[酒店]");
		array.add("快捷酒店");
		array.add("三星酒店");
		array.add("四星酒店");
		array.add("五星酒店");
		array.add("招待所");
		array.add("青年旅舍");
		array.add("度假村");
		return array;
	}
	
	/**
	 * Same shape: a bracketed label and then seven keywords.
	 */
	public ArrayList entertainmentTypes() {
		ArrayList array = new ArrayList();
		array.add("[娱乐]");
		array.add("电影院");
		array.add("KTV");
		array.add("酒吧");
		array.add("咖啡厅");
		array.add("网吧");
		array.add("丽人");
		array.add("景点");
		return array;
	}
	
	public void onBack(View v) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_type);
		
		// Each of the five lists gets its own adapter, keyword list and listener; the listeners
		// are built with this activity so they can reach searchKeyword.
		foodListView = (ListView) this.findViewById(R.id.keys_listview1);
		foodAdapter = new SearchKeyGridAdapter(this);
		foodAdapter.setKeys(foodTypes());
		foodAdapter
				.setListener(new MoreTypeFoodKeyListener(this));
		foodListView.setAdapter(foodAdapter);
		
		// Same wiring as the food list, using the life keywords.
		lifeListView = (ListView) this.findViewById(R.id.keys_listview2);
		lifeAdapter = new SearchKeyGridAdapter(this);
		lifeAdapter.setKeys(lifeTypes());
		lifeAdapter
				.setListener(new MoreTypeLifeKeyListener(this));
		 lifeListView.setAdapter(lifeAdapter);
		
		// Same wiring, using the transport keywords.
		transportListView = (ListView) this.findViewById(R.id.keys_listview3);
		transportAdapter = new SearchKeyGridAdapter(this);
		transportAdapter.setKeys(transportTypes());
		transportAdapter
				.setListener(new MoreTypeTransportKeyListener(this));
		 transportListView.setAdapter(transportAdapter);
		
		// Same wiring, using the hotel keywords.
		hotelListView = (ListView) this.findViewById(R.id.keys_listview4);
		hotelAdapter = new SearchKeyGridAdapter(this);
		hotelAdapter.setKeys(hotelTypes());
		hotelAdapter
				.setListener(new MoreTypeHotelKeyListener(this));
		 hotelListView.setAdapter(hotelAdapter);
		
		// Same wiring, using the entertainment keywords.
		entertainmentListView = (ListView) this.findViewById(R.id.keys_listview5);
		entertainmentAdapter = new SearchKeyGridAdapter(this);
		entertainmentAdapter.setKeys(entertainmentTypes());
		entertainmentAdapter
				.setListener(new MoreTypeEntertainmentKeyListener(this));
		 entertainmentListView.setAdapter(entertainmentAdapter);
	}
	
	public void onPause() {
		super.onPause();
		com.statistics.agent.StatisticsAgent.onPause(this);
	}
	
	public void onResume() {
		super.onResume();
		com.statistics.agent.StatisticsAgent.onResume(this);
	}
}
