/* Stand-in for xUtils3's RequestParams (org.xutils, not served): a URL and its body parameters. */
package org.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final String uri;
    private final Map<String, Object> body = new LinkedHashMap<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** Strings, numbers and null go as form fields, a File as a multipart file part. */
    public void addBodyParameter(String name, Object value) {
        // A repeated name replaces the earlier value here, while xUtils keeps both.
        body.put(name, value);
    }

    public Map<String, Object> getBodyParams() {
        return body;
    }

    public boolean isMultipart() {
        for (Object value : body.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }
}
