// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp.callback.FileCallBack): saves the response body
// to destFileDir/destFileName, reporting progress, and hands on the saved file.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        byte[] buffer = new byte[8192];
        long sum = 0;
        long reported = -1;
        InputStream in = body.byteStream();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    sum += len;
                    // Reports each whole percent once, and every chunk when the length is unknown.
                    long percent = total > 0 ? sum * 100 / total : sum;
                    // The library posts progress after every chunk it reads, while this stub skips
                    // chunks that leave the whole percent unchanged.
                    if (percent == reported) {
                        continue;
                    }
                    reported = percent;
                    final long done = sum;
                    OkHttpUtils.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // With an unknown length this stub reports 0, where the library
                            // divides by the length of -1 and reports a negative fraction.
                            inProgress(total > 0 ? done * 1.0f / total : 0f, total, id);
                        }
                    });
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }
}
