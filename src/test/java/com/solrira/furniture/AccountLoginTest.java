/*
 * Drives the log-in screens through Robolectric against the server object from AppTest. Each test
 * checks both sides: the screen started next, the token the server issued, and what
 * PreferenceStore and MemberManager hold on the device. The helpers open a screen, type into
 * fields by id and poll with await until asynchronous answers arrive. Where a test needs one, it
 * first seeds a member or a logged-in session.
 */
package com.solrira.furniture;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solrira.furniture.activity.LoginActivity;
import com.solrira.furniture.activity.LoginActivity1;
import com.solrira.furniture.activity.LoginActivity2;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.SafeActivity;
import com.solrira.furniture.activity.SettingActivity;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.PreferenceStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The log-in hub, phone log-in, silent re-login and log-out. */
public class AccountLoginTest extends AppTest {

    /**
     * The number used for every member these tests create and log in.
     */
    private static final String PHONE = "13800000001";

    /** Lets the answers to what a screen sent on opening (log-out, version check) come back. */
    static void settle() {
        // Waits a fixed 600 milliseconds of wall time, polled through await, rather than for any
        // particular answer. An answer slower than that would still be pending afterwards.
        final long end = System.currentTimeMillis() + 600;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /**
     * Sets the text directly, so any TextWatcher on the field runs as it does for any other
     * setText.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Opens phone log-in, waits out its opening requests and fills in the phone field. The
     * password or code is left to each test.
     */
    private LoginActivity2 loginScreen() {
        LoginActivity2 screen = open(LoginActivity2.class);
        settle();
        type(screen, R.id.et_phone, PHONE);
        return screen;
    }

    @Test
    public void phoneAndPasswordLogInKeepsTheSessionAndOpensMain() {
        server.addMember(PHONE, "secret1");
        LoginActivity2 screen = loginScreen();
        type(screen, R.id.et_password, "secret1");
        click(screen, R.id.tv_next);

        Intent next = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail this check rather than pass as 0.
        assertEquals(0, next.getIntExtra("currentPage", -1));
        // The token kept on the device must belong, on the server, to the number just used.
        assertEquals(PHONE, server.state.tokens.get(accessToken()).mobile);
        assertEquals(PHONE, PreferenceStore.getInstance().getPhone());
        assertEquals("secret1", PreferenceStore.getInstance().getPassword());
        // Reads the raw preferences file to check the password is not stored as plain text, even
        // though PreferenceStore returns "secret1".
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences("solrira_sp", 0).getString("password", "");
        assertNotEquals("secret1", kept);
        // Member details load after the log-in itself, so the test polls until MemberManager holds
        // them.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MemberManager.getInstance().getMemberInfo() != null;
            }
        });
        assertEquals(PHONE, MemberManager.getInstance().getMemberInfo().getData().getMobile());
    }

    @Test
    public void smsCodeLogIn() {
        server.addMember(PHONE, "secret1");
        LoginActivity2 screen = loginScreen();
        click(screen, R.id.tv_login_vcode);
        click(screen, R.id.tv_check);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the code on the server and the screen's toast, since either may
                // arrive first.
                return server.state.lastCode(PHONE) != null && "The code has been sent".equals(lastToast());
            }
        });
        // Types the code the server recorded, so the test needs no fixed code.
        type(screen, R.id.et_check, server.state.lastCode(PHONE));
        click(screen, R.id.tv_next);

        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(PHONE, server.state.tokens.get(accessToken()).mobile);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        server.addMember(PHONE, "secret1");
        LoginActivity2 screen = loginScreen();
        type(screen, R.id.et_password, "secret2");
        click(screen, R.id.tv_next);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户名或密码错误".equals(lastToast());
            }
        });
        // After the refusal, no screen was started and no token was kept.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", accessToken());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity2 screen = loginScreen();
        click(screen, R.id.tv_next);
        // The toast is checked at once with no await, and the server has issued no token.
        assertEquals(screen.getString(R.string.please_input_password), lastToast());
        assertTrue(server.state.tokens.isEmpty());
    }

    @Test
    public void qqLogInReportsTheSignInServiceFailure() {
        LoginActivity screen = open(LoginActivity.class);
        settle();
        // Counted after settling, so toasts from the screen's opening requests are left out.
        int before = ShadowToast.shownToastCount();
        click(screen, R.id.ll_qq);
        settle();
        // The share SDK's stand-in reports an error: the screen shows its toast and stays.
        assertEquals(before + 1, ShadowToast.shownToastCount());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", accessToken());
    }

    @Test
    public void hubLinksToPhoneLogInAndSignUp() {
        LoginActivity screen = open(LoginActivity.class);
        click(screen, R.id.tv_login);
        assertEquals(LoginActivity2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen, R.id.tv_register);
        // The class is compared by its name as a string instead of being imported.
        assertEquals("com.solrira.furniture.activity.RegisterActivity1",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderLogInScreenEndsTheSessionAndLinksToPhoneLogIn() {
        // With a session seeded, merely opening LoginActivity1 must end it both on the device and
        // on the server.
        loggedIn(PHONE, "secret1");
        LoginActivity1 screen = open(LoginActivity1.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return accessToken().isEmpty();
            }
        });
        assertTrue(server.state.tokens.isEmpty());
        click(screen, R.id.tv_login);
        assertEquals(LoginActivity2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reLogInWithTheKeptPasswordWhenTheSessionEnded() {
        loggedIn(PHONE, "secret1");
        // Clearing the server's tokens ends the session there, while the device still keeps the
        // phone and password.
        server.state.tokens.clear();
        // A one-element array lets the anonymous callback set a flag that the test can read.
        final boolean[] done = new boolean[1];
        new LoginManager(RuntimeEnvironment.getApplication()).reLogin(new LoginManager.ReLoginCallback() {
            @Override
            public void reLoginSuccess() {
                done[0] = true;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        // The new token belongs to the same number, which shows the kept credentials were used.
        assertEquals(PHONE, server.state.tokens.get(accessToken()).mobile);
    }

    @Test
    public void reLogInWithoutAKeptPasswordOpensLogIn() {
        SafeActivity screen = open(SafeActivity.class);
        // With nothing kept, reLogin starts LoginActivity from the given screen at once, so no
        // await is needed. A null callback is passed in this path.
        new LoginManager(screen).reLogin(null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logOutFromSettingsClearsTheSessionAndOpensLogIn() {
        loggedIn(PHONE, "secret1");
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.ll_exit);
        // Confirms the log-out through the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        Intent next = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Opens the log-in screen with the intent that settings sent, then waits for the device's
        // token to clear.
        open(LoginActivity.class, next);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return accessToken().isEmpty();
            }
        });
        // The password, the server's tokens and the member data are all cleared, but the phone
        // number stays.
        assertEquals("", PreferenceStore.getInstance().getPassword());
        assertTrue(server.state.tokens.isEmpty());
        assertNull(MemberManager.getInstance().getMemberInfo());
        assertFalse(PreferenceStore.getInstance().getPhone().isEmpty());
    }
}
