/*
 * One serial-error row, shown by SerialAdapter and updated in place by the fragment. It is
 * Parcelable, with every field read and written by hand.
 */
package com.ralvano.agency.ui.serial;

import android.os.Parcel;
import android.os.Parcelable;

public class Serial implements Parcelable {

    public String custName;
    public String contractNo;
    public String serial;
    /**
     * SerialAdapter treats "1" as processed; any other value, including null, means not processed.
     */
    public String status;

    public String epc;
    public String plateNumber;
    public String plateTypeCode;
    public String errorReasonDetail;
    public String vehicleId;
    public Integer epcErrorId;
    
    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from the
     * declaration order. A new field must be added at the same position in both methods.
     */
    protected Serial(Parcel in) {
        custName = in.readString();
        contractNo = in.readString();
        serial = in.readString();
        epc = in.readString();
        plateNumber = in.readString();
        plateTypeCode = in.readString();
        // A presence byte comes before epcErrorId: 0 means null and no int follows, 1 means an int
        // follows.
        if (in.readByte() == 0) {
            epcErrorId = null;
        } else {
            epcErrorId = in.readInt();
        }
        vehicleId = in.readString();
        errorReasonDetail = in.readString();
        status = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(custName);
        dest.writeString(contractNo);
        dest.writeString(serial);
        dest.writeString(epc);
        dest.writeString(plateNumber);
        dest.writeString(plateTypeCode);
        if (epcErrorId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(epcErrorId);
        }
        dest.writeString(vehicleId);
        dest.writeString(errorReasonDetail);
        dest.writeString(status);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Serial> CREATOR = new Creator<Serial>() {
        @Override
        public Serial createFromParcel(Parcel in) {
            return new Serial(in);
        }

        @Override
        public Serial[] newArray(int size) {
            return new Serial[size];
        }
    };
}
