package com.solrira.furniture.http.api;

import com.google.gson.Gson;
import com.solrira.furniture.app.BaseApplication;
import com.solrira.furniture.http.model.ErrorRes;

public class ApiCallbacks {

    /**
     * One Gson instance is shared by every API call across background threads; Gson is thread-safe
     * once built.
     */
    public static Gson gson = new Gson();

    /**
     * Reads the body as ErrorRes, or gives null when it does not parse, so a second failed parse
     * in a request's catch leaves the callback's argument null instead of ending the app.
     */
    protected static ErrorRes parseError(String body) {
        try {
            return gson.fromJson(body, ErrorRes.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts to the main handler and returns at once, so the task runs later on the UI thread.
     */
    public static void runOnUiThread(Runnable task) {
        BaseApplication.getMainHandler().post(task);
    }

    // The *Api classes call runOnUiThread under these names too.
    public static void post(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnMain(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public interface ApiCallback {
        public void onFailUI(Object... object);
        public boolean onPreRun();
        /**
         * Receives the typed result or an ErrorRes, which can be null, so implementations check
         * the type before casting.
         */
        public void onPostRun(Object... object);        //主线程
    }

    /**
     * The ApiCallback of the older screens, under their names: onPostRun reaches onSuccess, then
     * onResponse; onFailUI reaches onFailure, then onError; onPreRun asks isRetryable, then
     * isCancelled, then isCanceled. A screen overrides the ones it uses.
     */
    public static abstract class ResponseListener implements ApiCallback {
        public boolean isCanceled() {
            return false;
        }

        public boolean isCancelled() {
            return isCanceled();
        }

        public boolean isRetryable() {
            return isCancelled();
        }

        public void onResponse(Object... objects) {
        }

        public void onSuccess(Object... objects) {
            onResponse(objects);
        }

        public void onError(Object... objects) {
        }

        public void onFailure(Object... objects) {
            onError(objects);
        }

        @Override
        public boolean onPreRun() {
            return isRetryable();
        }

        @Override
        public void onPostRun(Object... objects) {
            onSuccess(objects);
        }

        @Override
        public void onFailUI(Object... objects) {
            onFailure(objects);
        }
    }

    public interface BooleanCallback {
        public void onResult(boolean result);
    }


    public static class EmptyCallback implements ApiCallback {
        @Override
        public boolean onPreRun() {
            return false;
        }

        @Override
        public void onFailUI(Object... object) {
        }

        @Override
        public void onPostRun(Object... object) {
        }
    }

}
