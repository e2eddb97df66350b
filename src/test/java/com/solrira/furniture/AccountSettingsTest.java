/*
 * Checks the settings screen and the password-change form against the in-test server. The cache
 * test writes a real 4096-byte file into the app's cache folder so the shown size and its removal
 * can be seen. The version tests set the server's version to "2", which the screen treats as
 * newer, and follow the update dialog across two openings. Navigation is checked by the class name
 * of each started Intent, and the password tests go through passwordForm, which logs in, fills the
 * three fields and taps save.
 */
package com.solrira.furniture;

import android.app.Dialog;
import android.content.Intent;

import com.solrira.furniture.activity.LoginActivity;
import com.solrira.furniture.activity.ManagerAccountActivity;
import com.solrira.furniture.activity.ManagerAddressActivity;
import com.solrira.furniture.activity.ModifyPWActivity;
import com.solrira.furniture.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.solrira.furniture.AccountLoginTest.settle;
import static com.solrira.furniture.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (cache, version check, links) and the password change. */
public class AccountSettingsTest extends AppTest {

    private static final String PHONE = "13700000003";

    /**
     * Taps the row and returns the class of the Activity it started; getNextStartedActivity
     * removes that Intent from the queue, so successive calls each see their own.
     */
    private static String nextScreen(SettingActivity settings, int id) {
        click(settings, id);
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        FileOutputStream out = new FileOutputStream(cached);
        // 4096 bytes are enough for the size to be shown in KB.
        out.write(new byte[4096]);
        out.close();
        SettingActivity settings = open(SettingActivity.class);
        assertTrue(textOf(settings.getWindow().getDecorView(), R.id.tv_cache).endsWith("KB"));

        click(settings, R.id.ll_clear_cache);
        assertEquals("清除成功", lastToast());
        assertFalse(cached.exists());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogOnceADay() {
        server.state.data.getAsJsonObject("version").addProperty("ver", "2");
        final SettingActivity settings = open(SettingActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog appears only after the version answer arrives, so the test waits for
                // it to show.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertTrue(textOf(settings.getWindow().getDecorView(), R.id.tv_version).startsWith(settings.getString(R.string.new_version)));
        Dialog first = ShadowDialog.getLatestDialog();
        // The negative button puts the update off for the day.
        first.findViewById(R.id.tv_negative).performClick();
        assertFalse(first.isShowing());

        // Put off today: the next opening shows no dialog, but asking for the version does.
        SettingActivity again = open(SettingActivity.class);
        settle();
        // No new dialog was created on the second opening: the latest one is still the dismissed
        // first one.
        assertSame(first, ShadowDialog.getLatestDialog());
        // Asking for the version explicitly shows the dialog despite the put-off.
        click(again, R.id.ll_version);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upToDateVersionSaysSo() {
        SettingActivity settings = open(SettingActivity.class);
        // Waits for the version answer, otherwise the tap could come before the screen knows the
        // version.
        settle();
        click(settings, R.id.ll_version);
        assertEquals(settings.getString(R.string.already_new), lastToast());
    }

    @Test
    public void settingsLinkToAccountPasswordAndAddresses() {
        SettingActivity settings = open(SettingActivity.class);
        assertEquals(ManagerAccountActivity.class.getName(), nextScreen(settings, R.id.ll_account_management));
        assertEquals(ModifyPWActivity.class.getName(), nextScreen(settings, R.id.ll_modify_pwd));
        assertEquals(ManagerAddressActivity.class.getName(), nextScreen(settings, R.id.ll_address));
    }

    /**
     * Logs in fresh, fills old, new and confirmation, and taps save; it does not wait, so callers
     * wait for whatever they check.
     */
    private ModifyPWActivity passwordForm(String old, String password, String confirm) {
        loggedIn(PHONE, "secret1");
        ModifyPWActivity screen = open(ModifyPWActivity.class);
        type(screen, R.id.et_old_password, old);
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_confirm_password, confirm);
        click(screen, R.id.tv_save);
        return screen;
    }

    @Test
    public void passwordChangeChecksTheOldOneThenAsksForLogIn() {
        ModifyPWActivity screen = passwordForm("secret1", "newpass2", "newpass2");
        Intent next = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The server now holds the new password, and the app asks for a new log-in.
        assertEquals("newpass2", server.state.member(PHONE).password);
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        // secret9 is not the member's password, so the server refuses the change.
        passwordForm("secret9", "newpass2", "newpass2");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "原密码错误".equals(lastToast());
            }
        });
        // The refused change leaves the stored password as it was.
        assertEquals("secret1", server.state.member(PHONE).password);
    }

    @Test
    public void unlikeConfirmationIsRefusedBeforeAnyRequest() {
        // A mismatched confirmation is refused locally: the toast is read right after the tap with
        // no wait.
        ModifyPWActivity screen = passwordForm("secret1", "newpass2", "newpass3");
        assertEquals(screen.getString(R.string.inconformity), lastToast());
        assertNotNull(server.state.member(PHONE));
        // No request changed the stored password.
        assertEquals("secret1", server.state.member(PHONE).password);
    }
}
