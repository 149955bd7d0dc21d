/*
 * Shows two tabs of red-packet entries loaded from the server. Tab 0 lists shareable entries, and
 * each row's button asks the server for a share link and opens a share dialog. Tab 1 lists usable
 * entries, and each row's button returns the chosen entry to the caller as an activity result.
 * initview picks the starting tab from the "type" intent extra, highlights it with hideFragment
 * and starts that tab's request; tapping a tab repeats that pair. A successful response is parsed
 * by Gson, replaces that tab's list and puts a new adapter on the one shared RecyclerView, while a
 * status of "-1" sends the user to LoginActivity.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.HongBaoMakeBean;
import com.sellavel.yingcelue.bean.HongBaoShareBean;
import com.sellavel.yingcelue.bean.ShareHongBaoBean;
import com.sellavel.yingcelue.bean.ShareInfo;
import com.sellavel.yingcelue.dialog.ShareDialog;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HongbaoActivity extends BaseActivity{
    /**
     * Tab labels, where index 0 is the share tab and index 1 is the use tab; hideFragment reads
     * this list and lines with the same index.
     */
    private List<TextView> texts = new ArrayList<>();
    private List<View> lines = new ArrayList<>();
    /**
     * Colours for an unselected and a selected tab label. initview reads them from resources
     * before the first hideFragment call, which applies them.
     */
    private int textColorNor, textColorCli;
    @ViewInject(R.id.recycler_data)
    private RecyclerView recycler_data;
    @ViewInject(R.id.ll_empty)
    TextView ll_empty;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.ll_1)
    private TextView ll_1;
    @ViewInject(R.id.ll_2)
    private TextView ll_2;
    /**
     * Adapter for the use tab, built in setdatas; it stays null until that tab first loads with
     * status "1".
     */
    private BaseRVAdapter adapters;
    /**
     * Adapter for the share tab, built in setdata; it stays null until that tab first loads with
     * status "1".
     */
    private BaseRVAdapter adaptersss;
    @ViewInject(R.id.rl_left)
    private RelativeLayout rl_left;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    private HongBaoShareBean hongBaoShareBean;
    /**
     * Rows of the share tab. Each successful response replaces the reference, and onBind reads
     * from this field by position, so setdata builds a new adapter after every replacement.
     */
    private List<HongBaoShareBean.InfoBean> itemdata = new ArrayList<>();
    /**
     * Rows of the use tab, replaced and read the same way as itemdata but by setdatas.
     */
    private List<HongBaoMakeBean.InfoBean> itemdatas = new ArrayList<>();
    private String typee = null;
    private HongBaoMakeBean hongBaoMakeBean;
    private ShareHongBaoBean shareHongBaoBean;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbao);
        // xUtils injection fills the @ViewInject fields and binds getEvent, so it must run before
        // tv_title or any other injected view is used.
        x.view().inject(this);
        tv_title.setText("红包");
        tv_right.setVisibility(View.INVISIBLE);
        initview();
    }

    private void initview() {
        recycler_data.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        textColorNor = getResources().getColor(R.color.text_het);
        textColorCli = getResources().getColor(R.color.color_red);
        texts.add(ll_1);
        texts.add(ll_2);
        lines.add(line1);
        lines.add(line2);
        // Any non-null "type" extra opens the use tab (index 1), whatever its value; with no extra
        // the share tab (index 0) opens.
        if (getIntent().getStringExtra("type") == null) {
            hideFragment(0);
            getdata();
        } else {
            typee = getIntent().getStringExtra("type");
            hideFragment(1);
            getdatas();
        }
    }

    /**
     * Loads the share tab by posting the stored token with page 0, so only the first page is
     * requested.
     */
    private void getdata() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", 0);
        XUtil.Post("https://www.api-host.example/Api/Ucenter/redSharePackage", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // The response is read twice: once as a JSONObject to check status, then by
                    // Gson into the bean for the list. If "status" is missing, getString throws
                    // and the catch only prints the trace, so the current list stays on screen.
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    if ("1".equals(status)) {
                        ll_empty.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        hongBaoShareBean = gson.fromJson(result, HongBaoShareBean.class);
                        itemdata = hongBaoShareBean.getInfo();
                        setdata();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(HongbaoActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        itemdatas.clear();
                        if (adapters != null) adapters.notifyDataSetChanged();
                        if (itemdatas.size() == 0) ll_empty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.e("=====错误信息====", "" + ex.getMessage());
            }
        });
    }

    private void setdata() {
        // Builds a new adapter each time so the rows bind against the list that has just been
        // assigned to itemdata.
        recycler_data.setAdapter(adaptersss = new BaseRVAdapter(this, itemdata) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_hongbao_share;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tv_money).setText(itemdata.get(position).getMoney());
                holder.getTextView(R.id.tv_time).setText("红包有效期" + itemdata.get(position).getEnd_time() + "过期");
                holder.getTextView(R.id.tv_make).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position captured when the row was bound, and passes that
                        // entry's bao_id, trimmed, to gethongbao as the bag_id parameter.
                        gethongbao(itemdata.get(position).getBao_id().toString().trim());
                    }
                });
            }
        });
    }

    /**
     * Loads the use tab with the same token and page 0 pattern as getdata, but from a different
     * endpoint, and parses the result into HongBaoMakeBean.
     */
    private void getdatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", 0);
        XUtil.Post("https://www.api-host.example/Api/Ucenter/redPackage", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if ("1".equals(status)) {
                        ll_empty.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        hongBaoMakeBean = gson.fromJson(result, HongBaoMakeBean.class);
                        itemdatas = hongBaoMakeBean.getInfo();
                        setdatas();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(HongbaoActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        itemdata.clear();
                        if (adaptersss != null) adaptersss.notifyDataSetChanged();
                        if (itemdatas.size() == 0) ll_empty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.e("=====错误信息====", "" + ex.getMessage());
            }
        });
    }

    private void setdatas() {
        // Uses the same row layout as the share tab but relabels the button, and the click returns
        // a result instead of sharing.
        recycler_data.setAdapter(adapters = new BaseRVAdapter(this, itemdatas) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_hongbao_share;
            }

            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tv_money).setText(itemdatas.get(position).getMoney());
                holder.getTextView(R.id.tv_time).setText("红包有效期" + itemdatas.get(position).getEnd_time() + "过期");
                holder.getTextView(R.id.tv_make).setText("立即使用");
                holder.getTextView(R.id.tv_make).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The result carries the tapped entry's title, id, money and condition
                        // under "hongbaoCon", "hongbaoId", "money" and "allmoney". setResult is
                        // called before finish so the caller receives RESULT_OK with these extras.
                        Intent intent=new Intent();
                        intent.putExtra("hongbaoCon",itemdatas.get(position).getTitle());
                        intent.putExtra("hongbaoId",itemdatas.get(position).getBao_id());
                        intent.putExtra("money",itemdatas.get(position).getMoney());
                        intent.putExtra("allmoney",itemdatas.get(position).getCondition());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Selects tab index by giving its label the selected colour and showing its underline, while
     * the other tab is dimmed and its underline is GONE. The loop bound of 2 matches the two
     * entries in texts and lines; an index outside 0–1 dims both tabs.
     */
    private void hideFragment(int index) {
        for (int i = 0; i < 2; i++) {
            if (i == index) {
                texts.get(i).setTextColor(textColorCli);
                lines.get(i).setVisibility(View.VISIBLE);
            } else {
                texts.get(i).setTextColor(textColorNor);
                lines.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each tab tap highlights that tab and re-fetches its list, even when the tab is already
     * selected; rl_left closes the screen.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.ll_1, R.id.ll_2, R.id.rl_left})
    private void getEvent(View view) {
        Intent intent = null;
        boolean b = false;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.ll_1:
                hideFragment(0);
                getdata();
                break;
            case R.id.ll_2:
                hideFragment(1);
                getdatas();
                break;
        }
        if (b) {
            startActivity(intent);
        }
    }

    /**
     * Asks the server for a share link for one entry by posting the token and bag_id while the
     * loading dialog is shown.
     */
    private void gethongbao(String bag_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("bag_id", bag_id);

        // Logs every request parameter, with the token value replaced.
        Set<String> set = map.keySet();
        for (String s : set) {
            // the session token is masked in the log
            LogUtil.e(s + "====红包===" + ("token".equals(s) ? "***" : map.get(s)));
        }
        showDialog();
        XUtil.Post("https://www.api-host.example/Api/Ucenter/bagShare", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("====红包===" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    // On status "1", fx_url from the response becomes the share target, and
                    // ShareDialog shows it with a listener that toasts the result, the error or
                    // the cancellation.
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        shareHongBaoBean = gson.fromJson(result, ShareHongBaoBean.class);
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.title = "盈策略";
                        shareInfo.text = "红包分享";
                        shareInfo.targetUrl = shareHongBaoBean.getFx_list().getFx_url();
                        shareDialog = new ShareDialog(HongbaoActivity.this, shareInfo, null, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Toast.makeText(HongbaoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toast.makeText(HongbaoActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Toast.makeText(HongbaoActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                        shareDialog.show();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(HongbaoActivity.this, LoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished closes the loading dialog whether the request succeeded or failed,
                // including when the response is not valid JSON.
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
}
