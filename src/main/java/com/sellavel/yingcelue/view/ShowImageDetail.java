/*
 * Full-screen viewer that pages through the image addresses in the "paths" string-list extra,
 * starting at the "index" extra, or 0 if that is absent. Each page is an ImageView built on
 * demand. It shows the placeholder until Glide loads the address and keeps the placeholder if the
 * load fails. Tapping any image finishes the activity. The pager is built in code and becomes the
 * whole content view.
 */
package com.sellavel.yingcelue.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellavel.yingcelue.BaseActivity;
import com.sellavel.yingcelue.R;

import java.util.List;

/**
 * 全屏查看图片 paths 图片地址 index 当前第几张，点击图片关闭
 */
public class ShowImageDetail extends BaseActivity {
    private List<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths = getIntent().getStringArrayListExtra("paths");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing "paths" extra gives zero pages, and instantiateItem is then never
                // asked for a page.
                return paths == null ? 0 : paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ShowImageDetail.this);
                image.setImageResource(R.drawable.tupian);
                Glide.with(ShowImageDetail.this).load(paths.get(position)).error(R.drawable.tupian).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object removed is the ImageView returned by instantiateItem, which
                // isViewFromObject matches by identity.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an index past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        setContentView(pager);
    }
}
