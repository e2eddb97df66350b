package com.solrira.furniture.http.api;

import com.google.gson.Gson;
import com.solrira.furniture.app.BaseApplication;

public class ApiCallbacks {

    /**
     * One Gson instance is shared by every API call across background threads; Gson is thread-safe
     * once built.
     */
    public static Gson gson = new Gson();

    /**
     * Posts to the main handler and returns at once, so the task runs later on the UI thread.
     */
    public static void runOnUiThread(Runnable task) {
        BaseApplication.getMainHandler().post(task);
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
