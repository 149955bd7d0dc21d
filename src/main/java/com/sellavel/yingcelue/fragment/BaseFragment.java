package com.sellavel.yingcelue.fragment;

import android.support.v4.app.Fragment;

/**
 * 首页各栏目的基类
 */
public class BaseFragment extends Fragment {
}
