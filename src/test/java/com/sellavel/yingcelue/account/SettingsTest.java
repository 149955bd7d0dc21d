/*
 * Tests the settings page inside MainActivity and the screens it launches. These cover the profile
 * header, the open switch, avatar upload through the image picker, nickname editing and cache
 * clearing. They also cover rebinding the phone in two code-checked steps and resetting the
 * password from settings. openSettings keeps the controller, activity and page in fields, so a
 * test can pause and resume the same activity and re-read the same page view.
 */
package com.sellavel.yingcelue.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.BangDing2Activity;
import com.sellavel.yingcelue.activity.BangDing3Activity;
import com.sellavel.yingcelue.activity.EditNameActivity;
import com.sellavel.yingcelue.activity.ForgetActivity;
import com.sellavel.yingcelue.activity.LoginActivity;
import com.sellavel.yingcelue.activity.QueDingPasswordActivity;
import com.sellavel.yingcelue.activity.YiBangDingPhoneActivity;
import com.sellavel.yingcelue.fragment.MySettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {
    /**
     * Lets a test pause and resume the very activity whose page view it holds.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View page;

    /** MainActivity's page of this type after tapping its menu entry. */
    static View page(MainActivity main, int menu, Class<? extends Fragment> type) {
        click(main.findViewById(menu));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void openSettings() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Settles before opening the page, so data loaded during setup is already shown.
        settle();
        page = page(main, R.id.setting, MySettingFragment.class);
    }

    /**
     * Consumes the intent that from last started, so successive calls walk one step along a chain
     * of screens.
     */
    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void profileSwitchAvatarNicknameCache() throws Exception {
        Store.User user = login();
        openSettings();
        assertEquals(user.name, text(page, R.id.tv_name));
        assertEquals(user.phone.substring(0, 3) + "****" + user.phone.substring(7), text(page, R.id.tv_phone));
        assertEquals("未认证", text(page, R.id.tv_shimingrenzheng));
        assertEquals("设置交易密码", text(page, R.id.tv_setPassword));
        // The switch writes through to the store: the first tap sets user.open to "1" and the
        // second sets it back to "0".
        click(page.findViewById(R.id.switchView));
        assertEquals("1", user.open);
        click(page.findViewById(R.id.switchView));
        assertEquals("0", user.open);

        // A file holding the first four bytes of the PNG signature, placed in the public Pictures
        // folder, gives the picker one image to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        Files.write(new File(pictures, "tou.png").toPath(), png);
        click(page.findViewById(R.id.img_personimg));
        // The avatar tap starts the picker for a result, and the picker is built from that same
        // intent.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        ViewGroup content = picker.findViewById(android.R.id.content);
        ((ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).performItemClick(null, 0, 0);
        // Hands the picker's result code and intent back to MainActivity, as the system would when
        // the picker returns.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        assertEquals("修改头像成功", toast());
        // The uploaded bytes are stored under the user's img key and must match the file byte for
        // byte.
        assertArrayEquals(png, server.store.files.get(user.img));

        click(page.findViewById(R.id.ll_changename));
        pick = shadowOf(main).getNextStartedActivityForResult();
        // The "mobile" extra carries the current nickname into the edit screen.
        assertEquals(user.name, pick.intent.getStringExtra("mobile"));
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class, pick.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("新昵称");
        click(edit.findViewById(R.id.tv_save));
        assertTrue(edit.isFinishing());
        // A pause and resume make both the settings page and the side header show the new
        // nickname.
        controller.pause().resume();
        settle();
        assertEquals("新昵称", text(page, R.id.tv_name));
        assertEquals("新昵称", text(main.findViewById(R.id.ll_head), R.id.tv_name));

        click(page.findViewById(R.id.ll_clear));
        // Clearing the cache asks for confirmation first, and only the positive button leads to
        // the success toast.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("清除成功", toast());
    }

    @Test
    public void rebindsThePhone() {
        Store.User user = login();
        String old = user.phone;
        openSettings();
        // Rebinding runs from the bound-phone screen, to the old phone's code in
        // BangDing2Activity, to the new phone and its code in BangDing3Activity. Each next() call
        // consumes the intent started by the screen before it.
        click(page.findViewById(R.id.ll_bangding));
        YiBangDingPhoneActivity bound = next(main, YiBangDingPhoneActivity.class);
        click(bound.findViewById(R.id.tv_next));
        BangDing2Activity step1 = next(bound, BangDing2Activity.class);
        click(step1.findViewById(R.id.tv_yzm));
        ((EditText) step1.findViewById(R.id.et_oldcode)).setText(server.store.codes.get(old));
        click(step1.findViewById(R.id.tv_next));
        BangDing3Activity step2 = next(step1, BangDing3Activity.class);
        ((EditText) step2.findViewById(R.id.ed_newphone)).setText("13655550001");
        click(step2.findViewById(R.id.tv_tazm));
        ((EditText) step2.findViewById(R.id.et_newyzm)).setText(server.store.codes.get("13655550001"));
        click(step2.findViewById(R.id.tv_queding));
        assertEquals("绑定成功", toast());
        // The same User object now holds the new phone, and a login with that phone and the
        // unchanged password succeeds.
        assertEquals("13655550001", user.phone);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginTest.fill(login, "13655550001", "abc123");
        click(login.findViewById(R.id.tv_login));
        assertEquals("登录成功", toast());
    }

    @Test
    public void forgotPassword() {
        Store.User user = login();
        openSettings();
        click(page.findViewById(R.id.ll_findpwd));
        Intent next = shadowOf(main).getNextStartedActivity();
        // From settings the flow carries "type" "2", and ForgetActivity prefills the user's phone,
        // so only the code is entered.
        assertEquals("2", next.getStringExtra("type"));
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, next).setup().get();
        assertEquals(user.phone, ((EditText) forget.findViewById(R.id.et_phone)).getText().toString());
        click(forget.findViewById(R.id.tv_yanzhengma));
        ((EditText) forget.findViewById(R.id.et_code)).setText(server.store.codes.get(user.phone));
        click(forget.findViewById(R.id.tv_xiayibu));

        QueDingPasswordActivity reset = Robolectric.buildActivity(QueDingPasswordActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();
        // This route titles the reset screen differently from the route that starts at the login
        // screen.
        assertEquals("修改密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) reset.findViewById(R.id.ed_password)).setText("new456");
        ((EditText) reset.findViewById(R.id.et_newpassword)).setText("new456");
        click(reset.findViewById(R.id.tv_xiayibu));
        // The new password is checked in the store directly; no login is tried here.
        assertEquals("new456", user.password);
    }
}
