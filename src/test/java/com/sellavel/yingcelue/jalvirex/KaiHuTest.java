/*
 * Checks the account-opening plug-in as reached from the stock page: the launch intent and the web
 * page it loads, the external quote link, the message handlers that close the page and report a
 * location, and the plug-in's permission requests. The kaiHu helper gives each test the intent
 * that the start button fires, and the tests build the plug-in's main activity from it. Handler
 * results come back as JSON strings whose error_no is 1 on success and -1 on failure.
 */
package com.sellavel.yingcelue.jalvirex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.android.message.handler.Message50101;
import com.jalvirex.android.message.handler.Message60010;
import com.jalvirex.android.ui.OpenMainActivity;
import com.jalvirex.mobile.account.base.PermissionManager;
import com.jalvirex.mobile.account.tools.LocationUtil;
import com.sellavel.yingcelue.AppTest;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.AGuPiaoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 开户插件：开户页、行情页、页面消息、定位与权限 */
public class KaiHuTest extends AppTest {

    /**
     * Builds a fresh stock page and clicks its start button, then returns the intent that page
     * started; the first test also expects channel parameters in memory storage after this click.
     */
    private Intent kaiHu() {
        AGuPiaoActivity agu = Robolectric.buildActivity(AGuPiaoActivity.class).setup().get();
        agu.findViewById(R.id.btn_start).performClick();
        return shadowOf(agu).getNextStartedActivity();
    }

    @Test
    public void kaiHuYeZaiBenJiDaKai() throws Exception {
        Intent intent = kaiHu();
        assertEquals(OpenMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("131111111111", new JSONObject(new MemoryStorage().loadData("channelParam")).getString("phoneNumber"));

        // The plug-in activity is built from that same intent, so it sees the extras the stock
        // page put in it.
        OpenMainActivity page = Robolectric.buildActivity(OpenMainActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // The web view loads the test server's open page with camera and recommender query values,
        // landing on the message-verification route after the #!.
        assertEquals(server.url() + "/m/open/index.html?camera=1&recommand_id=014770#!/account/msgVerify.html",
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(page(shadowOf(webView).getLastLoadedUrl()).contains("开户"));
    }

    @Test
    public void hangQingYe() {
        AGuPiaoActivity agu = Robolectric.buildActivity(AGuPiaoActivity.class).setup().get();
        agu.findViewById(R.id.btn_hangqing).performClick();
        Intent intent = shadowOf(agu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The quote page is not part of the app: the button fires a view intent for an external
        // URL.
        assertEquals("https://203.0.113.10:8082/trade/m1/hq/index.html", intent.getDataString());
    }

    @Test
    public void guanBiYeMian() throws Exception {
        OpenMainActivity page = Robolectric.buildActivity(OpenMainActivity.class, kaiHu()).setup().get();
        // Handler 50101 answers with success and finishes the page it was given.
        JSONObject answer = new JSONObject(new Message50101().handlerMessage(page, new AppMessage()));
        assertEquals(1, answer.getInt("error_no"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void jingWeiDu() throws Exception {
        Context context = Robolectric.buildActivity(OpenMainActivity.class, kaiHu()).setup().get();
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // With the network provider off there is no fix, and the handler reports failure with the
        // shown message.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        JSONObject failed = new JSONObject(new Message60010().handlerMessage(context, new AppMessage()));
        assertEquals(-1, failed.getInt("error_no"));
        assertEquals("获取经纬度失败", failed.getString("error_info"));

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A known last location lets the handler answer at once, with that fix as the first
        // result.
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        JSONObject answer = new JSONObject(new Message60010().handlerMessage(context, new AppMessage()));
        assertEquals(1, answer.getInt("error_no"));
        JSONObject result = answer.getJSONArray("results").getJSONObject(0);
        assertEquals(31.2, result.getDouble("lat"), 1e-9);
        assertEquals(121.5, result.getDouble("lon"), 1e-9);
        // No update listener may stay registered on the location manager after either call.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        LocationUtil.getLocation(context);
        // The key is spelt as written; LocationUtil saves the fix there as latitude and longitude.
        JSONObject stored = new JSONObject(new MemoryStorage().loadData("loactionInfo"));
        assertEquals(31.2, stored.getDouble("latitude"), 1e-9);
        assertEquals(121.5, stored.getDouble("longitude"), 1e-9);
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void quanXian() {
        Activity page = Robolectric.buildActivity(OpenMainActivity.class, kaiHu()).setup().get();
        PermissionManager.requestCameraPermission(page);
        ShadowActivity.PermissionsRequest camera = shadowOf(page).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(camera.requestedPermissions));
        // Camera uses request code 0, and storage below uses 1.
        assertEquals(0, camera.requestCode);

        PermissionManager.requestFilePermission(page);
        ShadowActivity.PermissionsRequest file = shadowOf(page).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(file.requestedPermissions));
        assertEquals(1, file.requestCode);

        // 需说明理由时，存储权限仍以存储的请求码请求
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        PermissionManager.requestFilePermission(page);
        assertEquals(1, shadowOf(page).getLastRequestedPermission().requestCode);
    }
}
