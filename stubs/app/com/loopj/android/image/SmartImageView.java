// Stand-in for loopj's SmartImageView (not served): an ImageView that loads its image from a url
// off the UI thread. A failed load leaves the view as it was.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(final String url) {
		// Each call downloads again on its own thread; the library's version keeps a cache of web
		// images.
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap;
				try (InputStream in = new URL(url).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					Log.w("SmartImageView", "cannot load " + url + ": " + e);
					return;
				}
				if (bitmap != null) {
					post(new Runnable() {
						@Override
						public void run() {
							setImageBitmap(bitmap);
						}
					});
				}
			}
		}.start();
	}
}
