package net.tsz.afinal.http;

/** Stand-in for afinal's AjaxCallBack (afinal is not served by any registry we reach): request callbacks, all run on the main looper. */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	/** errorNo: the HTTP status code, or 0 when no response came. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
