package com.sellavel.yingcelue.view;

import android.widget.PopupWindow;

/**
 * 设置页的弹出菜单
 */
public class SkillBookPop extends PopupWindow {
}
