/*
 * Calls RemoteApi.checkVersion with the logged-in member id, or an empty one, and acts on a
 * version reply. It stores the reply in VersionManager, starts downloading the H5 home page when
 * the reply carries that URL, and may show UpdateDialog. The dialog needs three things: the stored
 * "date" preference must not appear in today's date string, isnotice must equal "true", and the
 * installed version code must be below ver. A listener set beforehand hears onUpdateAvailable for
 * every version reply, even one that shows no dialog, and onCheckFinished after any reply that
 * reaches onPostRun.
 */
package com.solrira.furniture.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.bean.BeanVersion;
import com.solrira.furniture.dialog.UpdateDialog;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.model.ErrorRes;

/**
 * App update checker helper
 */
public class UpdateChecker {

    private Activity activity;
    private UpdateListener listener;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate() {
        BeanMemberInfoRes memberRes = MemberManager.getInstance().getMemberInfo();
        String memberId = "";

        // When there is no member info or the id is empty, an empty string is sent as the member
        // id.
        if (memberRes != null && !TextUtils.isEmpty(memberRes.getData().getMember_id())) {
            memberId = memberRes.getData().getMember_id();
        }

        RemoteApi.checkVersion(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                if (params[0] instanceof BeanVersion) {
                    BeanVersion version = (BeanVersion) params[0];
                    // Stored before the download and the dialog, so anything reading
                    // VersionManager afterwards sees this reply.
                    VersionManager.getInstance().setVersion(version);

                    if (!TextUtils.isEmpty(version.getData().getAndroid().getH5_homepage_url())) {
                        new FileDownloader(VersionManager.getInstance().getHomePage(),
                                version.getData().getAndroid().getH5_homepage_url(),
                                FileDownloader.TYPE_HTML).download();
                    }

                    showUpdateDialog(version);

                    if (listener != null) {
                        listener.onUpdateAvailable(version);
                    }
                } else if (params[0] instanceof ErrorRes) {

                }

                // Runs after both version and error replies. onFailUI is empty, so a failed
                // request never reaches onCheckFinished.
                if (listener != null) {
                    listener.onCheckFinished();
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, memberId);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    private void showUpdateDialog(BeanVersion version) {
        String lastDate = "0000-00-00";

        if (!TextUtils.isEmpty((String) PreferenceStore.getInstance().get("String", "date"))) {
            lastDate = (String) PreferenceStore.getInstance().get("String", "date");
        }

        // If today's date string from SessionUtils contains the stored "date", the dialog is
        // skipped; this method only reads that preference.
        if (!SessionUtils.getCurrentDate().contains(lastDate)) {
            if ("true".equals(version.getData().getAndroid().getIsnotice())
                    && AppUtils.getAppVersionCode() < Integer.valueOf(version.getData().getAndroid().getVer())) {
                UpdateDialog updateDialog = new UpdateDialog(activity, version);
                updateDialog.show();
            }
        }
    }

    public interface UpdateListener {
        void onUpdateAvailable(BeanVersion version);

        void onCheckFinished();
    }
}
