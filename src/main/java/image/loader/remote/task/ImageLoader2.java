package image.loader.remote.task;

import android.graphics.BitmapFactory;
import android.os.Handler;

import com.helper.android.util.HttpFetcher;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a URL on a worker thread and posts the result to the handler: what 2 with the result,
 * what 1 with the Exception. Type 0 gives the body as a String, type 4 a Map with the decoded
 * Bitmap under "image".
 */
public final class ImageLoader2 {
	private final Handler handler;

	public ImageLoader2(Handler handler) {
		this.handler = handler;
	}

	public void load(final int type, final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream stream = HttpFetcher.openStream(url);
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int length;
					while ((length = stream.read(buffer)) > 0) {
						body.write(buffer, 0, length);
					}
					stream.close();
					byte[] bytes = body.toByteArray();
					Object result;
					if (type == 4) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("image", BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
						result = map;
					} else {
						result = new String(bytes, "UTF-8");
					}
					handler.obtainMessage(2, result).sendToTarget();
				} catch (Exception e) {
					handler.obtainMessage(1, e).sendToTarget();
				}
			}
		}.start();
	}
}
