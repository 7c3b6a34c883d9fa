/*
 * Lists saved message history from the RecordHistory singleton through a MessageAdapter, with a
 * centred placeholder when the list is empty. onCreate reads history from storage and onResume
 * copies the current list into the adapter, so entries read at creation appear on first display
 * and later changes show on each return. Tapping a row opens MyMessageContentActivity with that
 * HistoryEntry; the clear action empties the history, saves it and refreshes the adapter.
 * launchNewTask adds FLAG_ACTIVITY_NEW_TASK so it can be started from a Context that is not an
 * activity.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.HistoryEntry;
import com.selsavo.cyxxm.activity.history.RecordHistory;
import com.selsavo.cyxxm.adapter.MessageAdapter;

public class MyMessageActivity extends Activity {
    ListView messageList;
    TextView clearButton;
    MessageAdapter adapter;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyMessageActivity.class);
        activity.startActivityForResult(intent, 111);
    }

    public static void launchNewTask(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected void openMessage(int position) {
        // The position comes from the item click listener set in onCreate.
        HistoryEntry e = (HistoryEntry) adapter.getItem(position);
        MyMessageContentActivity.launch(this, e);
    }

    public void onBack(View view) {
        finish();
    }

    public void onClearMsg(View view) {
        // Clearing then saving persists the empty history; the adapter is reset from getHistory so
        // the list and its empty view match storage.
        RecordHistory.getInstance().clearHistory();
        RecordHistory.getInstance().saveHistory(this);
        // clear
        adapter.setItems(RecordHistory.getInstance().getHistory());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);

        clearButton = (TextView) findViewById(R.id.mymessage_clear);
        messageList = (ListView) findViewById(R.id.listview);
        // setup empty view
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyView.setText("您暂时没有收到任何消息!");
        emptyView.setTextSize(18);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) messageList.getParent()).addView(emptyView);
        messageList.setEmptyView(emptyView);
        // setup adapter
        adapter = new MessageAdapter(this);
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new MyMessageItemClickListener(this));
        // goto load datas
        RecordHistory.getInstance().readHistory(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.statistics.agent.StatisticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The adapter is refreshed on every resume, before super.onResume.
        adapter.setItems(RecordHistory.getInstance().getHistory());
        adapter.notifyDataSetChanged();
        super.onResume();
        com.statistics.agent.StatisticsAgent.onResume(this);
    }
}
