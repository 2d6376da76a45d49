/*
 * Abstract FrameLayout base that only offers the single-Context constructor to subclasses.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseListView extends FrameLayout {

	public BaseListView(Context context) {
		super(context);
	}

}
