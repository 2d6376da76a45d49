/*
 * When it is not the task root, because other activities already sit in its task, it only finishes
 * and leaves the user on the activity beneath it.
 */
package com.zenvatix.component;

import android.content.Intent;
import android.os.Bundle;

/**
 * 作为任务根启动时转到SplashAct，随后立即关闭自己
 */
public class TransparentActivity extends BaseActivity{
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isTaskRoot()) {
            Intent i = new Intent(this, SplashAct.class);
            startActivity(i);
        }
        finish();
    }
}
