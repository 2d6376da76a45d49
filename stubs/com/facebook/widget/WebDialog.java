// Stand-in for Facebook SDK 3.x WebDialog: the feed dialog is a local Share/Cancel dialog showing the post (no network).
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {
  private static int posts;
  private OnCompleteListener listener;
  private Bundle result;

  public interface OnCompleteListener {
    void onComplete(Bundle values, FacebookException error);
  }

  WebDialog(Context context, Bundle params, OnCompleteListener l) {
    super(context);
    listener = l;
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    for (String key : new String[] {"name", "caption", "description", "link"}) {
      TextView t = new TextView(context);
      t.setText(params.getString(key, ""));
      root.addView(t);
    }
    Button share = new Button(context), cancel = new Button(context);
    share.setText("Share");
    cancel.setText("Cancel");
    share.setOnClickListener(v -> {
      result = new Bundle();
      result.putString("post_id", "me_" + (++posts));
      dismiss();
    });
    cancel.setOnClickListener(v -> dismiss());
    root.addView(share);
    root.addView(cancel);
    setContentView(root);
    setOnDismissListener(d -> {
      if (listener == null) return;
      OnCompleteListener done = listener;
      listener = null;
      if (result != null) done.onComplete(result, null);
      else done.onComplete(null, new FacebookOperationCanceledException("User canceled"));
    });
  }

  public static class FeedDialogBuilder {
    private final Context context;
    private final Bundle params;
    private OnCompleteListener listener;

    public FeedDialogBuilder(Context context, Session session, Bundle params) {
      if (session == null || !session.isOpened()) throw new FacebookException("Attempted to use a Session that was not open.");
      this.context = context;
      this.params = params == null ? new Bundle() : params;
    }

    public FeedDialogBuilder setOnCompleteListener(OnCompleteListener l) {
      listener = l;
      return this;
    }

    public WebDialog build() {
      return new WebDialog(context, params, listener);
    }
  }
}
