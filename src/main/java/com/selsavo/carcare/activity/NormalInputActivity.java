/*
 * Provides a keyword input screen that returns the chosen keyword to its caller with result code
 * 129 and a "key" extra. A typed search (onSearch, or the editor listener) and a tap on a history
 * row both record the keyword in the shared KeywordHistory singleton. Either way the history is
 * saved before the screen finishes. The history is read from storage in onCreate before the list
 * adapter gets it, and an optional "key" extra prefills the input.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.KeywordHistory;
import com.selsavo.cyxxm.adapter.SearchInputHistoryAdapter;
import com.statistics.agent.StatisticsAgent;

public class NormalInputActivity extends Activity {
    EditText searchInput;
    ListView historyList;
    SearchInputHistoryAdapter historyAdapter;

    /**
     * Request code 111; a non-empty key is placed in the input box.
     */
    public static void start(Activity activity, String key) {
        Intent intent = new Intent(activity, NormalInputActivity.class);
        intent.putExtra("key", key);
        activity.startActivityForResult(intent, 111);
    }

    /**
     * Callers read the "key" extra when the result code is 129.
     */
    private void finishWithResult(String key) {
        Intent intent = new Intent();
        intent.putExtra("key", key);
        this.setResult(129, intent);
        this.finish();
    }

    protected void doSearch() {
        String key = searchInput.getText().toString();
        // An empty keyword is not recorded, but it is still returned, so the caller receives an
        // empty string.
        if (key.length() != 0) {
            KeywordHistory.getInstance().addKeyword(key);
            KeywordHistory.getInstance().saveHistory(this);
        }
        this.finishWithResult(key);
    }

    protected void onHistoryItemClick(int pos) {
        // A position at or beyond the history size clears and saves the whole history and
        // refreshes the list. In that case the screen stays open.
        if (KeywordHistory.getInstance().getHistory().size() <= pos) {
            KeywordHistory.getInstance().clearHistory();
            KeywordHistory.getInstance().saveHistory(this);
            historyAdapter.setHistory(KeywordHistory.getInstance().getHistory());
            historyAdapter.notifyDataSetChanged();
        } else {
            String key = (String) KeywordHistory.getInstance().getHistory().get(pos);
            // The tapped keyword is added again and saved before it is returned.
            KeywordHistory.getInstance().addKeyword(key);
            KeywordHistory.getInstance().saveHistory(this);
            this.finishWithResult(key);
        }
    }

    public void onBack(View view) {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult gives the caller RESULT_CANCELED and no data.
        this.onBack(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_input);
        searchInput = (EditText) findViewById(R.id.main_search_bg);
        searchInput.setOnEditorActionListener(new NormalInputEditorListener(this));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String key = bundle.getString("key", "");
            if (key.length() > 0) {
                searchInput.setText(key);
            }
        }
        historyList = (ListView) findViewById(R.id.listview);

        // The history must be read before the adapter is built, or the list would start empty.
        KeywordHistory.getInstance().readHistory(this);
        historyAdapter = new SearchInputHistoryAdapter(this);
        historyAdapter.setHistory(KeywordHistory.getInstance().getHistory());
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new NormalInputItemClickListener(this));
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

    public void onSearch(View btn) {
        this.doSearch();
    }
}
