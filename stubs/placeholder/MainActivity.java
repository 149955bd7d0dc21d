/*
 * TEMPORARY placeholder for the app's MainActivity (src/main/java/com/sellavel/yingcelue/MainActivity.java),
 * which stays excluded in pom.xml until its ten section fragments compile. LoginActivity and the
 * screens that go back to login name MainActivity, so without this nothing could land before all
 * areas do. It lives outside com/ so that MainActivity.java's exclude line does not catch it.
 * Deleted together with that exclude line.
 */
package com.sellavel.yingcelue;

public class MainActivity extends BaseActivity {
}
