/*
 * Runs one URL through HttpUtils.doGet on an AsyncTask background thread, using the stored
 * context, and returns the resulting HttpResponse from doInBackground.
 */
package cn.jiguang.http;

import android.content.Context;
import android.os.AsyncTask;

final class UrlTask extends AsyncTask {

	private HttpCallback callback;
	private Context context;

	public UrlTask(HttpCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Expects the String array built by getAsync; only the first URL is fetched, and a missing
		// or empty array yields null.
		String[] urls = (String[]) params;
		if ((urls != null) && (urls.length != 0))
			return HttpUtils.doGet(this.context, urls[0]);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
	}

}
