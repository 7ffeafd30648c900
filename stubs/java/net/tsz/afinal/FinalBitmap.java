package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for afinal's FinalBitmap (afinal is not served by any registry we reach): shows the
 * loading image, loads the picture (http(s) URL, file: URL or file path) on a background thread and
 * shows it, or the fail image, on the main looper.
 */
public class FinalBitmap {

	/** The latest request per view (main thread only), so a recycled list row keeps its newest picture. */
	private static final Map<View, Object> pending = new WeakHashMap<View, Object>();

	private final Context context;
	private int loadingImage;
	private int loadfailImage;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	/**
	 * Unlike afinal, there is no memory or disk cache: every call loads the picture again, on a
	 * new thread.
	 */
	public void display(final View view, final String url) {
		final Object request = new Object();
		pending.put(view, request);
		if (loadingImage != 0) {
			showResource(view, loadingImage);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			final Bitmap bitmap = load(url);
			main.post(() -> {
				if (pending.get(view) != request) {
					return;
				}
				pending.remove(view);
				if (bitmap == null) {
					if (loadfailImage != 0) {
						showResource(view, loadfailImage);
					}
				} else if (view instanceof ImageView) {
					((ImageView) view).setImageBitmap(bitmap);
				} else {
					view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
				}
			});
		}, "FinalBitmap").start();
	}

	private static void showResource(View view, int resId) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(resId);
		} else {
			view.setBackgroundResource(resId);
		}
	}

	/** The decoded picture, or null. */
	private static Bitmap load(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			if (url.startsWith("/")) {
				return BitmapFactory.decodeFile(url);
			}
			if (url.startsWith("file:")) {
				return BitmapFactory.decodeFile(Uri.parse(url).getPath());
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			try (InputStream in = conn.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (Exception e) {
			return null;
		}
	}
}
