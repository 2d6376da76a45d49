package com.zenvatix.widget;

import android.app.AlertDialog;
import android.content.Context;

/** Yes / no question: message and two buttons. */
public class ConfirmDialog extends AlertDialog.Builder {
	public ConfirmDialog(Context context) {
		super(context);
	}
}
