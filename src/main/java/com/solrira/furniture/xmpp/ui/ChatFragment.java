/*
 * Shows one conversation as a list and sends text messages into it. Opening, resuming, sending and
 * any incoming message all reload the whole conversation through refreshMessages. Each reload
 * marks the conversation read and scrolls to the end. While resumed, the fragment is ChatManager's
 * message listener, and it unregisters in onPause. Messages that arrive while paused therefore
 * appear on the next resume.
 */
package com.solrira.furniture.xmpp.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.KeFuActivity;
import com.solrira.furniture.xmpp.ChatManager;
import com.solrira.furniture.xmpp.chat.ChatIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服聊天页面（KeFuActivity 中显示）。
 * Arguments: chatType and userId name the conversation; title, price and sharesLink describe the
 * product the chat was opened from, shown as a card on top. A tap on the card sends its title and
 * link; the send button sends the typed text.
 */
public class ChatFragment extends Fragment implements ChatManager.MessageListener {

    private String toChatUsername;
    private int chatType;
    private ListView listView;
    private EditText inputView;
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Missing arguments are replaced by an empty bundle, so chatType falls back to single chat
        // and userId to null.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        chatType = args.getInt("chatType", ChatIds.CHATTYPE_SINGLE);
        // Serves both as the recipient of every sent message and as the conversation id to load.
        toChatUsername = args.getString("userId");

        listView = (ListView) view.findViewById(R.id.chat_list);
        inputView = (EditText) view.findViewById(R.id.chat_input);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);

        final String title = args.getString(KeFuActivity.TITLE);
        // The product card shows only when a title was passed, and the price defaults to empty
        // text.
        if (!TextUtils.isEmpty(title)) {
            View card = view.findViewById(R.id.chat_card);
            card.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.chat_card_title)).setText(title);
            ((TextView) view.findViewById(R.id.chat_card_price)).setText(args.getString(KeFuActivity.PRICE, ""));
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = args.getString(KeFuActivity.SHARES_LINK);
                    // Without a link only the title is sent; with one, the title and the link go
                    // on two lines.
                    sendText(TextUtils.isEmpty(link) ? title : title + "\n" + link);
                }
            });
        }

        view.findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input sends nothing and leaves the field as it is. The field is cleared
                // only after a send.
                String text = inputView.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    sendText(text);
                    inputView.setText("");
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on every resume means only the visible chat page gets callbacks. The refresh
        // here picks up messages that arrived while the page was paused.
        ChatManager.getInstance().setMessageListener(this);
        refreshMessages();
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so a paused page gets no further callbacks.
        ChatManager.getInstance().setMessageListener(null);
        super.onPause();
    }

    @Override
    public void onMessageReceived(List<EMMessage> received) {
        // The list and adapter are only touched on the UI thread, so the reload is posted there.
        // The received batch itself is not used, because the whole conversation is reloaded.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the posted task runs, since the fragment may have been
                    // detached after posting.
                    if (isAdded()) {
                        refreshMessages();
                    }
                }
            });
        }
    }

    private void sendText(String text) {
        // The sent message shows in the list because the conversation is reloaded right after
        // sendMessage returns.
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    private void refreshMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, ChatIds.toConversationType(chatType), true);
        messages.clear();
        // The list is rebuilt from scratch on each refresh, so repeated refreshes never add
        // duplicates.
        messages.addAll(conversation.getAllMessages());
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, which is the last row.
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * One text row per message: sent ones on the right, received ones on the left.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, reused when the recycled view is one. Padding is 10 dp at
            // the sides and 5 dp at top and bottom, which at density 2 is 20 and 10 pixels.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            EMMessage message = messages.get(position);
            textView.setText(message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : String.valueOf(message.getBody()));
            // Only the gravity separates the two sides: sent messages align to the end and
            // received ones to the start.
            textView.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            return textView;
        }
    }
}
