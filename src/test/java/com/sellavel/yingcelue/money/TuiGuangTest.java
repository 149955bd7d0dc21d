/*
 * Sets up an invited friend with one order, then checks the referral tab. The test covers the
 * commission and order counts, the invited-user row, each share button sending the invite link,
 * the invite page showing the code, and the invite image loading through Glide.
 */
package com.sellavel.yingcelue.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sellavel.yingcelue.MainActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.fragment.MyTuiGuangFragment;

import org.junit.Test;

import java.util.Arrays;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的推广：提成、邀请的用户、分享邀请页 */
public class TuiGuangTest extends MainTest {

    @Test
    public void woDeTuiGuang() throws Exception {
        Store.User friend = server.store.addUser("13800000001", "abc123");
        Store.User user = login();
        // inviter holds the user's phone, which ties the friend and the friend's orders to this
        // user's referral figures.
        friend.inviter = user.phone;
        Store.Order order = new Store.Order();
        order.userId = friend.id;
        order.type = "1";
        order.goodId = "1";
        // A fee of 30 shows as a commission of 3.00, a tenth of the fee.
        order.fee = 30;
        server.store.orders.add(order);

        MainActivity main = main();
        click(main.findViewById(R.id.tuiguang));
        View tuiGuang = fragment(main, MyTuiGuangFragment.class).getView();
        assertEquals("3.00", text(tuiGuang, R.id.tv_ticheng_total));
        assertEquals("1", text(tuiGuang, R.id.tv_celue_total));
        assertEquals("0", text(tuiGuang, R.id.tv_celue));
        RecyclerView list = (RecyclerView) tuiGuang.findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row shows the friend's name, followed by the counts 0 and 1.
        assertEquals(Arrays.asList(friend.name, "0", "1"), texts(row(list, 0)).subList(0, 3));

        // All four share targets go through the chooser, so each is checked for the same link and
        // the same toast.
        for (int id : new int[]{R.id.ll_share_weixin, R.id.ll_share_pengyou, R.id.ll_share_QQ, R.id.ll_share_weibo}) {
            tuiGuang.findViewById(id).performClick();
            Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.url() + "/invite/" + user.phone));
            assertEquals("分享成功", toast());
        }
        assertTrue(page(server.url() + "/invite/" + user.phone).contains("邀请码 " + user.phone));
        ImageView invite = (ImageView) tuiGuang.findViewById(R.id.img_invite);
        // The image loads asynchronously, so the test waits until its current drawable is a Glide
        // bitmap.
        waitFor(() -> invite.getDrawable() != null && invite.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }
}
