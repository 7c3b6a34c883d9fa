/*
 * Shows one HistoryEntry passed in the launch intent under "msg": its title goes in the header and
 * its subtitle in the body. The screen finishes at once if the intent carries no extras.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.HistoryEntry;

public class MyMessageContentActivity extends Activity {

    HistoryEntry message;

    public static void launch(Activity activity, HistoryEntry message) {
        Intent intent = new Intent(activity, MyMessageContentActivity.class);
        // Stored under "msg", the key onCreate reads back with getSerializable.
        intent.putExtra("msg", message);
        activity.startActivityForResult(intent, 111);
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessagecontent);

        TextView messageContent = (TextView) findViewById(R.id.my_userprotocol);
        TextView messageTitle = (TextView) findViewById(R.id.title);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no message to show; onBack(null) finishes the screen and the
        // return skips the reads below.
        if (bundle == null) {
            onBack(null);
            return;
        }

        message = (HistoryEntry) bundle.getSerializable("msg");
        messageContent.setText(message.subtitle);
        messageTitle.setText(message.title);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.statistics.agent.StatisticsAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.statistics.agent.StatisticsAgent.onResume(this);
    }
}
