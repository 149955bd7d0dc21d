/*
 * Shows one post, chosen by the "did" intent extra, with its author header, image grid and a
 * comment list, and lets the user like, collect, report and reply to it. loadData fetches the post
 * into infoBean and fills the header and images through setData and setRecyData; loadPinLunData
 * fills the comment list through setRecyHFData, while seeUp puts a second list into the same
 * RecyclerView through setRecyHFDatas. The seeup flag records which of the two lists is showing,
 * and the reload paths read it to refetch the right one. Every request follows one pattern: show
 * the dialog, post a map, branch on the "status" string, and close the dialog in onFinished or
 * onError. Like and collect actions reload the post afterwards, so the header ends up matching
 * what the server reports.
 */
package com.sellavel.yingcelue.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;
import com.sellavel.yingcelue.adapter.BaseRVAdapter;
import com.sellavel.yingcelue.adapter.BaseViewHolder;
import com.sellavel.yingcelue.bean.SeeUpBean;
import com.sellavel.yingcelue.bean.TieZiDetailBean;
import com.sellavel.yingcelue.bean.TieZiPinLunBean;
import com.sellavel.yingcelue.utils.MyCallBack;
import com.sellavel.yingcelue.utils.MyImageLoader;
import com.sellavel.yingcelue.utils.Prefer;
import com.sellavel.yingcelue.utils.XUtil;
import com.sellavel.yingcelue.view.CircleImageView;
import com.sellavel.yingcelue.view.ShowImageDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_tie_zi_xiang_q)
public class TieZiXiangQActivity extends BaseActivity {
    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;
    @ViewInject(R.id.recycler_view2)
    private RecyclerView recycler_view2;
    @ViewInject(R.id.img_person)
    private CircleImageView img_person;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_zannum)
    private TextView tv_zannum;
    @ViewInject(R.id.tv_huifunum)
    private TextView tv_huifunum;
    @ViewInject(R.id.tv_jubao)
    private TextView tv_jubao;
    @ViewInject(R.id.img_zan)
    private ImageView img_zan;
    @ViewInject(R.id.ll_huifu)
    private LinearLayout ll_huifu;
    @ViewInject(R.id.tv_see_type)
    private TextView tv_see_type;
    @ViewInject(R.id.iv_collction)
    private ImageView iv_collction;
    @ViewInject(R.id.rl_title)
    private RelativeLayout rl_title;
    @ViewInject(R.id.iv_img_right)
    private ImageView iv_img_right;
    @ViewInject(R.id.rl_right_text)
    private RelativeLayout rl_right_text;
    /**
     * Popup and its child views are replaced with new instances on every seepop call.
     */
    private PopupWindow popup;
    private TextView tv_pop1;
    private TextView tv_pop2;
    private TextView tv_pop3;
    private RelativeLayout rl_head;
    private TextView tv_pop_make;
    /**
     * Post id from the intent; it is sent as "did", "id" or "type_id" depending on the request.
     */
    private String did;
    /**
     * True until setData first runs; both list adapters draw the per-row like icon only after it
     * turns false, so rows bound before the post detail arrives keep the layout's default icon.
     */
    private boolean ok = true;
    /**
     * Null until the first successful detail response; getEvent checks it before reading the
     * praise state.
     */
    private TieZiDetailBean.InfoBean infoBean;
    private SeeUpBean seeUpBean;
    /**
     * Null until the first successful comment response, which lets setData tell whether comments
     * arrived before the post detail.
     */
    private List<TieZiPinLunBean.InfoBean.DisBean> disBeanList;
    /**
     * Taken from the post's is_lz value: "1" removes the post reply listener, "0" enables
     * per-comment reply buttons, and null (before the detail loads) enables neither.
     */
    private String islouzhu = null;
    private String jubaocontent = null;
    /**
     * Intent extra sent only with report requests.
     */
    private String type = null;
    /**
     * True while the full comment list (loadPinLunData/setRecyHFData) is active, false while the
     * seeUp list (setRecyHFDatas) is active.
     */
    private boolean seeup = true;
    /**
     * Starts empty and is replaced wholesale by each successful seeUp response.
     */
    private List<SeeUpBean.InfoBean> itemdatas = new ArrayList<>();
    Intent intent;
    /**
     * Gates the reload in onResume; it is cleared when the image viewer opens and set again only
     * when a reply screen is opened.
     */
    private boolean isd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which sets layout managers on the injected RecyclerViews.
        x.view().inject(this);
        did = getIntent().getStringExtra("did");
        type = getIntent().getStringExtra("type");
        initView();
        // onResume also runs right after onCreate with isd still true, so on first display both
        // requests are also sent from there.
        loadData();
        loadPinLunData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the reload when returning from the image viewer, since nothing there changes the
        // post.
        if(isd){
            loadData();
            // Refetches whichever comment list is currently selected, so returning from a reply
            // screen keeps the user's list mode.
            if (seeup) {
                loadPinLunData();
            } else {
                seeUp();
            }
        }
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("did", did);
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (final String key : keys) {
                // The token value is replaced by "***" before logging; only the other parameters
                // are logged as they are.
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("--帖子详情--" + key, value + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://api.example/Api/Dynamic/dynamicDitail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===帖子详情==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // optString returns "" for a missing key, so a reply without status falls into
                    // the last branch and toasts the (possibly empty) info.
                    String status = object.optString("status");
                    String info = object.optString("info");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        // The whole response is parsed again with Gson; only its info part is
                        // kept.
                        TieZiDetailBean tieZiDetailBean = gson.fromJson(result, TieZiDetailBean.class);
                        infoBean = tieZiDetailBean.getInfo();
                        // setData must run first because setRecyData reads the image list from the
                        // same infoBean.
                        setData();
                        setRecyData();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(TieZiXiangQActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

    private void setData() {
        // Assumes infoBean and its cont object are non-null; it is called only after a status "1"
        // detail response.
        MyImageLoader.displayCircleImage(infoBean.getCont().getPerson_img(), img_person,false);
        tv_name.setText(infoBean.getCont().getPerson_name());
        tv_title.setText(infoBean.getCont().getTitle());
        tv_content.setText(infoBean.getCont().getContent());
        tv_time.setText(infoBean.getCont().getAddtime());
        tv_zannum.setText(infoBean.getCont().getPraise_num());
        tv_huifunum.setText(infoBean.getCont().getDiscuss_num());
        // islouzhu has to be assigned before the adapter is rebuilt on the next line, because the
        // comment rows read it when deciding whether to attach reply listeners.
        islouzhu = infoBean.getCont().getIs_lz();
        if (disBeanList != null && seeup) setRecyHFData();//评论先到时补上回复按钮
        // With "1" the reply area gets no listener at all, so tapping it does nothing.
        if ("1".equals(islouzhu)) {
            ll_huifu.setOnClickListener(null);
        } else {
            ll_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TieZiXiangQActivity.this, PingLunActivity.class);
                    // did "0" with dis_type "1" marks a reply to the post itself, while type_id
                    // carries this post's id; comment replies below send the comment's did with
                    // dis_type "2".
                    intent.putExtra("personname", "回复" + infoBean.getCont().getPerson_name());
                    intent.putExtra("did", "0");
                    intent.putExtra("dis_type", "1");
                    intent.putExtra("type_id", did);
                    intent.putExtra("group", "");
                    startActivity(intent);
                    // Keeps the onResume reload enabled so the new reply shows up on return.
                    isd = true;
                }
            });
        }
        // An already reported post gets the fixed label and no listener, so the report popup
        // cannot be opened again.
        if ("1".equals(infoBean.getCont().getIs_jubao())) {
            tv_jubao.setText("已举报");
            tv_jubao.setOnClickListener(null);
        } else {
            tv_jubao.setText("举报");
            tv_jubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seepop();
                }
            });

        }
        // Praise state "2" selects the ic_home_hsax2x icon; any other value, including null,
        // selects ic_home_hssax2x.
        if ("2".equals(infoBean.getCont().getIs_praise())) {
            img_zan.setImageResource(R.drawable.ic_home_hsax2x);
        } else {
            img_zan.setImageResource(R.drawable.ic_home_hssax2x);
        }
        // Collection state "2" selects ic_home_shoucang2x; anything else selects ic_home_ysc2x.
        if ("2".equals(infoBean.getCont().getIs_Collection())) {
            iv_collction.setImageResource(R.drawable.ic_home_shoucang2x);
        } else {
            iv_collction.setImageResource(R.drawable.ic_home_ysc2x);
        }
        // From here on the list adapters start drawing like icons; the flag is never set back to
        // true.
        ok = false;
    }

    /**
     * 帖子的评论
     */
    private void loadPinLunData() {
        // The comment request always asks for page "0" with type "1"; no later pages are fetched
        // anywhere in this class.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("id", did);
        map.put("type", "1");
        map.put("page", "0");
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (final String key : keys) {
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("--帖子详情_评论--" + key, value + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://api.example/Api/Dynamic/dShow", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===帖子详情_评论==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    String info = object.optString("info");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        TieZiPinLunBean tieZiDetailBean = gson.fromJson(result, TieZiPinLunBean.class);
                        // Replaces the list reference rather than appending, so each load shows
                        // only what this response holds.
                        disBeanList = tieZiDetailBean.getInfo().getDis();
                        setRecyHFData();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(TieZiXiangQActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(info);
                        // On any other status the seeUp list is emptied and its adapter installed,
                        // leaving the comment area blank.
                        itemdatas.clear();
                        setRecyHFDatas();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

    private void initView() {
        // Images are laid out three per row; the comment list below is a plain vertical list.
        recycler_view.setLayoutManager(new GridLayoutManager(TieZiXiangQActivity.this, 3, GridLayoutManager.VERTICAL, false));
        recycler_view2.setLayoutManager(new LinearLayoutManager(TieZiXiangQActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    private void setRecyData() {
        // The adapter is built over the image list held by infoBean, so each detail reload
        // replaces the grid with a fresh adapter.
        recycler_view.setAdapter(new BaseRVAdapter(this, infoBean.getCont().getImg()) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.tiezi_xq_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                MyImageLoader.displayAvatar(infoBean.getCont().getImg().get(position), holder.getImageView(R.id.img));
                holder.getImageView(R.id.img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image list is copied into a new ArrayList because
                        // putStringArrayListExtra needs that type; index tells the viewer which
                        // image to open first.
                        ArrayList<String> paths = new ArrayList<>();
                        paths.addAll(infoBean.getCont().getImg());
                        intent = new Intent(TieZiXiangQActivity.this, ShowImageDetail.class);
                        intent.putStringArrayListExtra("paths", paths);
                        intent.putExtra("index", position);
                        startActivity(intent);
                        // Clearing isd stops onResume from reloading everything when the viewer
                        // closes.
                        isd = false;
                    }
                });
            }
        });
    }

    /**
     * 帖子评论列表
     */
    private void setRecyHFData() {
        // The adapter captures disBeanList at build time; positions in onBind index that same
        // field, so it must be rebuilt whenever the field is replaced.
        recycler_view2.setAdapter(new BaseRVAdapter(this, disBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.tiezi_huifu_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // The avatar is loaded only when the URL is non-empty; a failed load shows the
                // tupian drawable.
                if (!TextUtils.isEmpty(disBeanList.get(position).getHead_img())) {
                    Glide.with(TieZiXiangQActivity.this).load(disBeanList.get(position).getHead_img()).error(R.drawable.tupian).into(holder.getImageView(R.id.img_person));
                }
                holder.setTextView(R.id.tv_name, disBeanList.get(position).getUsername());
                holder.setTextView(R.id.tv_PL_content, disBeanList.get(position).getContent());
                holder.setTextView(R.id.tv_time, disBeanList.get(position).getAddtime());
                holder.setTextView(R.id.tv_huifu, disBeanList.get(position).getDiscuss_num());
                holder.setTextView(R.id.tv_zannums, disBeanList.get(position).getPraise_num());
                // Only the newest reply is previewed: with three replies the name and text come
                // from index 2 (size 3 minus 1).
                if (disBeanList.get(position).getReply().size() > 0) {
                    holder.getView(R.id.ll_huifu).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tv_hifu_name).setText(disBeanList.get(position).getReply().get(disBeanList.get(position).getReply().size()-1).getUsername().toString().trim());
                    holder.getTextView(R.id.tv_hifu_content).setText(disBeanList.get(position).getReply().get(disBeanList.get(position).getReply().size()-1).getContent().toString().trim());
                } else {
                    holder.getView(R.id.ll_huifu).setVisibility(View.GONE);
                }
                // Like icons depend on ok, so they appear only once the post detail has loaded at
                // least once.
                if (!ok) {
                    // In this list is_zan "0" selects ic_home_hsax2x and any other value
                    // ic_home_hssax2x; the count text is set again alongside the icon.
                    if ("0".equals(disBeanList.get(position).getIs_zan())) {
                        Drawable img_off = getResources().getDrawable(R.drawable.ic_home_hsax2x);
                        holder.getTextView(R.id.tv_zannums).setCompoundDrawablesWithIntrinsicBounds(img_off, null, null, null);
                        holder.getTextView(R.id.tv_zannums).setText(disBeanList.get(position).getPraise_num());
                    } else {
                        Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_home_hssax2x);
                        holder.getTextView(R.id.tv_zannums).setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                        holder.getTextView(R.id.tv_zannums).setText(disBeanList.get(position).getPraise_num());
                    }
                }
                // The like tap sends the comment's own did with type "2", and dianzans then
                // refetches the post and the active list to refresh counts.
                holder.getTextView(R.id.tv_zannums).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dianzans(disBeanList.get(position).getDid(), "2");
                    }
                });
                // Reply buttons get a listener only when islouzhu is exactly "0"; for "1" or null
                // they stay inert.
                if ("0".equals(islouzhu)) {
                    holder.getTextView(R.id.tv_huifu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TieZiXiangQActivity.this, PingLunActivity.class);
                            intent.putExtra("personname", "回复" + disBeanList.get(position).getUsername());
                            intent.putExtra("did", disBeanList.get(position).getDid());
                            intent.putExtra("dis_type", "2");
                            intent.putExtra("type_id", did);
                            // group "1" and dis_type "2" go with a reply to a comment, as opposed
                            // to the post-level reply in setData.
                            intent.putExtra("group", "1");
                            startActivity(intent);
                            isd = true;
                        }
                    });
                }
            }
        });
    }


    /**
     * xUtils binds this one method as the click handler for all listed ids during injection; ids
     * without a case below do nothing.
     */
    @Event(value = {R.id.ll_zan, R.id.rl_right_img, R.id.rl_caidan, R.id.rl_right_text, R.id.ll_pinglun})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_zan://楼主赞
                // Both branches send the same request with type "1" for the post itself, and the
                // icon is then set from the reloaded detail.
                if (infoBean != null && "2".equals(infoBean.getCont().getIs_praise())) {
                    dianzan(did, "1");
                } else {
                    dianzan(did, "1");
                }
                break;
            case R.id.rl_right_img:
                collection();
                break;
            // The caidan button simply closes the screen.
            case R.id.rl_caidan:
                finish();
                break;
            case R.id.rl_right_text://只看楼主
                // The label and request change before seeup flips; the flip happens immediately,
                // not after the response arrives.
                if (seeup) {
                    tv_see_type.setText("看全部");
                    seeUp();
                    seeup = false;
                } else {
                    tv_see_type.setText("看楼主");
                    loadPinLunData();
                    seeup = true;
                }

                break;

        }
    }


    /**
     * 举报PopupWindow
     */
    private void seepop() {
        // Inflated without a parent, so the popup gets its size from the explicit MATCH_PARENT
        // calls rather than the layout's root params.
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.layout_item_pop, null);
        popup = new PopupWindow(contentView);
        popup.setOutsideTouchable(true);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchored under the title bar with no offset, covering the screen below it.
        popup.showAsDropDown(rl_title, 0, 0);
        tv_pop1 = (TextView) contentView.findViewById(R.id.tv_pop_1);
        tv_pop2 = (TextView) contentView.findViewById(R.id.tv_pop_2);
        tv_pop3 = (TextView) contentView.findViewById(R.id.tv_pop_3);
        rl_head = (RelativeLayout) contentView.findViewById(R.id.rl_head);
        tv_pop_make = (TextView) contentView.findViewById(R.id.tv_pop_make);
        // Each of the three options uses its own trimmed label as the report reason, highlights
        // itself red and the others black, sends the report and closes the popup.
        tv_pop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jubaocontent = "";
                jubaocontent = tv_pop1.getText().toString().trim();
                tv_pop1.setTextColor(getResources().getColor(R.color.color_red255));
                tv_pop2.setTextColor(getResources().getColor(R.color.black));
                tv_pop3.setTextColor(getResources().getColor(R.color.black));
                JuBao(jubaocontent);
                popup.dismiss();
            }
        });
        tv_pop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jubaocontent = "";
                jubaocontent = tv_pop2.getText().toString().trim();
                tv_pop1.setTextColor(getResources().getColor(R.color.black));
                tv_pop2.setTextColor(getResources().getColor(R.color.color_red255));
                tv_pop3.setTextColor(getResources().getColor(R.color.black));
                JuBao(jubaocontent);
                popup.dismiss();
            }
        });
        tv_pop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jubaocontent = "";
                jubaocontent = tv_pop3.getText().toString().trim();
                tv_pop1.setTextColor(getResources().getColor(R.color.black));
                tv_pop2.setTextColor(getResources().getColor(R.color.black));
                tv_pop3.setTextColor(getResources().getColor(R.color.color_red255));
                JuBao(jubaocontent);
                popup.dismiss();
            }
        });
        // The header area and tv_pop_make only close the popup without reporting.
        rl_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        tv_pop_make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * The reason string from seepop is sent together with the intent's type and this post's did.
     */
    private void JuBao(String jubaocontent) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("type", type);
        map.put("content", jubaocontent);
        map.put("did", did);
        showDialog();
        XUtil.Post("https://api.example/Api/Dynamic/report", map, new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonk = new JSONObject(result);
                    // getString throws on a missing key, and the JSONException is only printed, so
                    // such a response changes neither the label nor the screen.
                    String status =jsonk.getString("status");
                    if ("1".equals(status)) {
                        MyToast(jsonk.getString("info"));
                        // Only the label changes here; the report listener stays attached until a
                        // later loadData finds is_jubao "1" and setData removes it.
                        tv_jubao.setText("已举报");
                    }else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(TieZiXiangQActivity.this,LoginActivity.class));
                        finish();
                    } else {
                        MyToast(jsonk.getString("info"));
                        // On other statuses the label goes back to the plain report text so the
                        // user can try again.
                        tv_jubao.setText("举报");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // This onError does not close the dialog; closeDialog here runs only from
                // onFinished.
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Sends just the token and post id; the server's status decides whether the post ended up
     * collected.
     */
    private void collection() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("did", did);
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (final String key : keys) {
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("--帖子收藏--" + key, value + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://api.example/Api/Follow/follows", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===帖子收藏==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    String info = object.optString("info");
                    // Status "1" and "2" both reload the post; the icon set right after is shown
                    // only until that reload's setData sets it again from is_Collection.
                    if ("1".equals(status)) {
                        loadData();
                        MyToast(info);
                        iv_collction.setImageResource(R.drawable.ic_home_ysc2x);
                    } else if ("2".equals(status)) {
                        loadData();
                        MyToast(info);
                        iv_collction.setImageResource(R.drawable.xingxing);
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(TieZiXiangQActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(info);
                        // Any other status shows the xingxing icon, the same as status "2", and no
                        // reload is made.
                        iv_collction.setImageResource(R.drawable.xingxing);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

    /**
     * 楼主赞
     */
    private void dianzan(String did, String type) {
        // The did parameter shadows the field, so the caller chooses which item is liked; type "1"
        // is used for the post from getEvent.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("did", did);
        map.put("type", type);
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (final String key : keys) {
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("--帖子赞--" + key, value + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://api.example/Api/Dynamic/Fabulous", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===帖子赞==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    if ("1".equals(status)) {
                        // The icon is set at once, then loadData replaces it according to the
                        // fresh is_praise value.
                        img_zan.setImageResource(R.drawable.ic_home_hssax2x);
                        loadData();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(TieZiXiangQActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        String info = object.optString("info");
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

    /**
     * 评论的赞
     */
    private void dianzans(String did, String type) {
        // Same endpoint as dianzan but used for comment likes with type "2"; on success it
        // refreshes both the post and the list currently selected by seeup.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("did", did);
        map.put("type", type);
        Set<String> keys = map.keySet();
        if (keys != null) {
            for (final String key : keys) {
                Object value = "token".equals(key) ? "***" : map.get(key);
                Log.e("--帖子赞--" + key, value + "\n");
            }
        }
        showDialog();
        XUtil.Post("https://api.example/Api/Dynamic/Fabulous", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===帖子赞==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    if ("1".equals(status)) {
                        loadData();
                        // seeup decides which list to refetch, so the like counts refresh without
                        // leaving the current list mode.
                        if (seeup) {
                            loadPinLunData();
                        } else {
                            seeUp();
                        }
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(TieZiXiangQActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        String info = object.optString("info");
                        MyToast(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
                ex.printStackTrace();
            }
        });
    }

    /**
     * 查看楼主
     */
    private void seeUp() {
        // Fetches the seeUp list for this post, always page "0", and swaps it into the comment
        // RecyclerView.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("did", did);
        map.put("page", "0");
        showDialog();
        XUtil.Post("https://api.example/Api/Dynamic/lzShow", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when status is missing; the exception is only printed,
                    // leaving the current list on screen.
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        Gson gson = new Gson();
                        seeUpBean = gson.fromJson(result, SeeUpBean.class);
                        // itemdatas is replaced, not merged, so the adapter built next sees only
                        // this response.
                        itemdatas = seeUpBean.getInfo();
                        setRecyHFDatas();
                    } else if ("-1".equals(status)) {
                        MyToast("请重新登录");
                        startActivity(new Intent(TieZiXiangQActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        MyToast(jsonObject.getString("info"));
                        // On any other status the full comment list is emptied (when it exists)
                        // and its adapter reinstalled, leaving the area blank.
                        if (disBeanList != null) disBeanList.clear();
                        setRecyHFData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
            }
        });
    }

    /**
     * Builds the seeUp list adapter over itemdatas; rows reuse the comment row layout, with the
     * reply preview always hidden.
     */
    private void setRecyHFDatas() {
        recycler_view2.setAdapter(new BaseRVAdapter(this, itemdatas) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.tiezi_huifu_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                if (!TextUtils.isEmpty(itemdatas.get(position).getPerson_img())) {
                    Glide.with(TieZiXiangQActivity.this).load(itemdatas.get(position).getPerson_img()).error(R.drawable.tupian).into(holder.getImageView(R.id.img_person));
                }
                // The username here comes from getusername, the accessor this bean provides, and
                // the like count is filled before the icon block below.
                holder.setTextView(R.id.tv_name, itemdatas.get(position).getusername());
                holder.setTextView(R.id.tv_PL_content, itemdatas.get(position).getContent());
                holder.setTextView(R.id.tv_time, itemdatas.get(position).getAddtime());
                holder.setTextView(R.id.tv_zannums, itemdatas.get(position).getPraise_num());
                // These rows never show a reply preview, unlike rows in setRecyHFData.
                holder.getView(R.id.ll_huifu).setVisibility(View.GONE);
                if (!ok) {
                    // In this list is_zan "2" selects ic_home_hsax2x and any other value
                    // ic_home_hssax2x, again only once ok is false.
                    if ("2".equals(itemdatas.get(position).getIs_zan())) {
                        Drawable img_off = getResources().getDrawable(R.drawable.ic_home_hsax2x);
                        holder.getTextView(R.id.tv_zannums).setCompoundDrawablesWithIntrinsicBounds(img_off, null, null, null);
                        holder.getTextView(R.id.tv_zannums).setText(itemdatas.get(position).getPraise_num());
                    } else {
                        Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_home_hssax2x);
                        holder.getTextView(R.id.tv_zannums).setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                        holder.getTextView(R.id.tv_zannums).setText(itemdatas.get(position).getPraise_num());
                    }
                }
                holder.getTextView(R.id.tv_zannums).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like request goes out with the row's did and type "2"; dianzans
                        // rebuilds the adapter when the server reports success.
                        dianzans(itemdatas.get(position).getDid(), "2");
                        // Rebinds the current rows right away, before the like response arrives,
                        // so the displayed values are still the old ones until the reload replaces
                        // the adapter.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

}
