/*
 * Stand-in for lzy ImagePicker's ImageItem (com.lzy.imagepicker, not served): a picked image
 * file.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
