/*
 * Once loading completes, replaces the image in a comment photo view with the circular version
 * from CommentAdapter.roundBitmap.
 */
package com.cyledex.itube.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CommentImageListener extends SimpleImageLoadingListener {

		final CommentAdapter adapter;
		
		CommentImageListener(CommentAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

			// A null bitmap makes roundBitmap return null, which clears the view.
			ImageView thumb = ((ImageView) view);
			thumb.setImageBitmap(adapter.roundBitmap(loadedImage));
		}
	}
