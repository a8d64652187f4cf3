/*
 * Models one broken-device report. It holds ids for the request, the device and the device type,
 * plus a type, state and code, the hoFeedback text with the evaluated user and time, and the
 * description with its create user and date. It also holds the device name, serial and type name,
 * a new device name and serial, and images as FileResponse objects. It extends TabHistoryItem and
 * implements Parcelable so it can be passed between Android components. The Parcel constructor and
 * writeToParcel share one field order, and nullable numbers travel as a presence byte followed by
 * the value.
 */
package com.ralvano.agency.ui.maintain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceBroken extends TabHistoryItem implements Parcelable {
    private Long oomBrokenDeviceRequestId;
    private Long oomDeviceId;
    private Long oomDeviceTypeId;
    private String evaluatedTime;
    private Integer type;
    private Integer state;
    /**
     * Boxed Integer, so it stays null until setCode assigns it.
     */
    private Integer code;
    private String hoFeedback;
    private String description;
    private String createUser;
    private String createDate;
    private String evaluatedUser;
    private String newDeviceSerial;
    private String newDeviceName;
    private String deviceName;
    private String serial;
    private String deviceTypeName;
    private List<FileResponse> listImages;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Leaves every field null, for building an instance field by field rather than from a Parcel.
     */
    public DeviceBroken() {
    }

    public Long getOomBrokenDeviceRequestId() {
        return oomBrokenDeviceRequestId;
    }

    public void setOomBrokenDeviceRequestId(Long oomBrokenDeviceRequestId) {
        this.oomBrokenDeviceRequestId = oomBrokenDeviceRequestId;
    }

    public Long getOomDeviceId() {
        return oomDeviceId;
    }

    public void setOomDeviceId(Long oomDeviceId) {
        this.oomDeviceId = oomDeviceId;
    }

    public Long getOomDeviceTypeId() {
        return oomDeviceTypeId;
    }

    public void setOomDeviceTypeId(Long oomDeviceTypeId) {
        this.oomDeviceTypeId = oomDeviceTypeId;
    }

    public String getEvaluatedTime() {
        return evaluatedTime;
    }

    public void setEvaluatedTime(String evaluatedTime) {
        this.evaluatedTime = evaluatedTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getHoFeedback() {
        return hoFeedback;
    }

    public void setHoFeedback(String hoFeedback) {
        this.hoFeedback = hoFeedback;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEvaluatedUser() {
        return evaluatedUser;
    }

    public void setEvaluatedUser(String evaluatedUser) {
        this.evaluatedUser = evaluatedUser;
    }

    public String getNewDeviceSerial() {
        return newDeviceSerial;
    }

    public void setNewDeviceSerial(String newDeviceSerial) {
        this.newDeviceSerial = newDeviceSerial;
    }

    public String getNewDeviceName() {
        return newDeviceName;
    }

    public void setNewDeviceName(String newDeviceName) {
        this.newDeviceName = newDeviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public List<FileResponse> getListImages() {
        return listImages;
    }

    public void setListImages(List<FileResponse> listImages) {
        this.listImages = listImages;
    }

    /**
     * Reads in the same order writeToParcel writes. Each nullable Long or Integer is preceded by a
     * byte: 0 means null with no value following, and anything else means the value follows. For
     * example, an oomDeviceId of 7 arrives as byte 1 then long 7, and a null type arrives as the
     * single byte 0. Reading one field out of order shifts every later field.
     */
    protected DeviceBroken(Parcel in) {
        if (in.readByte() == 0) {
            oomBrokenDeviceRequestId = null;
        } else {
            oomBrokenDeviceRequestId = in.readLong();
        }
        if (in.readByte() == 0) {
            oomDeviceId = null;
        } else {
            oomDeviceId = in.readLong();
        }
        if (in.readByte() == 0) {
            oomDeviceTypeId = null;
        } else {
            oomDeviceTypeId = in.readLong();
        }
        // evaluatedTime sits between the three ids and type in the stream, not with the other
        // strings, which matches the write order.
        evaluatedTime = in.readString();
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        if (in.readByte() == 0) {
            state = null;
        } else {
            state = in.readInt();
        }
        hoFeedback = in.readString();
        description = in.readString();
        createUser = in.readString();
        createDate = in.readString();
        evaluatedUser = in.readString();
        newDeviceSerial = in.readString();
        newDeviceName = in.readString();
        deviceName = in.readString();
        serial = in.readString();
        deviceTypeName = in.readString();
        // Rebuilt with FileResponse.CREATOR; if a null list was written, this yields null rather
        // than an empty list.
        listImages = in.createTypedArrayList(FileResponse.CREATOR);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused and the layout is fixed. String fields go through writeString,
     * which accepts null, so only the boxed numbers need the presence byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (oomBrokenDeviceRequestId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(oomBrokenDeviceRequestId);
        }
        if (oomDeviceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(oomDeviceId);
        }
        if (oomDeviceTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(oomDeviceTypeId);
        }
        // Written here, between the ids and the boxed type and state, so the reader must take it
        // at the same point.
        dest.writeString(evaluatedTime);
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(type);
        }
        if (state == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(state);
        }
        dest.writeString(hoFeedback);
        dest.writeString(description);
        dest.writeString(createUser);
        dest.writeString(createDate);
        dest.writeString(evaluatedUser);
        dest.writeString(newDeviceSerial);
        dest.writeString(newDeviceName);
        dest.writeString(deviceName);
        dest.writeString(serial);
        dest.writeString(deviceTypeName);
        // writeTypedList records the list size, or a null marker, before the elements, so the
        // reader can tell an empty list from a null one.
        dest.writeTypedList(listImages);
    }

    /**
     * Required by Parcelable. It calls the protected Parcel constructor, and newArray returns an
     * array of the given size with every slot null.
     */
    public static final Creator<DeviceBroken> CREATOR = new Creator<DeviceBroken>() {
        @Override
        public DeviceBroken createFromParcel(Parcel in) {

            return new DeviceBroken(in);
        }

        @Override
        public DeviceBroken[] newArray(int size) {
            return new DeviceBroken[size];
        }
    };
}
