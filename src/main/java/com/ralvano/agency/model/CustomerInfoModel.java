/*
 * Holds one customer's profile and contract details and passes them between Android components as
 * a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in exactly that order, so the two methods must always be changed together. Each boxed
 * Integer field and the vehicle id list is preceded by a presence byte, so a null value survives
 * the round trip instead of turning into 0 or an empty list. CREATOR is the factory the platform
 * uses to rebuild instances and arrays from a Parcel.
 */
package com.ralvano.agency.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomerInfoModel implements Parcelable {

    public int custId;
    public Integer custTypeId;
    public String documentNumber;
    public Integer documentTypeId;
    public String dateOfIssue;
    public String placeOfIssue;
    public String custName;
    public String repName;
    public String authName;
    public String signName;
    public String birthDate;
    public String gender;
    public String areaName;
    public String street;
    public String areaCode;
    public String email;
    public String phoneNumber;
    public String custTypeName;
    public String signDate;
    public String effDate;
    public String expireDate;
    public String contractNo;
    public int contractId;
    public int actTypeId;
    public Integer canUpdateProfile;
    public Uri imageFront;
    public Uri imageBack;
    public ArrayList<Integer> vehicleIds;
    public String createUser;

    public CustomerInfoModel() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. A Parcel carries no field
     * names, so every read must match the write sequence; one read that is added, dropped or moved
     * shifts every later value into the wrong field.
     */
    protected CustomerInfoModel(Parcel in) {
        custId = in.readInt();
        // A zero byte means the writer saw null and no int follows; any other byte means the next
        // int is the value.
        if (in.readByte() == 0) {
            custTypeId = null;
        } else {
            custTypeId = in.readInt();
        }
        documentNumber = in.readString();
        if (in.readByte() == 0) {
            documentTypeId = null;
        } else {
            documentTypeId = in.readInt();
        }
        dateOfIssue = in.readString();
        placeOfIssue = in.readString();
        custName = in.readString();
        repName = in.readString();
        authName = in.readString();
        signName = in.readString();
        birthDate = in.readString();
        gender = in.readString();
        areaName = in.readString();
        street = in.readString();
        areaCode = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        custTypeName = in.readString();
        signDate = in.readString();
        effDate = in.readString();
        expireDate = in.readString();
        // actTypeId, contractId and contractNo are read in a different order from their
        // declarations, and writeToParcel uses the same order, so follow the write order and not
        // the field list.
        actTypeId = in.readInt();
        contractId = in.readInt();
        contractNo = in.readString();
        if (in.readByte() == 0) {
            canUpdateProfile = null;
        } else {
            canUpdateProfile = in.readInt();
        }
        // Uri values go through writeParcelable and readParcelable, which record null themselves,
        // so these fields need no presence byte.
        imageFront = in.readParcelable(Uri.class.getClassLoader());
        imageBack = in.readParcelable(Uri.class.getClassLoader());
        // 0x01 marks a non-null list. The list is created first because readList fills an existing
        // list rather than returning a new one.
        if (in.readByte() == 0x01) {
            vehicleIds = new ArrayList<Integer>();
            in.readList(vehicleIds, Integer.class.getClassLoader());
        } else {
            vehicleIds = null;
        }
        createUser = in.readString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. For example, a custTypeId
     * of 3 is written as byte 1 followed by int 3, while a null custTypeId is written as byte 0
     * alone.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(custId);
        if (custTypeId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(custTypeId);
        }
        dest.writeString(documentNumber);
        if (documentTypeId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(documentTypeId);
        }
        dest.writeString(dateOfIssue);
        dest.writeString(placeOfIssue);
        dest.writeString(custName);
        dest.writeString(repName);
        dest.writeString(authName);
        dest.writeString(signName);
        dest.writeString(birthDate);
        dest.writeString(gender);
        dest.writeString(areaName);
        dest.writeString(street);
        dest.writeString(areaCode);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(custTypeName);
        dest.writeString(signDate);
        dest.writeString(effDate);
        dest.writeString(expireDate);
        dest.writeInt(actTypeId);
        dest.writeInt(contractId);
        dest.writeString(contractNo);
        if (canUpdateProfile == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(canUpdateProfile);
        }
        dest.writeParcelable(imageFront, flags);
        dest.writeParcelable(imageBack, flags);
        if (vehicleIds == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(vehicleIds);
        }
        dest.writeString(createUser);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls this to unparcel one instance or to allocate a typed array of them.
     */
    public static final Creator<CustomerInfoModel> CREATOR = new Creator<CustomerInfoModel>() {
        @Override
        public CustomerInfoModel createFromParcel(Parcel in) {
            return new CustomerInfoModel(in);
        }

        @Override
        public CustomerInfoModel[] newArray(int size) {
            return new CustomerInfoModel[size];
        }
    };
}
