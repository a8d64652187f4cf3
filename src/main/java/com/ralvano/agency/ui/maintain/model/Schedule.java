/*
 * Parcelable summary of one maintenance schedule. It holds the schedule's id and name, start and
 * end dates as strings, the cycle name, the state, and counts of device types and devices, with
 * the devices split into complete, approved, not complete and rejected. The Parcel constructor and
 * writeToParcel must read and write the twelve parceled fields in the same order. A separate
 * showDetail flag can be toggled by callers to show or hide details, and it is not part of the
 * parcel.
 */
package com.ralvano.agency.ui.maintain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Schedule implements Parcelable {
    private Integer oomMaintainScheduleId;
    private String scheduleName;
    private String startDateStr;
    private String endDateStr;
    private String cycleName;
    private Integer state;
    private Integer totalDeviceType;
    private Integer totalDevice;
    private Integer totalDeviceComplete;
    private Integer totalDeviceApprove;
    private Integer totalDeviceNotComplete;
    private Integer totalDeviceReject;
    /**
     * Transient and absent from writeToParcel, so a Schedule rebuilt from a parcel always starts
     * with showDetail false, whatever it was before.
     */
    private transient boolean showDetail;

    /**
     * Mirrors writeToParcel field by field. Every count is a boxed Integer read through readValue,
     * so a count missing from the data stays null rather than becoming 0.
     */
    protected Schedule(Parcel in) {
        oomMaintainScheduleId = (Integer) in.readValue(null);
        scheduleName = in.readString();
        startDateStr = in.readString();
        endDateStr = in.readString();
        cycleName = in.readString();
        state = (Integer) in.readValue(null);
        totalDeviceType = (Integer) in.readValue(null);
        totalDevice = (Integer) in.readValue(null);
        totalDeviceComplete = (Integer) in.readValue(null);
        totalDeviceApprove = (Integer) in.readValue(null);
        totalDeviceNotComplete = (Integer) in.readValue(null);
        totalDeviceReject = (Integer) in.readValue(null);
    }

    /**
     * Twelve fields in a fixed order; showDetail is not among them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(oomMaintainScheduleId);
        dest.writeString(scheduleName);
        dest.writeString(startDateStr);
        dest.writeString(endDateStr);
        dest.writeString(cycleName);
        dest.writeValue(state);
        dest.writeValue(totalDeviceType);
        dest.writeValue(totalDevice);
        dest.writeValue(totalDeviceComplete);
        dest.writeValue(totalDeviceApprove);
        dest.writeValue(totalDeviceNotComplete);
        dest.writeValue(totalDeviceReject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    public Integer getOomMaintainScheduleId() {
        return oomMaintainScheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public String getCycleName() {
        return cycleName;
    }

    public Integer getState() {
        return state;
    }

    public Integer getTotalDeviceType() {
        return totalDeviceType;
    }

    public Integer getTotalDevice() {
        return totalDevice;
    }

    public Integer getTotalDeviceComplete() {
        return totalDeviceComplete;
    }

    public Integer getTotalDeviceApprove() {
        return totalDeviceApprove;
    }

    public Integer getTotalDeviceNotComplete() {
        return totalDeviceNotComplete;
    }

    public Integer getTotalDeviceReject() {
        return totalDeviceReject;
    }

    /**
     * False on a new or unparceled object until setShowDetail changes it.
     */
    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
}
