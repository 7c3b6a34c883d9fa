/*
 * Search screen with one input field over three lists: fixed hot keywords from
 * R.array.default_search_keys, the keyword history, and suggestions. showSuggestions hides the
 * first two lists and shows the suggestion list while setting inSuggestMode. hideSuggestions
 * reverses this, drops focus and closes the soft keyboard, and while the flag is set both the back
 * button and the back key call it instead of finishing. Every search path ends in
 * SearchResultActivity.startWithKeyword. Typed text, chosen suggestions and history items are
 * first added to the KeywordHistory singleton, saved, and pushed to historyAdapter.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.SuggestionItem;
import com.selsavo.cyxxm.adapter.SuggestionAdapter;
import com.selsavo.cyxxm.adapter.PagedSearchKeyAdapter;
import com.selsavo.cyxxm.adapter.SearchInputHistoryAdapter;
import com.selsavo.cyxxm.activity.history.KeywordHistory;
import com.selsavo.cyxxm.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchInputActivity extends Activity {
	ListView keysListView;
	ListView historyListView;
	ListView suggestionListView;

	PagedSearchKeyAdapter keyAdapter;
	SearchInputHistoryAdapter historyAdapter;

	AutoCompleteTextView searchEdit;
	TextView searchButton;
	LinearLayout voiceLayout;
	private InputMethodManager inputMethodManager;

	SuggestionSearch suggestionSearch = null;
	SuggestionAdapter suggestionAdapter = null;

	/** 定位点 */
	LatLng currentLatLng = new LatLng(39.914957, 116.403689);

	/**
	 * True while the suggestion list is shown; onBack uses it to choose between leaving suggestion
	 * mode and closing the screen.
	 */
	private boolean inSuggestMode = false;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SearchInputActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The suggestion's prefix goes to the result screen, whereas typed and history searches pass
	 * an empty prefix.
	 */
	void onSuggestionSelected(SuggestionItem suggestion) {
		KeywordHistory.getInstance().addKeyword(suggestion.title);
		KeywordHistory.getInstance().saveHistory(this);
		historyAdapter.setHistory(KeywordHistory.getInstance().getHistory());
		historyAdapter.notifyDataSetChanged();

		SearchResultActivity.startWithKeyword(this, suggestion.title, suggestion.prefix);
	}

	/**
	 * Only list visibility changes here. The cursor, search button, voice layout and keyboard keep
	 * their current state.
	 */
	final void showSuggestions() {
		inSuggestMode = true;
		keysListView.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		suggestionListView.setVisibility(View.VISIBLE);

	}

	/**
	 * The keyword is recorded and the adapter refreshed before the result screen starts, so the
	 * history already shows it on return.
	 */
	private void saveAndSearch(String text) {
		KeywordHistory.getInstance().addKeyword(text);
		KeywordHistory.getInstance().saveHistory(this);
		historyAdapter.setHistory(KeywordHistory.getInstance().getHistory());
		historyAdapter.notifyDataSetChanged();

		SearchResultActivity.startWithKeyword(this, text, "");
	}

	private void hideSuggestions() {
		inSuggestMode = false;
		searchEdit.clearFocus();
		searchEdit.setCursorVisible(false);
		searchButton.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.VISIBLE);
		keysListView.setVisibility(View.VISIBLE);
		historyListView.setVisibility(View.VISIBLE);
		suggestionListView.setVisibility(View.GONE);

		// inputMethodManager must have been set in onCreate before this runs. The keyboard is
		// hidden through the search field's window token.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final void openMoreTypes() {
		MoreTypeActivity.start(this);
	}

	protected void searchInput() {
		String text = this.searchEdit.getText().toString();
		// Only truly empty text is ignored. A single space has length 1 and is still searched.
		if (text.length() == 0) {
			return; // 不响应空白搜索按钮点击
		}

		searchButton.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.VISIBLE);

		saveAndSearch(text);
	}

	protected void onHistoryItemClick(int id) {
		// An id at or past the history size clears and saves all keywords rather than searching.
		// For example, with 5 keywords, id 5 clears them.
		if (KeywordHistory.getInstance().getHistory().size() <= id) {
			KeywordHistory.getInstance().clearHistory();
			KeywordHistory.getInstance().saveHistory(this);
			historyAdapter.setHistory(KeywordHistory.getInstance().getHistory());
			historyAdapter.notifyDataSetChanged();
			return;
		}

		String keyword = (String) KeywordHistory.getInstance().getHistory().get(id);
		// The chosen keyword is added again and saved before the search starts, and the adapter is
		// refreshed to show the updated list.
		KeywordHistory.getInstance().addKeyword(keyword);
		KeywordHistory.getInstance().saveHistory(this);
		historyAdapter.setHistory(KeywordHistory.getInstance().getHistory());
		historyAdapter.notifyDataSetChanged();
		search(keyword);
	}

	protected void search(String string) {
		SearchResultActivity.startWithKeyword(this, string, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 119 carries a keyword in the "key" extra. It is searched directly with an
		// empty prefix and is not added to the history; the request code is not checked.
		if (resultCode == 119) {
			String keyword = data.getStringExtra("key");
			SearchResultActivity.startWithKeyword(this, keyword, "");
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onBack(View view) {
		if (inSuggestMode) {
			hideSuggestions();
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Sends the back key through onBack, so it first leaves suggestion mode instead of closing
		// the screen.
		onBack(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_input);

		searchButton = (TextView) findViewById(R.id.id_search_btn);
		// The screen opens with the search button hidden, the voice entry shown, and the field
		// unfocused with no cursor, which is the same state hideSuggestions restores.
		searchButton.setVisibility(View.GONE);
		voiceLayout = (LinearLayout) findViewById(R.id.id_voice_layout);
		voiceLayout.setVisibility(View.VISIBLE);
		// 获得当前所在的位置
		currentLatLng = ImageUtils.getLocation().toLatLng();

		searchEdit = (AutoCompleteTextView) findViewById(R.id.main_search_bg);
		searchEdit.setOnEditorActionListener(new SearchInputEditorListener(this));
		searchEdit.clearFocus();
		searchEdit.setCursorVisible(false);
		searchEdit.setOnClickListener(new SearchInputFocusClickListener(this));
		searchEdit.addTextChangedListener(new SearchInputTextWatcher(this));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		suggestionAdapter = new SuggestionAdapter(this);
		suggestionListView = (ListView) findViewById(R.id.listview2);
		suggestionListView.setAdapter(suggestionAdapter);
		suggestionListView.setOnItemClickListener(new SearchInputItemClickListener(this));

		keysListView = (ListView) findViewById(R.id.keys_listview);
		keyAdapter = new PagedSearchKeyAdapter(this);
		// 添加固定的最热关键字
		String[] keys = getResources().getStringArray(R.array.default_search_keys);
		ArrayList<String> keyList = new ArrayList<String>();
		for (int i = 0; i < keys.length; i++) {
			keyList.add(keys[i]);
		}
		keyAdapter.setKeys(keyList);
		keyAdapter.setListener(new SearchKeyClickListener(this));
		keysListView.setAdapter(keyAdapter);

		historyListView = (ListView) findViewById(R.id.listview);
		// Keyword history is loaded before the adapter takes the list, so saved keywords appear at
		// once.
		KeywordHistory.getInstance().readHistory(this);
		historyAdapter = new SearchInputHistoryAdapter(this);
		historyAdapter.setHistory(KeywordHistory.getInstance().getHistory());
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new SearchInputHistoryClickListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}

	public void onSearch(View view) {
		searchInput();
	}

	public void onVoice(View view) {
		VoiceRecognitionActivity.start(this);
	}
}
