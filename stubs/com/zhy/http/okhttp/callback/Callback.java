// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp.callback.Callback): turns the response into T
// in the background; the other methods run on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Progress of the download, from 0 to 1, of total bytes.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * After onResponse or onError.
     */
    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
