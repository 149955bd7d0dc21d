package com.jalvirex.mobile.account.base.grant;

/**
 * Outcome of a single permission check: granted, denied, or not found among the requested
 * permissions.
 */
enum Permissions {
    /**
     * 权限同意
     */
    GRANTED, // 授权

    /**
     * 权限拒绝
     */
    DENIED, // 拒绝

    /**
     * 未找到请求的权限
     */
    NOT_FOUND // 没有发现权限

}
