/*
 * Downloads an update APK named after the server-reported version into a folder on external
 * storage, shows progress in a non-cancelable dialog and in a notification, then checks the file's
 * MD5 against the expected value and launches the system installer. startUpdate derives apkPath
 * and calls checkAndDownload, which installs a file that already exists or starts the OkHttp
 * download. The download callback calls installApk when it finishes without error. The downloading
 * flag, the dialog and notification id 1 are shared by these steps. An MD5 mismatch deletes the
 * file and runs startUpdate again, so the flow repeats until a matching file is installed or a
 * download fails.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanVersion;
import com.solrira.furniture.helper.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import okhttp3.Call;

public class DownloadDialog2 {

    /**
     * Set while a download is in flight so checkAndDownload does not start a second one; cleared
     * in onError and onAfter.
     */
    private boolean downloading = false;
    private Activity activity;
    private NotificationManager notificationManager;
    private AlertDialog progressDialog;
    /**
     * Computed once when the class loads: the external storage root plus a solrira folder, also
     * used as the target directory given to FileCallBack.
     */
    private static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "solrira";
    private BeanVersion version;
    private NumberProgressBar progressBar;
    /**
     * Set by startUpdate before any other step reads it; the download callback and installApk both
     * expect it to point at the file FileCallBack writes into downloadDir.
     */
    private String apkPath;

    public DownloadDialog2(Activity activity,BeanVersion version) {
        this.activity = activity;
        this.version = version;
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        initDialog();
    }
    
    /**
     * Builds the progress dialog but does not show it; downloadFile shows it and dismissDialog
     * hides it. Cancelable is off so the user cannot close it during the transfer.
     */
    private void initDialog(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_download,null);
        TextView titleView = (TextView)dialogView.findViewById(R.id.tv_title);
        titleView.setText(version.getData().getAndroid().getVername()+"版本，"+activity.getString(R.string.downloading));
        progressBar = (NumberProgressBar)dialogView.findViewById(R.id.progressBar);
        dialogBuilder.setView(dialogView);
    
        progressDialog = dialogBuilder.create();
        progressDialog.setCancelable(false);
    }
    
    public void dismissDialog(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    
    public void startUpdate(){
        // Example: version name 1.2.3 gives filename solrira123 and apkPath
        // downloadDir/solrira123.apk, so each version name gets its own file.
        String filename = "solrira" + version.getData().getAndroid().getVername().replace(".", "");
        apkPath = downloadDir + File.separator + filename + ".apk";
        checkAndDownload(version.getData().getAndroid().getDown(), filename + ".apk");
    }
    
    private void checkAndDownload(String rquestURL, String downloadFileName) {
        try {
            File apk = new File(apkPath);
            // An existing file skips the network entirely and goes straight to the MD5 check in
            // installApk.
            if (!apk.exists()) {
                if (!downloading) {
                    downloadFile(rquestURL, downloadFileName);
                } else {
                    ToastUtil.showShortToast("正在下载...");
                }
            } else {
                installApk(apkPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void installApk(String filePath) {
        File apkFile = new File(filePath);
        if (apkFile != null && apkFile.exists()) {
            // Compared with String.equals against the server value, so the expected MD5 must be
            // the same lowercase 32-character hex that toHexString produces.
            String md5Str = md5Of(apkFile);
            // 校验MD5，不一致则删除后重新下载
            if (md5Str.equals(version.getData().getAndroid().getVer_md5())) {
                dismissDialog();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= 24){
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileProvider.getUriForFile(activity, "com.solrira.furniture.fileprovider", apkFile);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                }else{
                    intent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
                }
                // 1006 is the request code the result comes back with in the activity's
                // onActivityResult.
                activity.startActivityForResult(intent,1006);
                PendingIntent pendingIntent = PendingIntent.getActivity(activity, 1, intent, PendingIntent.FLAG_ONE_SHOT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(activity);
                builder.setSmallIcon(R.mipmap.logo)
                        .setContentTitle(activity.getString(R.string.app_name))
                        .setContentText(activity.getString(R.string.download_complete))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                // Uses the same id 1 as the progress notification, so it replaces that
                // notification with one whose tap reopens the installer once.
                notificationManager.notify(1, builder.build());
            } else {
                // Deleting first makes the existence check in checkAndDownload fail, which sends
                // startUpdate into a fresh download.
                apkFile.delete();
                ToastUtil.showShortToast("解析异常，重新下载!!!");
                startUpdate();
            }
        }
    }

    private void downloadFile(String url, final String apkName) {
        // Set before the request so a repeated startUpdate during the transfer only shows a toast.
        downloading = true;
        progressDialog.show();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(activity);
        builder.setSmallIcon(R.mipmap.logo).setContentTitle(activity.getString(R.string.app_name)).setContentText(activity.getString(R.string.downloading));
        notificationManager.notify(1, builder.build());
        OkHttpUtils.get().url(url). build().execute(new FileCallBack(downloadDir, apkName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total,id);
                // progress is a fraction from 0 to 1; for example 0.42 becomes 42 on both the
                // dialog bar and the notification, whose maximum is 100.
                progressBar.setProgress((int)(progress * 100));
                builder.setProgress(100, (int) (progress * 100), false);
                notificationManager.notify(1, builder.build());
            }
                // Records an error so that onAfter skips the install step.
                private boolean failed = false;
                @Override
                public void onError(Call call, Exception e, int id) {
                    failed = true;
                    ToastUtil.showShortToast("请检查网络或者SD卡");
                    dismissDialog();
                    downloading = false;
                }
                @Override
                public void onResponse(File response, int id) {
                    handleFile(response, id);
                }
                public void handleFile(File bean, int id) { }
                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    // Cleared before installApk because an MD5 mismatch there calls startUpdate,
                    // and the guard in checkAndDownload would otherwise block that retry.
                    downloading = false;
                    dismissDialog();
                    if (!failed) {
                        ToastUtil.showLongToast(activity.getString(R.string.download_complete) + apkPath);
                        installApk(apkPath);
                    }
                }
            });
    }
    
    /**
     * Streams the file through MD5 in 1024-byte chunks and returns the digest as lowercase hex;
     * returns null if the path is not a regular file or any read error occurs.
     */
    public static String md5Of(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte[] buffer = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return toHexString(digest.digest());
    }

    /**
     * Turns each byte into two lowercase hex digits, padding single digits with a leading zero:
     * byte 0x0A gives a, padded to 0a, and byte -1 masks to 255 and gives ff. Returns null for a
     * null or empty array.
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder("");
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }
}
