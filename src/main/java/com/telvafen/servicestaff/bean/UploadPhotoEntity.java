/*
 * Holds the photo name returned by an upload, alongside Result's fields.
 */
package com.telvafen.servicestaff.bean;

public class UploadPhotoEntity extends Result {
    private String photosName;

    public String getPhotosName() {
        return photosName;
    }

    public void setPhotosName(String photosName) {
        this.photosName = photosName;
    }
}
