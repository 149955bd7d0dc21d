/*
 * Sends a POST through xUtils, adding each map entry as a body parameter. A null map sends no
 * parameters, and results arrive through the given MyCallBack.
 */
package com.sellavel.yingcelue.utils;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * 网络请求：POST 表单，含文件时按 multipart 上传
 */
public class XUtil {

    public static <T> void Post(String url, Map<String, Object> map, MyCallBack<T> callBack) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        x.http().post(params, callBack);
    }

    public static <T> void Post(String url, MyCallBack<T> callBack) {
        Post(url, null, callBack);
    }
}
