/*
 * Carries a device id, a description text, a list of image attachments, a list of image ids to
 * delete and an update user, and makes them Parcelable so the object can cross Android component
 * boundaries. The Parcel constructor and writeToParcel must read and write the fields in the same
 * order, and the CREATOR field is how the platform rebuilds instances from a Parcel.
 */
package com.ralvano.agency.ui.maintain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceBrokenRequest implements Parcelable {

    private Long oomMaintainDeviceId;
    private String brokenDescription;
    private List<FileAttachRequest> listImages;
    private List<Long> listDelImgId;
    private String updateUser;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A leading byte of 0 means
     * the id was null, so no long is read for it.
     */
    protected DeviceBrokenRequest(Parcel in) {
        if (in.readByte() == 0) {
            oomMaintainDeviceId = null;
        } else {
            oomMaintainDeviceId = in.readLong();
        }
        brokenDescription = in.readString();
        listImages = in.createTypedArrayList(FileAttachRequest.CREATOR);
        // readArrayList returns the elements written by writeList and loads them with the class
        // loader of Long.
        listDelImgId = in.readArrayList(Long.class.getClassLoader());
        updateUser = in.readString();
    }

    public Long getOomMaintainDeviceId() {
        return oomMaintainDeviceId;
    }

    public void setOomMaintainDeviceId(Long oomMaintainDeviceId) {
        this.oomMaintainDeviceId = oomMaintainDeviceId;
    }

    public String getBrokenDescription() {
        return brokenDescription;
    }

    public void setBrokenDescription(String brokenDescription) {
        this.brokenDescription = brokenDescription;
    }

    public List<FileAttachRequest> getListImages() {
        return listImages;
    }

    public void setListImages(List<FileAttachRequest> listImages) {
        this.listImages = listImages;
    }

    public List<Long> getListDelImgId() {
        return listDelImgId;
    }

    public void setListDelImgId(List<Long> listDelImgId) {
        this.listDelImgId = listDelImgId;
    }


    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public static final Creator<DeviceBrokenRequest> CREATOR = new Creator<DeviceBrokenRequest>() {
        @Override
        public DeviceBrokenRequest createFromParcel(Parcel in) {
            return new DeviceBrokenRequest(in);
        }

        @Override
        public DeviceBrokenRequest[] newArray(int size) {
            return new DeviceBrokenRequest[size];
        }
    };

    public DeviceBrokenRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A marker byte comes before the nullable Long because a Parcel has no null long. For
        // example, an id of 42 is written as byte 1 followed by 42, and a null id is written as
        // byte 0 alone.
        if (oomMaintainDeviceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(oomMaintainDeviceId);
        }
        dest.writeString(brokenDescription);
        dest.writeTypedList(listImages);
        dest.writeList(listDelImgId);
        dest.writeString(updateUser);
    }
}
