/*
 * Drives the red-packet screens against the test server's store. One test opens the list from the
 * account tab, shares a packet, and checks the shared link and the page it serves, then switches
 * to the user's own packets. The other test picks a packet from the buy screen for a result. It
 * then checks that the discount reaches the total price and that the discounted total is debited
 * from the strategy balance.
 */
package com.sellavel.yingcelue.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.HongbaoActivity;
import com.sellavel.yingcelue.activity.MaiRuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 红包：分享红包列表与分享，我的红包列表 */
public class HongBaoTest extends MainTest {

    @Test
    public void fenXiangHongBao() throws Exception {
        Store.User user = login();
        MainActivity main = main();
        click(main.findViewById(R.id.zhanghu));
        click(main.findViewById(R.id.rl_right_img));
        // next checks that the main screen's last started intent targets HongbaoActivity, then
        // builds that activity from the intent.
        HongbaoActivity hongbao = next(main, HongbaoActivity.class);
        RecyclerView list = (RecyclerView) hongbao.findViewById(R.id.recycler_data);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first text of a row is its amount, and the store's first share packet shows as 5.00.
        assertEquals("5.00", texts(row(list, 0)).get(0));

        click(row(list, 0).findViewById(R.id.tv_make));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_share_weixin).performClick();
        // The share goes through a chooser, so the text to check sits in the intent wrapped under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(hongbao).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected link uses the id of the user's first "share" packet in the store, so the
        // row clicked and this entry must be the same packet.
        String link = server.url() + "/hongbao/" + server.store.hongbaos(user, "share").get(0).id;
        assertEquals("盈策略\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(page(link).contains("5.00元"));
        assertEquals("分享成功", toast());

        // ll_2 switches the same screen to the user's own packets, and the list is looked up again
        // before its rows are read.
        click(hongbao.findViewById(R.id.ll_2));
        list = (RecyclerView) hongbao.findViewById(R.id.recycler_data);
        assertEquals(2, list.getAdapter().getItemCount());
        // The third text of one of the user's own packets is its action label, 立即使用.
        assertEquals(Arrays.asList("10.00", "立即使用"), Arrays.asList(texts(row(list, 0)).get(0), texts(row(list, 0)).get(2)));
    }

    @Test
    public void xuanHongBao() {
        Store.User user = login();
        // These extras choose the stock and buy type that the buy screen prices the order for.
        MaiRuActivity buy = Robolectric.buildActivity(MaiRuActivity.class, new Intent()
                .putExtra("good_id", "4").putExtra("g_id", "600036").putExtra("mairuType", "1")).setup().get();
        settle();
        ((EditText) buy.findViewById(R.id.et_xinyongjin)).setText("3000");
        // The price is read before any packet is chosen, so the later check can compare against
        // it.
        double total = Double.parseDouble(text(buy.getWindow().getDecorView(), R.id.tv_totalprice));
        click(buy.findViewById(R.id.tv_hongbao));
        // The packet screen is started for a result, so its intent comes from the for-result queue
        // and is reused to build HongbaoActivity in picking mode.
        Intent pick = shadowOf(buy).getNextStartedActivityForResult().intent;
        HongbaoActivity hongbao = Robolectric.buildActivity(HongbaoActivity.class, pick).setup().get();
        settle();
        click(row((RecyclerView) hongbao.findViewById(R.id.recycler_data), 0).findViewById(R.id.tv_make));
        // In picking mode, tapping a row's button ends the screen and returns the packet's value
        // (money) and threshold (allmoney) instead of sharing.
        assertTrue(hongbao.isFinishing());
        Intent result = shadowOf(hongbao).getResultIntent();
        assertEquals(Arrays.asList("10.00", "100.00"), Arrays.asList(result.getStringExtra("money"), result.getStringExtra("allmoney")));

        // Passing the same pick intent back lets the buy screen match the result to its request.
        shadowOf(buy).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("满减红包：满100.00立减10.00", text(buy.getWindow().getDecorView(), R.id.tv_hongbao));
        // For example, a total of 3300 must now read 3290; the delta absorbs rounding in the
        // parsed text.
        assertEquals(total - 10, Double.parseDouble(text(buy.getWindow().getDecorView(), R.id.tv_totalprice)), 0.001);

        // The balance is set high enough to cover the order, and the agreement box is ticked
        // before next is clicked.
        user.strategyMoney = 100000;
        ((CheckBox) buy.findViewById(R.id.cb_isaggren)).setChecked(true);
        click(buy.findViewById(R.id.tv_next));
        PopupWindow sure = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(sure.getContentView().findViewById(R.id.tv_queding));
        // Confirming in the popup debits the discounted total, so 100000 less (total − 10) must
        // remain.
        assertEquals(100000 - (total - 10), user.strategyMoney, 0.01);
    }
}
