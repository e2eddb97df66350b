/*
 * Shows the update prompt for a server version: a header image, a list of change notes from the
 * version data, and accept and decline buttons. Accepting hands the version to DownloadDialog2 and
 * starts the update. Declining stores the current day under the preference key date. When the
 * update is mandatory the decline button is hidden, and since the dialog cannot be cancelled,
 * accepting is then the only way out.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.adapter.UpdateMessageAdapter;
import com.solrira.furniture.bean.BeanVersion;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.view.DialogRecyclerView;

//app更新弹窗
public class UpdateDialog extends BaseDialog {

    private ImageView headImage;
    private TextView positiveButton, negativeButton;
    private UpdateMessageAdapter descAdapter;
    private DialogRecyclerView recyclerView;
    private BeanVersion version;
    
    public UpdateDialog(Activity activity, BeanVersion version) {
        super(activity);
        this.version = version;
    }

    @Override
    protected void createDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view).setCancelable(false);
        
        headImage = (ImageView) view.findViewById(R.id.image_head);
        negativeButton = (TextView) view.findViewById(R.id.tv_negative);
        positiveButton = (TextView) view.findViewById(R.id.tv_positive);
    
        Glide.with(activity).load(R.drawable.tankuang_pg)
                .into(headImage);

        recyclerView = (DialogRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHeight(150);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        descAdapter = new UpdateMessageAdapter();
        recyclerView.setAdapter(descAdapter);
        descAdapter.addMessages(version.getData().getAndroid().getDesc_list());

        // Only the exact string true makes the update mandatory; any other value, including null,
        // leaves the decline button visible.
        if ("true".equals(version.getData().getAndroid().getIsmust())) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
        }
        
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores only the text before the first space of SessionUtils.getDate().
                PreferenceStore.getInstance().put("date",SessionUtils.getDate().split(" ")[0],"String");
                dismiss();
            }
        });
        
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download dialog builds its own progress UI from the same activity and
                // version, so this dialog can be dismissed right after.
                new DownloadDialog2(activity,version).startUpdate();
                dismiss();
            }
        });
        
        // dialog is assigned only after all views and listeners are set up.
        dialog = builder.create();
    }
}
