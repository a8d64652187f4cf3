/*
 * Describes one image attachment, either as a new image given by name and Base64 content or as an
 * existing image given only by its id. It is Parcelable so lists of it can travel in a Parcel.
 * Each public constructor leaves the fields it does not set as null.
 */
package com.ralvano.agency.ui.maintain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileAttachRequest implements Parcelable {
    private String imageName;
    private String imageBase64;
    private Long oomImageId;

    public FileAttachRequest(String imageName, String imageBase64) {
        this.imageName = imageName;
        this.imageBase64 = imageBase64;
    }

    public FileAttachRequest(Long oomImageId) {
        this.oomImageId = oomImageId;
    }

    protected FileAttachRequest(Parcel in) {
        imageName = in.readString();
        imageBase64 = in.readString();
        // The read order must mirror writeToParcel: two strings, then a marker byte that is 0 for
        // a null id and 1 when a long follows.
        if (in.readByte() == 0) {
            oomImageId = null;
        } else {
            oomImageId = in.readLong();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageName);
        dest.writeString(imageBase64);
        if (oomImageId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(oomImageId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileAttachRequest> CREATOR = new Creator<FileAttachRequest>() {
        @Override
        public FileAttachRequest createFromParcel(Parcel in) {
            return new FileAttachRequest(in);
        }

        @Override
        public FileAttachRequest[] newArray(int size) {
            return new FileAttachRequest[size];
        }
    };
}
