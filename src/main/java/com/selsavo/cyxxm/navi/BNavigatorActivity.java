package com.selsavo.cyxxm.navi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.BaiduNaviManager;

/**
 * Turn-by-turn guidance: shows the navigator's view for the route Bundle in the intent extras
 * ("locate_mode" 1 = real, 2 = simulated). Back quits the navigator, which closes the screen
 * through NavigatorListener.onPageJump.
 */
public class BNavigatorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = BaiduNaviManager.getInstance().createNavigatorView(this, getIntent().getExtras(),
                new NavigatorListener(this), new TtsPlayerListener(this));
        setContentView(view);
    }

    @Override
    public void onBackPressed() {
        BaiduNaviManager.getInstance().quitNavigator();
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
