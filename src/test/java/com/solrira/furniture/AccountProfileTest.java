/*
 * Drives the member's profile screens against the in-test server and checks both what each screen
 * shows and what the server's state holds afterwards. Most tests start with member(), which logs
 * the fixed phone in and waits until MemberManager holds the member info, so screens opened next
 * can read it. Tests write server state directly (a name, a sex, an e-mail) before opening a
 * screen, and read the stored fields back after a save. A screen reached by a tap is opened with
 * the Intent its predecessor started, so extras such as a new phone number pass down the chain.
 */
package com.solrira.furniture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrira.furniture.activity.BindEmailActivity;
import com.solrira.furniture.activity.ChangePhoneActivity;
import com.solrira.furniture.activity.ChangePhoneSucActivity;
import com.solrira.furniture.activity.CheckPhoneActivity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.ManagerAccountActivity;
import com.solrira.furniture.activity.MemberInfoActivity;
import com.solrira.furniture.activity.MyInfoActivity;
import com.solrira.furniture.activity.MyQrCodeActivity;
import com.solrira.furniture.activity.PhoneActivity;
import com.solrira.furniture.activity.RegisterActivity2;
import com.solrira.furniture.activity.SafeActivity;
import com.solrira.furniture.activity.SetMessageActivity1;
import com.solrira.furniture.activity.SetMessageActivity2;
import com.solrira.furniture.activity.SetMessageActivity3;
import com.solrira.furniture.helper.MemberManager;

import org.junit.Test;

import java.util.concurrent.Callable;

import static com.solrira.furniture.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, set-up wizard, QR code, bound accounts, phone and e-mail. */
public class AccountProfileTest extends AppTest {

    /**
     * The member's phone throughout; its masked form on the security screen keeps the first three
     * and last four digits, 136****0004.
     */
    private static final String PHONE = "13600000004";

