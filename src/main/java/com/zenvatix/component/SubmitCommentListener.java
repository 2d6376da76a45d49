/*
 * Sends the comment typed in the EditText for AddCommentActivity's channel through its comment
 * service, using the activity's access token. The busy flag allows one post at a time.
 * AddCommentHandler clears the flag when the result arrives.
 */
package com.zenvatix.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenvatix.poptube.R;

class SubmitCommentListener implements View.OnClickListener
{
  final AddCommentActivity activity;

  private final EditText editText;


  SubmitCommentListener(AddCommentActivity activity, EditText editText)
  {
    this.activity = activity;
    this.editText = editText;
  }


  @Override
  public void onClick(View v) {
  	// Clicks while a post is in progress are ignored.
  	if(!activity.busy) {
	    // Kept on the activity so AddCommentHandler can save this exact text as a draft if the
	    // post fails.
	    activity.draftComment = editText.getText().toString();
	    if (TextUtils.isEmpty(activity.draftComment)) {
	      activity.showToast(activity.getString(R.string.no_comment));
	    } else {
	    	// Set before posting so a second click during the request cannot send the comment
	    	// twice.
	    	activity.busy = true;
	      activity.commentService.postComment(activity.accessToken, activity.draftComment,
	        activity.channelId);
	    }
    }
  }
}
