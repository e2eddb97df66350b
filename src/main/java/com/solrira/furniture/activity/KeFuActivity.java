/*
 * Opens a one-to-one support chat after logging into the Hyphenate chat service. initData shows a
 * loading indicator and calls prepareCredentials, which uses the device user name as both user
 * name and password and then calls loginChat. The login callbacks post result codes to the
 * handler, which runs on the thread that created it, the main thread for this field, and always
 * hides the loading indicator first. Code 204 registers the account on a worker thread and logs in
 * again, 202 closes the screen, 200 logs out and logs in again, and a successful login adds
 * ChatFragment. onDestroy clears pending messages and nulls the handler, and every sender checks
 * for null before posting.
 */
package com.solrira.furniture.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.solrira.furniture.R;
import com.solrira.furniture.helper.DeviceUtil;
import com.solrira.furniture.xmpp.chat.ChatIds;
import com.solrira.furniture.xmpp.ui.ChatFragment;

public class KeFuActivity extends MyBaseActivity {
    /**
     * Intent extra keys; openChatFragment copies each one that is non-empty into the fragment
     * arguments under the same key.
     */
    public static final String TITLE="title";
    public static final String PRICE="price";
    public static final String GOODS_NOTICE="goods_notice";
    public static final String IMAGE="image";
    public static final String SHARES_LINK="sharesLink";
    public static final String PRODUCT_ID="product_id";
    public static final String VIRTUAL_CAT_ID="virtual_cat_id";
    /**
     * Posted only after a successful login, and kept apart from the 200, 202 and 204 error codes
     * that onError forwards.
     */
    private static final int OPEN_CHAT_WHAT=10000;

    /**
     * Assigned only when DeviceUtil returns a non-empty name; otherwise it stays null.
     */
    private String userName;
    /**
     * Always set equal to userName in prepareCredentials.
     */
    private String password;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every message ends the loading indicator, including 204 and 200, even though both
            // start another login.
            hideLoading();
            super.handleMessage(msg);
            switch (msg.what){
                case 204:
                    // account does not exist yet: register it, then retry the login; a failed
                    // registration closes the screen as a refused login does
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // This runs on a worker thread; if the activity is destroyed
                                // meanwhile, the null check below drops the 202 message.
                                EMClient.getInstance().createAccount(userName,password);
                            } catch (HyphenateException e) {
                                if(handler!=null){
                                    handler.sendEmptyMessage(202);
                                }
                                return;
                            }
                            // The retry goes through the same callback, so its outcome reaches the
                            // handler again.
                            loginChat();
                        }
                    }).start();
                    break;
                case 202:
                    finish();
                    break;
                case 200:
                    // logoutChat is asynchronous, so loginChat starts without waiting for the
                    // logout to finish.
                    logoutChat();
                    loginChat();
                    break;
                case OPEN_CHAT_WHAT:
                    openChatFragment();
                    break;
            }

        }
    };

    @Override
    public void initContentView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_kefu);
    }

    @Override
    public void initData() {
        showLoading();
        prepareCredentials();
    }



    private void prepareCredentials() {

        if(!TextUtils.isEmpty(DeviceUtil.getUserName())){
            userName = DeviceUtil.getUserName();
        }

        // If no device user name was found, both the user name and the password are null when
        // login is called.
        password=userName;

        loginChat();
    }

    private void loginChat() {
        EMClient.getInstance().login(userName,password,new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded before OPEN_CHAT_WHAT is posted, so this
                // work is done before the fragment is added.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                if(handler!=null){
                    handler.sendEmptyMessage(OPEN_CHAT_WHAT);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Any other error code leaves what at 0, which matches no case; the handler then
                // only hides the loading indicator.
                Message message=new Message();
                switch (i){
                    case 204:
                        message.what=204;
                        break;
                    case 202:
                        message.what=202;
                        break;
                    case 200:
                        message.what=200;
                        break;
                }
                // The handler becomes null in onDestroy, so results that arrive after the screen
                // closes are dropped.
                if(handler!=null){
                    handler.sendMessage(message);
                }
            }
            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private void openChatFragment() {
        ChatFragment chatFragment=new ChatFragment();
        Bundle bundle=new Bundle();
        // Opens a single chat with a fixed peer id.
        bundle.putInt("chatType", ChatIds.CHATTYPE_SINGLE);
        bundle.putString("userId","solrira");
        // An extra that is missing or empty is left out of the arguments, so the fragment does not
        // receive that key at all.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(TITLE))){
            bundle.putString(TITLE,getIntent().getStringExtra(TITLE));
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra(PRICE))){
            bundle.putString(PRICE,getIntent().getStringExtra(PRICE));
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra(GOODS_NOTICE))){
            bundle.putString(GOODS_NOTICE,getIntent().getStringExtra(GOODS_NOTICE));
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra(IMAGE))){
            bundle.putString(IMAGE,getIntent().getStringExtra(IMAGE));
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra(SHARES_LINK))){
            bundle.putString(SHARES_LINK,getIntent().getStringExtra(SHARES_LINK));
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra(PRODUCT_ID))){
            bundle.putString(PRODUCT_ID,getIntent().getStringExtra(PRODUCT_ID));
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra(VIRTUAL_CAT_ID))){
            bundle.putString(VIRTUAL_CAT_ID,getIntent().getStringExtra(VIRTUAL_CAT_ID));
        }
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container,chatFragment).commit();
    }

    @Override
    public void onBeforeInit() {
    }

    @Override
    protected void onDestroy() {
        //退出登录
        logoutChat();

        // Removes every code the handler acts on, so a queued result cannot restart a login or add
        // a fragment after destruction.
        if(handler!=null){
            handler.removeMessages(OPEN_CHAT_WHAT);
            handler.removeMessages(202);
            handler.removeMessages(200);
            handler.removeMessages(204);
        }
        // Nulling the handler makes the null checks in the login and registration callbacks
        // discard any late results.
        handler=null;
        super.onDestroy();
    }

    private void logoutChat() {
        // All three callbacks are empty, so the outcome of the logout is ignored.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }
}
