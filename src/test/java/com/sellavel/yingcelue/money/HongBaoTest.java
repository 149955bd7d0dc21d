package com.sellavel.yingcelue.money;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.activity.HongbaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 红包：分享红包列表与分享，我的红包列表 */
public class HongBaoTest extends MainTest {

    @Test
    public void fenXiangHongBao() {
        Store.User user = login();
        MainActivity main = main();
        click(main.findViewById(R.id.zhanghu));
        click(main.findViewById(R.id.rl_right_img));
        HongbaoActivity hongbao = next(main, HongbaoActivity.class);
        RecyclerView list = hongbao.findViewById(R.id.recycler_data);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("5.00", texts(row(list, 0)).get(0));

        click(row(list, 0).findViewById(R.id.tv_make));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_share_weixin).performClick();
        Intent chooser = shadowOf(hongbao).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("盈策略\n" + server.url() + "/hongbao/" + server.store.hongbaos(user, "share").get(0).id, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", toast());

        click(hongbao.findViewById(R.id.ll_2));
        list = hongbao.findViewById(R.id.recycler_data);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("10.00", "立即使用"), Arrays.asList(texts(row(list, 0)).get(0), texts(row(list, 0)).get(2)));
    }
}
