/*
 * Receives the result of a comment post on the thread that owns this Handler and updates
 * AddCommentActivity from it. Code 101 clears the stored draft, shows a success toast, returns
 * RESULT_OK and closes the screen. Code 102 keeps the screen open and saves the text that was sent
 * as a draft. Any other code just closes the screen.
 */
package com.zenvatix.component;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.zenvatix.poptube.R;

class AddCommentHandler extends Handler {
    final AddCommentActivity activity;

    AddCommentHandler(AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Cleared first for every result, so SubmitCommentListener accepts the next click whether
        // the post worked or not.
        activity.busy = false;
        String message = "";
        switch (msg.what) {
            case 101:
                // Clearing the whole prefs file also removes any draft saved by an earlier failed
                // post.
                activity.commentPrefs.edit().clear().commit();
                message = activity.getString(R.string.add_comment_successed);
                activity.showToast(message);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;

            case 102:
                // 失败保存为草稿
                SharedPreferences.Editor edit = activity.commentPrefs.edit();
                // draftComment is the text SubmitCommentListener sent, so the failed comment is
                // kept under the "comment" key.
                edit.putString("comment", activity.draftComment);
                edit.commit();
                message = activity.getString(R.string.add_comment_failed);
                activity.showToast(message);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
