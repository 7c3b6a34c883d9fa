/*
 * Launch screen that installs a crash handler and then shows either the guide screen or a splash
 * layout. The splash layout can use a cached background and fades in over three seconds before it
 * opens the main screen. On both paths it restores the saved user, favorites and session state
 * through the application object, then starts or stops push work according to the stored
 * preference. onSkip can cut the splash short, and onBk opens a cached event page on top of the
 * main screen.
 */
package com.selsavo.cyxxm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.selsavo.carcare.activity.EventDetailActivity;
import com.selsavo.carcare.activity.GuideActivity;
import com.selsavo.carcare.activity.MainActivity;
import com.selsavo.cyxxm.api.ApiResponse;
import com.selsavo.cyxxm.util.CrashHandler;
import com.selsavo.cyxxm.util.FileUtils;
import com.selsavo.cyxxm.util.PreferenceHelper;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AppStart extends Activity {
    View startView;
    TextView skipView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        // The handler is installed before any other work, so exceptions thrown later in onCreate
        // already go to it.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // The preference defaults to true, so on a first run with nothing stored the guide is
        // shown.
        boolean showGuide= PreferenceHelper.getInstance().getBoolean(this, "showguide", true);
        if(showGuide){
            // On the guide path no content view is set and startView stays null, so onSkip does
            // nothing. The activity finishes at the end of onCreate, after the state restore and
            // push setup have run.
            startActivity(new Intent(this,GuideActivity.class));
        }else{
            startView = View.inflate(this, R.layout.start, null);
            RelativeLayout rootView=(RelativeLayout)startView.findViewById(R.id.app_start_view);
            loadWelcomeBackground(rootView);

            setContentView(startView);
            skipView=(TextView)findViewById(R.id.app_start_skip);

            // Opacity goes from 0.3 to 1.0 over 3000 ms. The listener attached below calls
            // goToMain when the fade ends.
            AlphaAnimation anima = new AlphaAnimation(0.3f, 1.0f);
            anima.setDuration(3000);// 设置动画显示时间
            startView.startAnimation(anima);
            anima.setAnimationListener(new SplashAnimationListener(this));
        }

        ((KSTApplication)getApplication()).restoreUserState();
        ((KSTApplication)getApplication()).restoreUserFav();
        ((KSTApplication)getApplication()).restoreBmState();

        boolean push=PreferenceHelper.getInstance().getBoolean(this,"pushmsg",true);
        if(push){
            try {
                ApplicationInfo appInfo = getPackageManager()
                        .getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                // Only NameNotFoundException is caught around this lookup. The key is read from
                // the manifest meta-data under the map SDK's key name and is passed to the push
                // service.
                String api_key = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");

                PushManager.startWork(getApplicationContext(),
                        0,
                        api_key);
                PushManager.listTags(getApplicationContext());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            PushManager.stopWork(getApplicationContext());
        }

        if(showGuide){
            finish();
        }
    }
    /**
     * Both the end of the splash animation and onSkip call this. Finishing afterwards removes the
     * launch screen from the back stack.
     */
    final void goToMain(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * This only has an effect on the splash path, where startView was inflated. The animation is
     * cleared before navigating so the view stops fading.
     */
    public void onSkip(View v){
        if(startView!=null){
            startView.clearAnimation();
            goToMain();
        }
    }
    /**
     * The first file returned from the welcomeback cache directory becomes the root background.
     * When the directory is empty, the layout's own background stays.
     */
    private void loadWelcomeBackground(RelativeLayout rootView) {
        File cacheDir = FileUtils.createCacheDir(this, "welcomeback");
        List<File> list = FileUtils.listFilesRecursively(cacheDir);
        if (!list.isEmpty()) {
            File pictureFile = list.get(0);
            Drawable bg = Drawable.createFromPath(pictureFile.getAbsolutePath());
            rootView.setBackgroundDrawable(bg);
        }
    }
    /**
     * When a response is cached under cache_loadpage_info, the main screen is started first so
     * that the event detail opens above it. When nothing is cached, nothing happens and the splash
     * continues.
     */
    public void onBk(View view){
        Serializable sp = ((KSTApplication)getApplication()).loadSerializable("cache_loadpage_info");
        if(sp!=null){
            startActivity(new Intent(this, MainActivity.class));
            EventDetailActivity.startWithoutResult(this,(ApiResponse)sp);
            finish();
        }
    }
}
