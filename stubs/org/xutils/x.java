/* Stand-in for xUtils3's entry class org.xutils.x (not served): hands out the view injector and the http part. */
package org.xutils;

public final class x {
    private static final ViewInjector VIEW = new ViewInjector();
    private static HttpManager http;

    private x() {
    }

    public static ViewInjector view() {
        return VIEW;
    }

    public static synchronized HttpManager http() {
        if (http == null) {
            http = new HttpManager();
        }
        return http;
    }
}
