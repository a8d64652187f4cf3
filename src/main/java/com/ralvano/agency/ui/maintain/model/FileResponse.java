/*
 * Holds the data of one stored image: its id, two related record ids, a file name and a link, each
 * with a getter and setter. It is Parcelable, and the Parcel constructor reads exactly what
 * writeToParcel writes, in the same order. Adding a field therefore means changing both methods in
 * the same way.
 */
package com.ralvano.agency.ui.maintain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileResponse implements Parcelable {


    private Long oomImageId;
    private Long oomMaintainDeviceId;
    private Long oomBrokenDeviceRequestId;
    private String imageName;
    private String imageLink;

    /**
     * The no-argument constructor leaves every field null, for code that fills the object through
     * setters.
     */
    public FileResponse() {
        super();
    }

    /**
     * Each of the three Long ids is preceded by a marker byte: 0 means null and no long follows,
     * and 1 means a long follows. For instance, a null image id followed by a maintain id of 7
     * reads as byte 0, then byte 1 and 7.
     */
    protected FileResponse(Parcel in) {
        if (in.readByte() == 0) {
            oomImageId = null;
        } else {
            oomImageId = in.readLong();
        }
        if (in.readByte() == 0) {
            oomMaintainDeviceId = null;
        } else {
            oomMaintainDeviceId = in.readLong();
        }
        if (in.readByte() == 0) {
            oomBrokenDeviceRequestId = null;
        } else {
            oomBrokenDeviceRequestId = in.readLong();
        }
        imageName = in.readString();
        imageLink = in.readString();
    }

    public Long getOomImageId() {
        return oomImageId;
    }

    public void setOomImageId(Long oomImageId) {
        this.oomImageId = oomImageId;
    }

    public Long getOomMaintainDeviceId() {
        return oomMaintainDeviceId;
    }

    public void setOomMaintainDeviceId(Long oomMaintainDeviceId) {
        this.oomMaintainDeviceId = oomMaintainDeviceId;
    }

    public Long getOomBrokenDeviceRequestId() {
        return oomBrokenDeviceRequestId;
    }

    public void setOomBrokenDeviceRequestId(Long oomBrokenDeviceRequestId) {
        this.oomBrokenDeviceRequestId = oomBrokenDeviceRequestId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public static final Creator<FileResponse> CREATOR = new Creator<FileResponse>() {
        @Override
        public FileResponse createFromParcel(Parcel in) {
            return new FileResponse(in);
        }

        @Override
        public FileResponse[] newArray(int size) {
            return new FileResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The three ids are written in the same order the Parcel constructor reads them, and the two
     * strings come after them. Moving any field shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (oomImageId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(oomImageId);
        }
        if (oomMaintainDeviceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(oomMaintainDeviceId);
        }
        if (oomBrokenDeviceRequestId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(oomBrokenDeviceRequestId);
        }
        dest.writeString(imageName);
        dest.writeString(imageLink);
    }
}
