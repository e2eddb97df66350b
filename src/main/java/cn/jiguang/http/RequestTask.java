/*
 * Runs one HttpRequest through HttpUtils.doGet on an AsyncTask background thread, using the
 * context given at construction, and returns the HttpResponse from doInBackground.
 */
package cn.jiguang.http;

import android.content.Context;
import android.os.AsyncTask;

final class RequestTask extends AsyncTask {
	private Context context;
	private HttpCallback callback;

	public RequestTask(Context context, HttpCallback callback) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The cast requires an HttpRequest array, which is what getAsync passes; only the first
		// element is used, and an empty array yields null.
		HttpRequest[] requests = (HttpRequest[]) params;
		if ((requests != null) && (requests.length != 0))
			return HttpUtils.doGet(this.context, requests[0]);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
	}

}
