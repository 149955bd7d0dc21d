/*
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadmoreListener (com.scwang.smartrefresh,
 * not served).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {
    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
