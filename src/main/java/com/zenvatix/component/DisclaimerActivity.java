/*
 * Shows the disclaimer with agree and disagree buttons, whose listeners are given this activity.
 * Neither a touch outside the window nor a first back press closes it.
 */
package com.zenvatix.component;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zenvatix.poptube.R;

/**
 * 点击同意才能进入首页
 *
 */
public class DisclaimerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        setFinishOnTouchOutside(false);
        findViewById(R.id.but_agree).setOnClickListener(new DisclaimerAgreeListener(this));
        findViewById(R.id.but_disagree).setOnClickListener(new DisclaimerDeclineListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the first back event. Held-key repeats and all other keys return false
        // without reaching the Activity defaults.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
