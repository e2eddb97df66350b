/*
 * Fetches one URL into a folder picked by type, unless the target file already exists, and then
 * announces the file. For the HTML type it posts EventMainHtml(true) on the default EventBus; for
 * the picture type it shows the saved path and asks the media scanner to index the file. The same
 * announcement runs whether the file was just downloaded or already on disk, so callers see one
 * outcome either way. The download goes through OkHttpUtils with a FileCallBack, whose callbacks
 * arrive after download() has returned.
 */
package com.solrira.furniture.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.solrira.furniture.app.BaseApplication;
import com.solrira.furniture.event.EventMainHtml;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import okhttp3.Call;

public class FileDownloader {

    public static final int TYPE_PICTURES = 1;

    public static final int TYPE_HTML = 2;

    /**
     * This is the shared public Pictures folder on external storage, so saved images reach the
     * gallery once the scan broadcast is sent.
     */
    private static final String PICTURE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Pictures";

    // The home page runs with the JavaScript bridge, so it is kept in the app's own files, which
    // no other app can write.
    public static final String HTML_DIR = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "html";

    private String fileName;

    private String url;

    private String saveDir;

    /**
     * The constructor only records values; nothing is read or written until download().
     */
    public FileDownloader(String fileName, String url, int type) {
        this.fileName = fileName;
        this.url = url;

        switch (type) {
            case TYPE_PICTURES:
                saveDir = PICTURE_DIR;
                break;
            case TYPE_HTML:
                saveDir = HTML_DIR;
                break;
        }
    }

    public void download() {
        try {
            File file = new File(saveDir + File.separator + fileName);

            // An existing file is never downloaded again or checked for freshness, so refreshing
            // it means deleting it first.
            if (!file.exists()) {
                startDownload(file);
            } else {
                // The type itself is not kept, so the folder string is compared to tell the two
                // cases apart.
                if (saveDir.equals(HTML_DIR)) {
                    EventBus.getDefault().post(new EventMainHtml(true));
                }

                if (saveDir.equals(PICTURE_DIR)) {
                    ToastUtil.showToast("下载到:" + saveDir + File.separator + fileName);
                    BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            }
        } catch (Exception ex) {
            // Exceptions thrown while checking or starting the download are only printed; no toast
            // or event follows them.
            ex.printStackTrace();
        }
    }

    private void startDownload(File file) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(saveDir, fileName)
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows a toast only and posts no event, so listeners
                        // waiting for the HTML hear nothing.
                        ToastUtil.showToast("下载失败");
                    }

                    @Override
                    public void onResponse(File response, int i) {
                        onFileSaved(response, i);
                    }

                    // Mirrors the already-exists branch of download(), so both paths finish the
                    // same way.
                    public void onFileSaved(File f, int i) {

                        if (saveDir.equals(HTML_DIR)) {
                            EventBus.getDefault().post(new EventMainHtml(true));
                        }

                        if (saveDir.equals(PICTURE_DIR)) {
                            ToastUtil.showToast("下载到:" + saveDir + File.separator + fileName);
                            // scans the originally requested target file
                            BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        }

                    }

                });
    }

}