    /**
     * Logs in and then waits for the member info to arrive, so screens opened afterwards find
     * MemberManager filled; tests that want a screen to fetch its own copy clear it after this
     * call.
     */
    private void member() {
        loggedIn(PHONE, "secret1");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MemberManager.getInstance().getMemberInfo() != null;
            }
        });
    }

    /**
     * Matches the latest toast exactly, so a toast that is already the latest satisfies the wait
     * at once.
     */
    private static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }

    /** A save that gets no answer (the shop is down) says nothing of success, and the screen stays. */
    private void savingWithTheShopDownIsNotShownAsSaved(Activity screen) {
        // Stopping the server first makes the save request fail, so the check below covers the
        // failure answer rather than a slow success.
        server.stop();
        type(screen, R.id.et_name, "Unsaved");
        click(screen, R.id.tv_save);
        // Waits for the request to end before checking, so the toast read next is the one for this
        // failed save.
        awaitLoaded();
        assertNotEquals(screen.getString(R.string.change_success), lastToast());
        // A failed save must leave the screen open.
        assertFalse(screen.isFinishing());
    }

    /**
     * Looks the view up from the window's decor view, so ids anywhere in the screen's window are
     * found.
     */
    private static String text(Activity screen, int id) {
        return textOf(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void profileNameAndPickedAvatarAreSaved() throws Exception {
        member();
        MemberManager.getInstance().setMemberInfo(null); // none kept yet: the screen shows what it fetches
        server.state.member(PHONE).name = "Old";
        MemberInfoActivity screen = open(MemberInfoActivity.class);
        // Waits for the fetched name before typing, so a late fetch answer cannot overwrite the
        // name typed next.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Old".equals(text(screen, R.id.et_name));
            }
        });
        click(screen, R.id.tv_avatar);
        // The picked photo must end up in server.state.images under the key stored as the member's
        // avatar, which is checked at the end.
        pickPhoto(screen);

        type(screen, R.id.et_name, "New Name");
        click(screen, R.id.tv_save);
        awaitToast("修改成功");
        assertEquals("New Name", server.state.member(PHONE).name);
        // Ties the upload to the profile: the avatar key alone is not enough, the image must be
        // stored under it.
        assertTrue(server.state.images.containsKey(server.state.member(PHONE).avatar));
    }

    @Test
    public void olderProfileScreenSavesTheName() {
        member();
        MemberManager.getInstance().setMemberInfo(null); // none kept yet: the screen shows what it fetches
        server.state.member(PHONE).name = "Old";
        final MyInfoActivity screen = open(MyInfoActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Old".equals(text(screen, R.id.et_name));
            }
        });
        type(screen, R.id.et_name, "Older");
        click(screen, R.id.tv_save);
        // This screen's success is judged by the stored name, so the wait polls server state
        // rather than a toast.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Older".equals(server.state.member(PHONE).name);
            }
        });
        // Runs the failure case on the same open screen, after a successful save.
        savingWithTheShopDownIsNotShownAsSaved(screen);
    }

    @Test
    public void emptyNameIsRefused() {
        member();
        MemberInfoActivity screen = open(MemberInfoActivity.class);
        // An empty name is refused locally: the toast is read right after the tap, with no wait
        // for a request.
        type(screen, R.id.et_name, "");
        click(screen, R.id.tv_save);
        assertEquals(screen.getString(R.string.empty_name), lastToast());
        savingWithTheShopDownIsNotShownAsSaved(screen);
    }

    @Test
    public void setUpWizardSavesGenderNameAndGoods() {
        member();
        SetMessageActivity1 first = open(SetMessageActivity1.class);
        // Each wizard step saves its field on the server when next is tapped and starts the next
        // screen; the following step is opened with that started Intent.
        click(first, R.id.tv_man);
        click(first, R.id.tv_next);
        Intent next = nextStarted(first);
        assertEquals(SetMessageActivity2.class.getName(), next.getComponent().getClassName());
        // Tapping tv_man stores "male" as the member's sex.
        assertEquals("male", server.state.member(PHONE).sex);

        SetMessageActivity2 second = open(SetMessageActivity2.class, next);
        type(second, R.id.et_name, "Lin");
        click(second, R.id.tv_next);
        next = nextStarted(second);
        assertEquals(SetMessageActivity3.class.getName(), next.getComponent().getClassName());
        assertEquals("Lin", server.state.member(PHONE).name);

        SetMessageActivity3 third = open(SetMessageActivity3.class, next);
        click(third, R.id.tv_home);
        click(third, R.id.tv_next);
        assertEquals(MainActivity.class.getName(), nextStarted(third).getComponent().getClassName());
        // The stored learnMore value is the home_goods string itself as shown on the screen.
        assertEquals(third.getString(R.string.home_goods), server.state.member(PHONE).learnMore);
    }

    @Test
    public void qrCodeScreenShowsTheMember() throws Exception {
        member();
        server.state.member(PHONE).name = "Lin";
        server.state.member(PHONE).sex = "male"; // as the set-up wizard saves "man"
        final MyQrCodeActivity screen = open(MyQrCodeActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Lin".equals(text(screen, R.id.tv_name));
            }
        });
        // The level label must equal the level name in MemberManager and must not be empty, so two
        // empty strings cannot pass the equality.
        assertEquals(MemberManager.getInstance().getMemberInfo().getData().getMember_lv_name(), text(screen, R.id.tv_lv));
        assertTrue(text(screen, R.id.tv_lv).length() > 0);
        TextView gender = screen.findViewById(R.id.tv_gender);
        assertEquals(screen.getString(R.string.iconfont_man), gender.getText().toString());
        // Gender is shown as an icon-font glyph, and its colour must come from R.color.man.
        assertEquals(ContextCompat.getColor(screen, R.color.man), gender.getCurrentTextColor());
        // the QR picture comes from the member's qrcode_url: it reads as the member's invitation link
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The QR image loads after the text, so the test waits until the ImageView has a
                // drawable.
                return ((ImageView) screen.findViewById(R.id.image_qrcode)).getDrawable() != null;
            }
        });
        Bitmap picture = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image_qrcode)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row with the width as stride; a 300 by
        // 300 picture gives 90000 ints.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader; decode throws
        // when no code is found, which fails the test.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
        // Expected link is the invitation url, then "?invite=", then the member's id: url
        // ".../join" and id 7 give ".../join?invite=7".
        assertEquals(server.state.data.getAsJsonObject("invitation").get("url").getAsString() + "?invite=" + server.state.member(PHONE).id, link);
    }

    /**
     * Returns the first laid-out row of the account list whose tv_name equals name, waiting until
     * such a row exists.
     */
    private View accountRow(final ManagerAccountActivity screen, final String name) {
        // A one-slot array lets the anonymous Callable hand the found row back, as it may only
        // capture final variables.
        final View[] row = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = screen.findViewById(R.id.recyclerView);
                // Forces a measure and a layout on a 1000 by 4000 frame so the RecyclerView binds
                // rows and getChildCount sees them.
                list.measure(0, 0);
                list.layout(0, 0, 1000, 4000);
                // If two rows carry the same name, the later one is kept.
                for (int i = 0; i < list.getChildCount(); i++) {
                    View child = list.getChildAt(i);
                    if (name.equals(((TextView) child.findViewById(R.id.tv_name)).getText().toString())) {
                        row[0] = child;
                    }
                }
                return row[0] != null;
            }
        });
        return row[0];
    }

    @Test
    public void bindingQqReportsTheSignInServiceFailure() {
        member();
        ManagerAccountActivity screen = open(ManagerAccountActivity.class);
        // The row is found by its dialog_qq_value label.
        accountRow(screen, screen.getString(R.string.dialog_qq_value)).performClick();
        // The sign-in service fails under test, and the screen must report that with this toast.
        awaitToast("授权失败");
        // No bound account is recorded on the failed sign-in.
        assertTrue(server.state.member(PHONE).trust.isEmpty());
    }

    @Test
    public void boundPhoneIsChangedBySmsCode() {
        member();
        ManagerAccountActivity accounts = open(ManagerAccountActivity.class);
        // The phone row is labelled with the phone number itself.
        accountRow(accounts, PHONE).performClick();
        Intent next = shadowOf(accounts).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), next.getComponent().getClassName());

        ChangePhoneActivity screen = open(ChangePhoneActivity.class, next);
        type(screen, R.id.et_phone, "13600000099");
        click(screen, R.id.tv_check);
        // The code is read from server state rather than from any message, once the server has
        // issued one for the new number.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.state.lastCode("13600000099") != null;
            }
        });
        type(screen, R.id.et_check, server.state.lastCode("13600000099"));
        click(screen, R.id.tv_change_phone);
        next = nextStarted(screen);
        assertEquals(ChangePhoneSucActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13600000099", next.getStringExtra("phone"));
        // The member is now found under the new number, so the change reached the server.
        assertEquals("13600000099", server.state.member("13600000099").mobile);
        // Opens the success screen with the forwarded Intent to check it starts with the new phone
        // extra.
        open(ChangePhoneSucActivity.class, next);
    }

    @Test
    public void phoneChangeWithAWrongCodeIsRefused() {
        member();
        // No code was requested here, so any typed code is wrong.
        ChangePhoneActivity screen = open(ChangePhoneActivity.class);
        type(screen, R.id.et_phone, "13600000099");
        type(screen, R.id.et_check, "000000");
        click(screen, R.id.tv_change_phone);
        awaitToast("验证码错误");
        // No member exists under the new number after the refusal.
        assertNull(server.state.member("13600000099"));
    }

    @Test
    public void emailIsBoundByItsCode() {
        member();
        ManagerAccountActivity accounts = open(ManagerAccountActivity.class);
        accountRow(accounts, accounts.getString(R.string.email)).performClick();
        Intent next = shadowOf(accounts).getNextStartedActivity();
        assertEquals(BindEmailActivity.class.getName(), next.getComponent().getClassName());

        BindEmailActivity screen = open(BindEmailActivity.class, next);
        type(screen, R.id.et_email, "lin@mail.example");
        click(screen, R.id.tv_send);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the send answer's toast shows first, so it can't cover the bind answer's toast
                return server.state.lastCode("lin@mail.example") != null && lastToast() != null;
            }
        });
        type(screen, R.id.et_vcode, server.state.lastCode("lin@mail.example"));
        click(screen, R.id.tv_ok);
        awaitToast("邮箱绑定成功");
        assertEquals("lin@mail.example", server.state.member(PHONE).email);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void securityScreensShowThePhone() {
        member();
        final SafeActivity safe = open(SafeActivity.class);
        // Masks the middle four digits: 13600000004 becomes 136****0004.
        assertEquals("136****0004", text(safe, R.id.tv_phone));
        click(safe, R.id.ll_phone);
        assertEquals(ChangePhoneActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        // Back from binding an e-mail, the screen reloads the member.
        click(safe, R.id.ll_mail);
        // The e-mail is changed on the server before the result comes back, so the reload must
        // show the new address.
        server.state.member(PHONE).email = "linlin@mail.example";
        // receiveResult hands the screen RESULT_OK for the Intent it started for a result, as when
        // the bind screen closes.
        shadowOf(safe).receiveResult(shadowOf(safe).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "lin******il.example".equals(text(safe, R.id.tv_mail));
            }
        });

        PhoneActivity phone = open(PhoneActivity.class);
        // The phone screen shows the number unmasked.
        assertEquals(PHONE, text(phone, R.id.tv_phone));
    }

    @Test
    public void checkPhoneSendsACodeAndOpensTheCodeStep() {
        // The member exists but is not logged in; the code step must log it in.
        server.addMember(PHONE, "secret1");
        CheckPhoneActivity screen = open(CheckPhoneActivity.class);
        type(screen, R.id.et_phone, PHONE);
        click(screen, R.id.tv_next);
        Intent next = nextStarted(screen);
        assertEquals(RegisterActivity2.class.getName(), next.getComponent().getClassName());
        // The "vcodelogin" type extra sends the code step down the code-login path instead of
        // sign-up.
        assertEquals("vcodelogin", next.getStringExtra("type"));

        RegisterActivity2 code = open(RegisterActivity2.class, next);
        type(code, R.id.et_check, server.state.lastCode(PHONE));
        click(code, R.id.tv_next);
        assertEquals(MainActivity.class.getName(), nextStarted(code).getComponent().getClassName());
        // The access token the app now holds maps to this phone on the server, so the login went
        // through.
        assertEquals(PHONE, server.state.tokens.get(accessToken()).mobile);
    }
}
