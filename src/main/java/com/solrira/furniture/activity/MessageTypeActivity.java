package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.solrira.furniture.R;
import com.solrira.furniture.adapter.MessageAdapter;
import com.solrira.furniture.bean.BeanMessageType;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.xmpp.chat.ChatIds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file MessageTypeActivity
 * @brief 消息分类
 */
public class MessageTypeActivity extends MyBaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MessageAdapter adapter;
    /**
     * Last successful getMessageType response; replaced on each successful load.
     */
    private BeanMessageType messageType;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.view_message_value);
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reloads on every return to the screen, so the unread count and last message stay current
     * after leaving the chat.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadMessageTypes();
    }

    /**
     * 带上聊天会话的未读数和最后一条消息，获取消息分类
     */
    public void loadMessageTypes() {
        // The final true has the SDK create the conversation when it does not exist yet, so
        // conversation is not null here.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("solrira", ChatIds.toConversationType(1), true);
        EMMessage lastMessage = conversation.getLastMessage();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("c_msg_cnt", conversation.getUnreadMsgCount());
            // With no message yet, the time and title are still sent, as empty strings.
            if (lastMessage != null) {
                jsonObject.put("c_msg_lasttime", String.valueOf(lastMessage.getMsgTime()));
                jsonObject.put("c_msg_title", lastMessage.getBody().toString());
            } else {
                jsonObject.put("c_msg_lasttime", "");
                jsonObject.put("c_msg_title", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        ShopApi.getMessageType(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                dismissLoading();
                if (params[0] instanceof BeanMessageType) {
                    messageType = (BeanMessageType) params[0];
                    // Clearing first keeps repeated resumes from stacking the same rows; cation
                    // entries are listed before acticity ones.
                    adapter.clearData();
                    adapter.addData(messageType.getData().getCation());
                    adapter.addData(messageType.getData().getActicity());
                } else if (params[0] instanceof ErrorRes) {
                    // Other errors are ignored, and the list keeps its previous content.
                    if ("need_login".equals(((ErrorRes) params[0]).res)) {
                        new LoginManager(MessageTypeActivity.this).openLoginActivity();
                    }
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, jsonObject.toString());
    }


    @OnClick(R.id.image_back)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }
}
