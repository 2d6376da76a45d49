/*
 * Click handler whose onClick ignores the tap and has no effect.
 */
package com.cyledex.itube.util;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	EmptyClickListener() {
	}

	@Override
	public void onClick(View v) {

	}

}
