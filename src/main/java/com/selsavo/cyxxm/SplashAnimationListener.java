/*
 * Animation listener that sends the splash screen to the main screen when its fade ends; start and
 * repeat events are ignored.
 */
package com.selsavo.cyxxm;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final AppStart activity;

    SplashAnimationListener(AppStart activity) {
        this.activity=activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.goToMain();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
