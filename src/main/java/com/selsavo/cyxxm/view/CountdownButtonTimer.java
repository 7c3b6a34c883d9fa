/*
 * Runs a sixty-second countdown that ticks once a second and turns a bound text view into a
 * disabled waiting label. bind records the view's current text and colour, and without a binding
 * both callbacks return at once. Each tick disables clicks, greys the text and shows the seconds
 * left. Finishing restores the saved text, colour and clickability.
 */
package com.selsavo.cyxxm.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownButtonTimer extends CountDownTimer {
    private Context context;
    private TextView textView;
    private String originalText;
    private int originalTextColor;

    public CountdownButtonTimer() {
        super(60000, 1000);
    }

    public void bind(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        originalText = textView.getText().toString();
        originalTextColor = textView.getCurrentTextColor();
    }

    @Override
    public void onFinish() {
        if(context == null || textView == null) {
            return;
        }
        textView.setText(originalText);
        textView.setTextColor(originalTextColor);
        textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(context == null || textView == null) {
            return;
        }

        textView.setClickable(false);
        textView.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        // Integer division floors the remaining time, so 59500 ms left shows 59.
        textView.setText("等待" + millisUntilFinished/1000 +"秒");
    }
}
