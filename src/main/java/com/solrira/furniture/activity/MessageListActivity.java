/*
 * Shows two lists that arrive in one request, message categories and promotional activities, and
 * opens a detail screen for whichever row is tapped. initView finds the views and wires up the
 * back and customer-service clicks. initData attaches adapters built over the two member lists,
 * and loadMessages, run from onResume, refills those lists from the server. The adapters are
 * created on the same list objects that loadMessages later clears and refills, so if initData had
 * not run before a response arrived, the notify calls would hit null adapters.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.MessageActivityAdapter;
import com.solrira.furniture.adapter.MessageCationAdapter;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.MessageTypeRes;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.widget.BaseListView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView imageBack;
    private TextView title;
    private BaseListView cationsListView;
    private BaseListView activitysListView;
    private MessageCationAdapter cationAdapter;
    private MessageActivityAdapter activityAdapter;
    private RelativeLayout kefuLayout;
    /**
     * Holds the last successful response; only its data is copied into the two lists below.
     */
    private MessageTypeRes messageTypeRes;

    /**
     * Both lists belong to this activity and are handed to the adapters; they are changed in place
     * and never reassigned.
     */
    private List<MessageTypeRes.MessageTypeData.Activity> activityList = new ArrayList<>();
    private List<MessageTypeRes.MessageTypeData.Cation> cationList = new ArrayList<>();

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_list);
        imageBack = (ImageView) findViewById(R.id.image_back);
        title = (TextView) findViewById(R.id.tv_title);
        cationsListView = (BaseListView) findViewById(R.id.cations);
        activitysListView = (BaseListView) findViewById(R.id.activitys);
        kefuLayout = (RelativeLayout) findViewById(R.id.kefu);

        // Both views send their clicks to onClick, which switches on the view id.
        imageBack.setOnClickListener(this);
        kefuLayout.setOnClickListener(this);

    }

    @Override
    public void initData() {
        title.setText(getString(R.string.view_message_value));
        cationAdapter = new MessageCationAdapter(this, cationList);
        cationsListView.setAdapter(cationAdapter);
        // Opens the tapped category's message list, passing its msg_type_id and a title as extras.
        cationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String titleString = "";
                if (cationList.get(position).msg_type_name.equals("")) {
                    titleString = "";
                } else if (cationList.get(position).msg_type_name.equals("")) {
                    titleString = "";
                } else if (cationList.get(position).msg_type_name.equals("")) {
                    titleString = "";
                }
                Intent intent = new Intent(MessageListActivity.this, MessageclassifyListActivity.class);
                intent.putExtra("msg_type_id", cationList.get(position).msg_type_id);
                intent.putExtra("title", titleString);
                startActivity(intent);
            }
        });
        activityAdapter = new MessageActivityAdapter(this, activityList);
        activitysListView.setAdapter(activityAdapter);
        // Each activity row opens a web page: its url, comment_id and msg_type_id travel as
        // extras, and the title is always the fixed activity string.
        activitysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MessageListActivity.this, H5Activity.class);
                intent.putExtra("url", activityList.get(position).url);
                intent.putExtra("title", getResources().getString(R.string.solrira_activity));
                intent.putExtra("comment_id", activityList.get(position).comment_id);
                intent.putExtra("msg_type_id", activityList.get(position).msg_type_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        // Because the data reloads on every resume, coming back from a detail screen or from the
        // re-login flow shows fresh data.
        loadMessages();
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.kefu:
                Intent intent = new Intent(this, KeFuActivity.class);
                // With CLEAR_TOP, an existing customer-service screen in the task is brought
                // forward and the screens above it are removed, instead of a second copy being
                // stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the message types for the current session and replaces both lists on success. A
     * response that is neither a MessageTypeRes nor an ErrorRes only hides the loader, and an
     * ErrorRes other than need_login does nothing more.
     */
    public void loadMessages() {
        showLoading();
        ShopApi.getMessageTypes(new ApiCallbacks.ResponseListener() {
            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public void onResponse(Object... datas) {
                hideLoading();
                if (datas[0] instanceof MessageTypeRes) {
                    messageTypeRes = (MessageTypeRes) datas[0];
                    // The list is cleared and refilled rather than replaced with a new list, since
                    // the adapters were built on these exact list objects.
                    cationList.clear();
                    cationList.addAll(messageTypeRes.data.cation);
                    cationAdapter.notifyDataSetChanged();
                    activityList.clear();
                    activityList.addAll(messageTypeRes.data.acticity);
                    activityAdapter.notifyDataSetChanged();
                } else if (datas[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) datas[0];
                    // session expired: log in again, then reload
                    if ("need_login".equals(errorRes.res)) {
                        new LoginManager(MessageListActivity.this).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                                // Retries the whole request once re-login succeeds; if the new
                                // session again answers need_login, the cycle repeats.
                                loadMessages();
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Object... datas) {

            }
        }, SessionUtils.getDate());
    }
}
