/*
 * Request for updating a vehicle's attached files, sent as the body of updateVehicleProfile and
 * also Parcelable. The writer and the Parcel constructor must match: four ints, a typed list of
 * AttachFileModel, a presence byte, then the optional remove list.
 */
package com.ralvano.agency.ui.attachFile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VehicleFileRequestModel implements Parcelable {
    public ArrayList<AttachFileModel> vehicleProfiles;
    public int actTypeId;
    public int custId;
    public int contractId;
    public int reasonId;
    public ArrayList<Integer> profileRemoveList;
    /**
     * Not part of the parcel form, so a copy read from a Parcel has it null.
     */
    public String fileNameGiayDeNghi;

    public VehicleFileRequestModel() {
    }

    protected VehicleFileRequestModel(Parcel in) {
        actTypeId = in.readInt();
        custId = in.readInt();
        contractId = in.readInt();
        reasonId = in.readInt();
        // Uses AttachFileModel.CREATOR for each element; a null list written by writeTypedList
        // reads back as null.
        vehicleProfiles = in.createTypedArrayList(AttachFileModel.CREATOR);
        // The flag byte tells null from empty: 0 means null, and 1 means a list follows. An empty
        // list writes 1 and an empty list, so it reads back empty rather than null.
        if (in.readByte() == 1) {
            profileRemoveList = new ArrayList<Integer>();
            in.readList(profileRemoveList, Integer.class.getClassLoader());
        } else {
            profileRemoveList = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actTypeId);
        dest.writeInt(custId);
        dest.writeInt(contractId);
        dest.writeInt(reasonId);
        dest.writeTypedList(vehicleProfiles);
        if (profileRemoveList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(profileRemoveList);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VehicleFileRequestModel> CREATOR = new Creator<VehicleFileRequestModel>() {
        @Override
        public VehicleFileRequestModel createFromParcel(Parcel in) {
            return new VehicleFileRequestModel(in);
        }

        @Override
        public VehicleFileRequestModel[] newArray(int size) {
            return new VehicleFileRequestModel[size];
        }
    };
}
