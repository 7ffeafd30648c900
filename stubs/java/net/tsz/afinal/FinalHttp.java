package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Stand-in for afinal's FinalHttp (afinal is not served by any registry we reach): a url-encoded
 * form POST on a background thread; the callbacks run on the main looper.
 */
public class FinalHttp {

	private int timeout = 10000;

	/** Connect and read timeout in ms. */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		callBack.onStart();
		final Handler main = new Handler(Looper.getMainLooper());
		final byte[] body = (params == null ? "" : params.toString()).getBytes(StandardCharsets.UTF_8);
		new Thread(() -> {
			int code = 0;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
				code = conn.getResponseCode();
				if (code < 200 || code > 299) {
					throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
				}
				final String text;
				try (InputStream in = conn.getInputStream()) {
					text = readAll(in);
				}
				main.post(() -> callBack.onSuccess(text));
			} catch (final IOException e) {
				final int errorNo = code;
				main.post(() -> callBack.onFailure(e, errorNo, e.getMessage()));
			}
		}, "FinalHttp").start();
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
