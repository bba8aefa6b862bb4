// Stand-in for EasyPhotos (not served here): one picked file.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {

    /** Absolute path of the file on the device. */
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
