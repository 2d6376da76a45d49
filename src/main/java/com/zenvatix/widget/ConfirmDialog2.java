package com.zenvatix.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvatix.poptube.R;

/** Dialog with an optional header image, a title, a message and two buttons; a button click also closes it. */
public class ConfirmDialog2 extends Dialog implements View.OnClickListener {
	private final TextView titleView;
	private final TextView messageView;
	private final Button negativeButton;
	private final Button positiveButton;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnClickListener positiveListener;

	public ConfirmDialog2(Context context) {
		super(context, R.style.FullHeightDialog);
		setContentView(R.layout.dlg_confirm);
		titleView = (TextView) findViewById(R.id.dlg_title);
		messageView = (TextView) findViewById(R.id.dlg_message);
		negativeButton = (Button) findViewById(R.id.dlg_cancel);
		positiveButton = (Button) findViewById(R.id.dlg_ok);
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
	}

	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}

	public void setMessage(int resId) {
		messageView.setText(resId);
	}

	public void setHeaderImage(int resId) {
		ImageView header = (ImageView) findViewById(R.id.dlg_header);
		header.setImageResource(resId);
		header.setVisibility(View.VISIBLE);
	}

	public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		negativeButton.setText(textId);
		negativeListener = listener;
	}

	public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		positiveButton.setText(textId);
		positiveListener = listener;
	}

	@Override
	public void onClick(View v) {
		boolean positive = v == positiveButton;
		DialogInterface.OnClickListener listener = positive ? positiveListener : negativeListener;
		dismiss();
		if (listener != null)
			listener.onClick(this, positive ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
	}
}
