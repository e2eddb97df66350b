/*
 * Exercises the message screens signed in and signed out. The message centre lists message types
 * and opens one type's list. Tapping a message there opens its page and marks it read on the
 * server. The older MessageListActivity shows types and activities, and the chat screen shows a
 * product card whose tap sends its link as one message. Row taps go through
 * ListView.performItemClick or a child's performClick, each followed by nextStarted to read the
 * launched intent.
 */
package com.solrira.furniture;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.KeFuActivity;
import com.solrira.furniture.activity.MessageListActivity;
import com.solrira.furniture.activity.MessageTypeActivity;
import com.solrira.furniture.activity.MessageclassifyListActivity;
import com.solrira.furniture.xmpp.chat.ChatIds;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tall screen, so that every message row is laid out. */
@Config(qualifiers = "h2000dp")
public class MemberMessageTest extends MemberTest {

    @Test
    public void messageCentreOpensOneTypeWhoseMessageIsSignedWhenOpened() {
        loggedIn("13800000001", "secret123");
        MessageTypeActivity centre = open(MessageTypeActivity.class);
        RecyclerView types = centre.findViewById(R.id.recyclerView);
        awaitShown(types, "会员消息");
        assertTrue(shown(types).contains("春季新品上市"));
        // The third row of the centre is type "4", whose name "会员消息" becomes the list's title.
        types.getChildAt(2).performClick();
        Intent next = nextStarted(centre);
        assertEquals("4", next.getStringExtra("msg_type_id"));

        MessageclassifyListActivity list = open(MessageclassifyListActivity.class, next);
        final ListView messages = list.findViewById(R.id.lv);
        awaitShown(messages, "会员权益升级");
        assertEquals("会员消息", textOf(list.getWindow().getDecorView(), R.id.tv_title));
        // Opening row 1 starts a page with that message's url, and the server must then record
        // message "2" in readMessages.
        messages.performItemClick(messages.getChildAt(1), 1, 1);
        assertEquals("https://www.shop.example/wap/member.html", nextStarted(list).getStringExtra("url"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.state.member("13800000001").readMessages.contains("2");
            }
        });
        // the shop answers the sign with the message's id as a number; the list reloads without the dot
        await(() -> messages.getChildAt(1).findViewById(R.id.red).getVisibility() == View.GONE);
    }

    @Test
    public void messageCentreSignedOutOpensLogin() {
        MessageTypeActivity centre = open(MessageTypeActivity.class);
        // Signed out, the centre starts LoginActivity, which is checked by its class name string.
        assertEquals("com.solrira.furniture.activity.LoginActivity", nextStarted(centre).getComponent().getClassName());
    }

    @Test
    public void olderMessageListShowsTypesAndActivities() {
        loggedIn("13800000001", "secret123");
        MessageListActivity screen = open(MessageListActivity.class);
        ListView activities = screen.findViewById(R.id.activitys);
        awaitShown(screen.findViewById(R.id.cations), "系统通知");
        awaitShown(activities, "春季新品上市");
        // Tapping the first activity row opens the page given by its url.
        activities.performItemClick(activities.getChildAt(0), 0, 0);
        assertEquals("https://www.shop.example/wap/spring.html", nextStarted(screen).getStringExtra("url"));
    }

    @Test
    public void chatShowsTheProductCardAndSendsIt() {
        // The card's title, price and link come from the TITLE, PRICE and SHARES_LINK extras; no
        // sign-in is done first.
        Intent intent = intent(KeFuActivity.class).putExtra(KeFuActivity.TITLE, "北欧布艺沙发")
                .putExtra(KeFuActivity.PRICE, "¥3999").putExtra(KeFuActivity.SHARES_LINK, "https://www.shop.example/p/101");
        KeFuActivity chat = open(KeFuActivity.class, intent);
        final View root = chat.getWindow().getDecorView();
        awaitShown(root, "北欧布艺沙发");
        assertEquals("¥3999", textOf(root, R.id.chat_card_price));
        // Tapping the card sends the link, so it appears in chat_list, and the "solrira"
        // conversation, fetched with create set to true, must hold exactly one message.
        root.findViewById(R.id.chat_card).performClick();
        awaitShown(root.findViewById(R.id.chat_list), "https://www.shop.example/p/101");
        assertEquals(1, EMClient.getInstance().chatManager()
                .getConversation("solrira", ChatIds.toConversationType(1), true).getAllMessages().size());
    }
}
