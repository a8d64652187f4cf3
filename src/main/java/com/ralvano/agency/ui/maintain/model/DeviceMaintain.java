/*
 * Parcelable, mutable record of one device in a maintenance list: device and maintenance ids,
 * type, state, name, serial, type name and position. Unlike Device, it has a no-argument
 * constructor and setters, so callers can build one field by field and then pass it through a
 * Bundle. The Parcel constructor and writeToParcel share one field order, and that order is the
 * whole wire format.
 */
package com.ralvano.agency.ui.maintain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceMaintain implements Parcelable {
    private Long oomDeviceId;
    private Long oomMaintainDeviceId;
    private Integer type;
    private Integer state;
    private String deviceName;
    private String serial;
    private String deviceTypeName;
    private String positionName;

    /**
     * Starts with every field null; fill it through the setters before parceling or reading it.
     */
    public DeviceMaintain() {
    }

    /**
     * Reads back in exactly the order writeToParcel writes. Boxed ids and codes come through
     * readValue, so a null stays null instead of turning into 0.
     */
    protected DeviceMaintain(Parcel in) {
        oomDeviceId = (Long) in.readValue(null);
        oomMaintainDeviceId = (Long) in.readValue(null);
        type = (Integer) in.readValue(null);
        state = (Integer) in.readValue(null);
        deviceName = in.readString();
        serial = in.readString();
        deviceTypeName = in.readString();
        positionName = in.readString();
    }

    /**
     * deviceTypeName and positionName have no setters, so an object built with the empty
     * constructor writes them as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(oomDeviceId);
        dest.writeValue(oomMaintainDeviceId);
        dest.writeValue(type);
        dest.writeValue(state);
        dest.writeString(deviceName);
        dest.writeString(serial);
        dest.writeString(deviceTypeName);
        dest.writeString(positionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild DeviceMaintain instances and arrays from a parcel.
     */
    public static final Creator<DeviceMaintain> CREATOR = new Creator<DeviceMaintain>() {
        @Override
        public DeviceMaintain createFromParcel(Parcel in) {
            return new DeviceMaintain(in);
        }

        @Override
        public DeviceMaintain[] newArray(int size) {
            return new DeviceMaintain[size];
        }
    };

    public void setOomDeviceId(Long oomDeviceId) {
        this.oomDeviceId = oomDeviceId;
    }

    public Long getOomMaintainDeviceId() {
        return oomMaintainDeviceId;
    }

    public void setOomMaintainDeviceId(Long oomMaintainDeviceId) {
        this.oomMaintainDeviceId = oomMaintainDeviceId;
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

    public String getPositionName() {
        return positionName;
    }
}
