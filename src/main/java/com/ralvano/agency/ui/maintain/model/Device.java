/*
 * Parcelable description of a device with its type, position, state and request type, so it can
 * travel in a Bundle or Intent between screens. The Parcel constructor and writeToParcel must stay
 * in lock step: each field is written and read in the same order. Boxed numbers go through
 * writeValue/readValue so a null survives the trip, and strings go through writeString/readString.
 */
package com.ralvano.agency.ui.maintain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable {
    private Long oomDeviceId;
    private Long oomDeviceTypeId;
    private Long oomBrokenDeviceRequestId;
    private String name;
    private String serial;
    private String deviceTypeName;
    private String oomPositionName;
    private Integer state;
    private Integer requestType;

    /**
     * Protected and reached only through CREATOR. A new field must be added here and in
     * writeToParcel at the same position, or every later field reads the wrong data.
     */
    protected Device(Parcel in) {
        oomDeviceId = (Long) in.readValue(null);
        oomDeviceTypeId = (Long) in.readValue(null);
        oomBrokenDeviceRequestId = (Long) in.readValue(null);
        name = in.readString();
        serial = in.readString();
        deviceTypeName = in.readString();
        oomPositionName = in.readString();
        state = (Integer) in.readValue(null);
        requestType = (Integer) in.readValue(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(oomDeviceId);
        dest.writeValue(oomDeviceTypeId);
        dest.writeValue(oomBrokenDeviceRequestId);
        dest.writeString(name);
        dest.writeString(serial);
        dest.writeString(deviceTypeName);
        dest.writeString(oomPositionName);
        dest.writeValue(state);
        dest.writeValue(requestType);
    }

    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds a Device, or an array of them, from
     * a parcel.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    public Long getOomDeviceId() {
        return oomDeviceId;
    }

    public Long getOomDeviceTypeId() {
        return oomDeviceTypeId;
    }

    public Long getOomBrokenDeviceRequestId() {
        return oomBrokenDeviceRequestId;
    }

    public String getName() {
        return name;
    }

    public String getSerial() {
        return serial;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getOomPositionName() {
        return oomPositionName;
    }

    public Integer getState() {
        return state;
    }

    public Integer getRequestType() {
        return requestType;
    }
}
