/*
 * Handles the result of the Facebook share web dialog, shows a toast for a completed post or a
 * real error, and finishes the activity in every case.
 */
package com.zenvatix.component;

import android.os.Bundle;
import android.widget.Toast;

import com.zenvatix.poptube.R;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class FacebookShareCompleteListener implements WebDialog.OnCompleteListener {
  final FacebookShareActivity activity;

  FacebookShareCompleteListener(FacebookShareActivity facebookShareActivity) {
    activity = facebookShareActivity;
  }

  @Override
  public void onComplete(Bundle values, FacebookException error) {
    if (error == null) {
      final String postId = values.getString("post_id");
      // A success toast is shown only when the result bundle carries a post id.
      if (postId != null) {
        Toast.makeText(activity.getApplicationContext(), R.string.share_successed, Toast.LENGTH_SHORT)
            .show();
      }
    } else if (!(error instanceof FacebookOperationCanceledException)) {
      Toast.makeText(activity.getApplicationContext(), R.string.networt_err, Toast.LENGTH_SHORT).show();
    }
    activity.finish();
  }
}
