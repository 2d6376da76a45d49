package com.zenvatix.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenvatix.poptube.R;

/** Modal spinner with a progress text ("n/total") for the delete and add-to batches. */
public class DeleteProgressDialog extends Dialog {
	public final TextView messageView;

	public DeleteProgressDialog(Context context) {
		super(context, R.style.FullHeightDialog);
		setContentView(R.layout.dlg_progress);
		messageView = (TextView) findViewById(R.id.dlg_progress_text);
	}
}
