/*
 * Shows the messages of one type in a list fetched from ShopApi by a type id passed in the intent.
 * When a row is tapped, AdClickHandler opens its target and the message is signed on the server. A
 * successful sign reloads the whole list. classifyList is the one list shared by the adapter, the
 * click handler and the load callback. It is refilled in place, so the adapter picks up new rows
 * on notify. A "need_login" error from loading opens the login screen.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.MsgClassifyAdapter;
import com.solrira.furniture.helper.AdClickHandler;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.MsgClassifyRes;
import com.solrira.furniture.http.model.MsgSignRes;

import java.util.ArrayList;
import java.util.List;

/**
 * @file MessageclassifyListActivity
 * @brief 消息类型列表
 */
public class MessageclassifyListActivity extends MyBaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.no_data)
    TextView noData;
    /**
     * The same instance is handed to the adapter, so it is only ever cleared and refilled, never
     * replaced.
     */
    private List<MsgClassifyRes.MsgClassifyData> classifyList = new ArrayList<>();
    private MsgClassifyAdapter adapter;
    public static final String EXTRA_MSG_TYPE_ID = "msg_type_id";
    /**
     * Stays "" when the extra is missing or empty, and is sent as-is to both the list and sign
     * requests.
     */
    private String msgTypeId = "";
    private AdClickHandler jumper;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_messageclassify_list);
        ButterKnife.bind(this);
        // Overwrites the default only when the extra holds text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_MSG_TYPE_ID)))
            msgTypeId = getIntent().getStringExtra(EXTRA_MSG_TYPE_ID);
        jumper = new AdClickHandler(this);
    }

    @Override
    public void requestData() {
        loadMessages();
    }

    @Override
    public void initData() {
        // An optional "title" extra replaces the default screen title.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title")))
            tvTitle.setText(getIntent().getStringExtra("title"));
        else
            tvTitle.setText(getString(R.string.view_message_value));
        adapter = new MsgClassifyAdapter(this, classifyList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used as an index into classifyList, the list given to the
                // adapter.
                MsgClassifyRes.MsgClassifyData data = classifyList.get(position);
                // Navigation is driven by the row's red_type, url_address and title.
                jumper.handleClick(data.red_type, data.url_address, data.title);
                // The message is signed as soon as it is tapped; a successful sign reloads the
                // list through requestData.
                signMessage(data.comment_id);
            }
        });
    }

    /**
     * 获取同类型的消息列表
     */
    public void loadMessages() {
        // The loading indicator is dismissed in onPostRun.
        showLoading();
        ShopApi.getMsgListByType(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                dismissLoading();
                // params[0] is checked by type: a MsgClassifyRes refills the list, an ErrorRes is
                // checked for login, and anything else is ignored.
                if (params[0] instanceof MsgClassifyRes) {
                    MsgClassifyRes res = (MsgClassifyRes) params[0];
                    classifyList.clear();
                    classifyList.addAll(res.data);
                    adapter.notifyDataSetChanged();
                    // An empty result shows the no-data text; any rows hide it again.
                    if (classifyList.size() <= 0)
                        noData.setVisibility(View.VISIBLE);
                    else
                        noData.setVisibility(View.GONE);
                } else if (params[0] instanceof ErrorRes) {
                    // Only the "need_login" error is acted on; other error values leave the screen
                    // unchanged.
                    if ("need_login".equals(((ErrorRes) params[0]).res)) {
                        new LoginManager(MessageclassifyListActivity.this).openLoginActivity();
                    }
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, msgTypeId, SessionUtils.getDate());
    }


    /**
     * 消息签收，成功后刷新列表
     *
     * @param comment_id
     */
    public void signMessage(String comment_id) {
        // Unlike loading, signing shows no loading indicator.
        ShopApi.getMsgSign(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                if (params[0] instanceof MsgSignRes) {
                    // Only a res of exactly "success" triggers the reload.
                    if (((MsgSignRes) params[0]).res.equals("success")) {
                        requestData();
                    }
                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) params[0];
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, comment_id, msgTypeId, SessionUtils.getDate());
    }

    /**
     * The back image only closes the screen.
     */
    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }
}
