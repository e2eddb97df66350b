/*
 * Downloads a file from a URL into a fixed folder on external storage and then opens it with a
 * view intent. Progress shows both in the dialog's NumberProgressBar and in notification id 1.
 * start first checks whether the target file exists: if it does, the dialog is dismissed and the
 * file opened; otherwise a single download begins, guarded by the downloading flag. The
 * OkHttpUtils FileCallBack drives the rest. It updates progress, opens the file after a successful
 * transfer or shows a toast on error, and on both paths dismisses the dialog and clears the flag.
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
import com.solrira.furniture.helper.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DownloadDialog extends BaseDialog {

  private NumberProgressBar progressBar;

  private String url;
  private String extension;
  private String fileName;
  private String filePath;
  private NotificationManager notificationManager;
  /**
   * True from the moment a download starts until its callback finishes, so repeated start calls do
   * not begin a second transfer.
   */
  private boolean downloading = false;

  /**
   * Computed once, when the class loads.
   */
  private static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "homedecor";

  public DownloadDialog(Activity activity, String fileName, String url) {
    super(activity);
    this.url = url;

    if (url.endsWith(".pdf")) {
      extension = "pdf";
    }
    // For fileName "manual" and a URL ending in ".pdf" this gives "manual.pdf", and filePath
    // becomes DOWNLOAD_DIR plus a separator plus "manual.pdf".
    this.fileName = fileName + "." + extension;
    this.filePath = DOWNLOAD_DIR + File.separator + this.fileName;
    this.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  @Override
  protected void createDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    View v = LayoutInflater.from(activity).inflate(R.layout.dialog_download, null);

    TextView titleView = (TextView) v.findViewById(R.id.tv_title);
    titleView.setText(activity.getString(R.string.downloading));

    progressBar = (NumberProgressBar) v.findViewById(R.id.progressBar);

    builder.setView(v);
    dialog = builder.create();
    dialog.setCancelable(false);
  }

  public void start() {
    downloadOrOpen();
  }

  private void downloadOrOpen() {
    try {
      File pdf = new File(filePath);
      // Existence of the final file is the only check; a file already present is opened rather
      // than downloaded again.
      if (!pdf.exists()) {
        if (!downloading) {
          downloadFile(url, fileName);
        } else {
          // A second start during a download only shows the downloading toast.
          ToastUtil.showShort(activity.getString(R.string.downloading));
        }
      } else {
        dismiss();
        openDownloadedFile();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void openDownloadedFile() {
    File file = new File(filePath);
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Intent.ACTION_VIEW);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Uri uri = FileProvider.getUriForFile(activity, "com.solrira.furniture.fileprovider", file);
      intent.setDataAndType(uri, "application/" + extension);
    } else {
      intent.setDataAndType(Uri.fromFile(file), "application/" + extension);
    }
    activity.startActivity(intent);

    // The same view intent backs the notification, so tapping it opens the file. FLAG_ONE_SHOT
    // lets that PendingIntent be used only once.
    PendingIntent pendingIntent = PendingIntent.getActivity(activity, 1, intent, PendingIntent.FLAG_ONE_SHOT);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(activity);
    builder.setSmallIcon(R.mipmap.logo)
        .setContentTitle(activity.getString(R.string.app_name))
        .setContentText(activity.getString(R.string.download_complete))
        .setContentIntent(pendingIntent)
        .setAutoCancel(true);
    // Reuses id 1, so this replaces the progress notification instead of adding a second one.
    notificationManager.notify(1, builder.build());
  }

  private void downloadFile(String url, String fileName) {
    // Set before the request starts so that a start call made meanwhile sees it.
    downloading = true;
    show();

    final NotificationCompat.Builder builder = new NotificationCompat.Builder(activity);
    builder.setSmallIcon(R.mipmap.logo)
        .setContentTitle(activity.getString(R.string.app_name))
        .setContentText(activity.getString(R.string.downloading));
    notificationManager.notify(1, builder.build());

    OkHttpUtils.get()
        .url(url)
        .build()
        .execute(new FileCallBack(DOWNLOAD_DIR, fileName) {

          // Set by onError so that onAfter, which follows either outcome, does not try to open a
          // file that failed to download.
          private boolean failed = false;

          public void onFileSaved(File file, int i) {
          }

          @Override
          public void onResponse(File response, int i) {
            onFileSaved(response, i);
          }

          @Override
          public void inProgress(float progress, long total, int id) {
            super.inProgress(progress, total, id);
            // progress is a fraction from 0 to 1; for example 0.42 becomes 42 on both bars.
            progressBar.setProgress((int) (progress * 100));
            builder.setProgress(100, (int) (progress * 100), false);
            notificationManager.notify(1, builder.build());
          }

          @Override
          public void onAfter(int i) {
            super.onAfter(i);
            if (!failed) {
              ToastUtil.showLong(activity.getString(R.string.download_complete) + filePath);
              openDownloadedFile();
            }
            dismiss();
            // Cleared after dismiss on every path, so a later start can try again.
            downloading = false;
          }

          @Override
          public void onError(Call call, Exception e, int i) {
            failed = true;
            ToastUtil.showShort("请检查网络或者SD卡");
            dismiss();
            downloading = false;
          }
        });
  }

}
