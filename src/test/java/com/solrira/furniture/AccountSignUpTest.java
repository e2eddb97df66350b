/*
 * Walks the three sign-up screens and the two password-reset screens, reading SMS codes straight
 * from the in-test server's state instead of any message. codeStep and resetStep bring a test to
 * the screen where the code is typed, checking on the way that each step starts the expected next
 * screen. The tests then type a right or a wrong code and check the server's members, tokens and
 * issued codes. A successful sign-up or reset must end on MainActivity, holding an access token
 * that the server maps to the phone.
 */
package com.solrira.furniture;

import android.content.Intent;

import com.solrira.furniture.activity.ForgetPWActivity;
import com.solrira.furniture.activity.ForgetPWChangeActivity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.RegisterActivity1;
import com.solrira.furniture.activity.RegisterActivity2;
import com.solrira.furniture.activity.RegisterActivity3;
import com.solrira.furniture.helper.PreferenceStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.solrira.furniture.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up in three steps and the password reset by SMS code. */
public class AccountSignUpTest extends AppTest {

    private static final String PHONE = "13900000002";

    private static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }

    /**
     * The phone comes in as an extra; tapping next must request a code and start
     * RegisterActivity2, which is opened with that Intent.
     */
    private RegisterActivity2 codeStep() {
        RegisterActivity1 first = open(RegisterActivity1.class, intent(RegisterActivity1.class).putExtra("phone", PHONE));
        click(first, R.id.tv_next);
        Intent second = nextStarted(first);
        assertEquals(RegisterActivity2.class.getName(), second.getComponent().getClassName());
        return open(RegisterActivity2.class, second);
    }

    @Test
    public void signUpCreatesTheMemberAndLogsIn() {
        RegisterActivity2 second = codeStep();
        type(second, R.id.et_check, server.state.lastCode(PHONE));
        click(second, R.id.tv_next);
        Intent thirdIntent = nextStarted(second);
        assertEquals(RegisterActivity3.class.getName(), thirdIntent.getComponent().getClassName());

        RegisterActivity3 third = open(RegisterActivity3.class, thirdIntent);
        type(third, R.id.et_password, "newpass1");
        click(third, R.id.tv_next);
        assertEquals(MainActivity.class.getName(), nextStarted(third).getComponent().getClassName());
        // The new member holds the password typed on the third step.
        assertEquals("newpass1", server.state.member(PHONE).password);
        assertEquals(PHONE, server.state.tokens.get(accessToken()).mobile);
        // The password is also kept locally in PreferenceStore.
        assertEquals("newpass1", PreferenceStore.getInstance().getPassword());
    }

    @Test
    public void wrongSignUpCodeIsRefused() {
        RegisterActivity2 second = codeStep();
        // Types whichever of two fixed codes differs from the issued one: if the server issued
        // 000000, 111111 is typed, so the code is always wrong.
        type(second, R.id.et_check, "000000".equals(server.state.lastCode(PHONE)) ? "111111" : "000000");
        click(second, R.id.tv_next);
        awaitToast("验证码错误");
        assertNull(shadowOf(second).getNextStartedActivity());
        // No member is created when the code is refused.
        assertNull(server.state.member(PHONE));
    }

    @Test
    public void aKnownPhoneIsOfferedLogInInstead() {
        // The phone is already registered, so the first step offers a log-in instead of sending a
        // code.
        server.addMember(PHONE, "secret1");
        final RegisterActivity1 first = open(RegisterActivity1.class, intent(RegisterActivity1.class).putExtra("phone", PHONE));
        click(first, R.id.tv_next);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring tv_positive skips a latest dialog that has no such button.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        assertEquals("com.solrira.furniture.activity.LoginActivity2", shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The phone is kept in PreferenceStore for the log-in screen.
        assertEquals(PHONE, PreferenceStore.getInstance().getPhone());
    }

    private ForgetPWChangeActivity resetStep() {
        server.addMember(PHONE, "secret1");
        // The reset screen takes the phone from PreferenceStore rather than from typing.
        PreferenceStore.getInstance().setPhone(PHONE);
        ForgetPWActivity first = open(ForgetPWActivity.class);
        click(first, R.id.tv_next);
        Intent next = nextStarted(first);
        assertEquals(ForgetPWChangeActivity.class.getName(), next.getComponent().getClassName());
        return open(ForgetPWChangeActivity.class, next);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeThenLogsIn() {
        ForgetPWChangeActivity reset = resetStep();
        type(reset, R.id.et_check, server.state.lastCode(PHONE));
        type(reset, R.id.et_password, "fresh99");
        click(reset, R.id.tv_next);
        assertEquals(MainActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
        assertEquals("fresh99", server.state.member(PHONE).password);
        assertEquals(PHONE, server.state.tokens.get(accessToken()).mobile);
    }

    @Test
    public void resetWithAWrongCodeKeepsThePassword() {
        ForgetPWChangeActivity reset = resetStep();
        // Same choice of a code that cannot match the issued one.
        type(reset, R.id.et_check, "000000".equals(server.state.lastCode(PHONE)) ? "111111" : "000000");
        type(reset, R.id.et_password, "fresh99");
        click(reset, R.id.tv_next);
        awaitToast("验证码错误");
        assertEquals("secret1", server.state.member(PHONE).password);
    }

    @Test
    public void resetOfAnUnknownPhoneIsRefused() {
        // The phone was never added to the server.
        PreferenceStore.getInstance().setPhone(PHONE);
        ForgetPWActivity first = open(ForgetPWActivity.class);
        click(first, R.id.tv_next);
        awaitToast("该手机号未注册");
        // No code is issued for an unknown phone.
        assertTrue(server.state.codes.isEmpty());
    }
}
