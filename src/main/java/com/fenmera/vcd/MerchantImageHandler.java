package com.fenmera.vcd;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.Map;

/**
 * Handler that swaps a progress bar for a loaded image. It touches views, so it must be bound to
 * the UI thread's Looper.
 */
final class MerchantImageHandler extends Handler {
	
	final ProgressBar progressBar;
	final ImageView imageView;
	final MerchantFullDetailActivity detailActivity;
	
	MerchantImageHandler(MerchantFullDetailActivity activity, ProgressBar bar, ImageView view){
		detailActivity = activity;
		progressBar = bar;
		imageView = view;
	}
	
	
	
	@Override
	public final void handleMessage(Message message) {
		// For what 1, obj is an Exception and the spinner becomes INVISIBLE. For what 2, obj
		// is a Map holding the Bitmap under "image".
		switch (message.what) {
		case 1:
			progressBar.setVisibility(View.INVISIBLE);
			break;
		case 2:
			Bitmap bitmap = (Bitmap) ((Map) message.obj).get("image");
			progressBar.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(bitmap);
			break;
		default:
			break;
		}
	}

}
