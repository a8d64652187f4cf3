/*
 * Mutable set of public string, int, Uri and list fields that Android can pass between components
 * as a Parcelable. writeToParcel flattens the fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two methods
 * must be changed together; a field added to one but not the other shifts every later read.
 * Nullable Integer and list values are preceded by a marker byte so that null survives the round
 * trip.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralvano.agency.ui.attachFile.AttachFileModel;

import java.util.ArrayList;
import java.util.List;

public class CustomerReceiverNotifyModel implements Parcelable {
    public String signDate;
    public String signName;
    public String effDate;
    public String expDate;
    public String emailNotification;
    public String smsNotification;
    public String pushNotification;
    public String billCycle;
    public String payCharge;
    public String noticeName;
    public String noticeStreet;
    public String noticeEmail;
    public String noticePhoneNumber;
    public String noticeAreaCode;
    public String noticeAreaName;
    public int actTypeId;
    public ArrayList<AttachFileModel> contractProfileDTOs;
    public int customerId;
    public int custId;
    public int vehicleId;
    public Integer custTypeId;
    public int contractId;
    public String contractNo;
    public String smsRenew;
    public String reasonId;
    public int amount;
    public int extendSMS;
    public Integer canUpdateProfile;
    public Uri imageFront;
    public Uri imageBack;
    public String billCycleMergeType,isSpecial, authName;
    public ArrayList<Integer> secondaryContractId;
    public ArrayList<Integer> vehicleIds;
    public List<Integer> contractProfileIds;

    /**
     * Lets callers build an empty model and fill the public fields directly, next to the Parcel
     * constructor.
     */
    public CustomerReceiverNotifyModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; readString gives back null for a
     * string that was written as null.
     */
    protected CustomerReceiverNotifyModel(Parcel in) {
        signDate = in.readString();
        signName = in.readString();
        effDate = in.readString();
        expDate = in.readString();
        emailNotification = in.readString();
        smsNotification = in.readString();
        pushNotification = in.readString();
        billCycle = in.readString();
        payCharge = in.readString();
        noticeName = in.readString();
        noticeStreet = in.readString();
        noticeEmail = in.readString();
        noticePhoneNumber = in.readString();
        noticeAreaCode = in.readString();
        noticeAreaName = in.readString();
        actTypeId = in.readInt();
        // Rebuilds the AttachFileModel entries through that class's CREATOR; a list written as
        // null comes back as null.
        contractProfileDTOs = in.createTypedArrayList(AttachFileModel.CREATOR);
        customerId = in.readInt();
        custId = in.readInt();
        vehicleId = in.readInt();
        contractId = in.readInt();
        contractNo = in.readString();
        smsRenew = in.readString();
        reasonId = in.readString();
        amount = in.readInt();
        extendSMS = in.readInt();
        // Marker byte first: 0 means the value was null and no int follows, otherwise the next int
        // is the value. For example, canUpdateProfile 5 is written as 1 then 5 and read back as 5,
        // while null writes only 0, so imageFront is read next.
        canUpdateProfile = in.readByte() == (byte) 0x00 ? null : in.readInt();
        // Uri's class loader is passed so its creator can be found; a Uri written as null reads
        // back as null.
        imageFront = in.readParcelable(Uri.class.getClassLoader());
        imageBack = in.readParcelable(Uri.class.getClassLoader());
        billCycleMergeType = in.readString();
        isSpecial = in.readString();
        authName = in.readString();
        // Same marker scheme as canUpdateProfile: only a 1 byte is followed by the list contents,
        // which are copied into a new ArrayList.
        if (in.readByte() == 0x01) {
            contractProfileIds = new ArrayList<Integer>();
            in.readList(contractProfileIds, Integer.class.getClassLoader());
        } else {
            contractProfileIds = null;
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(signDate);
        parcel.writeString(signName);
        parcel.writeString(effDate);
        parcel.writeString(expDate);
        parcel.writeString(emailNotification);
        parcel.writeString(smsNotification);
        parcel.writeString(pushNotification);
        parcel.writeString(billCycle);
        parcel.writeString(payCharge);
        parcel.writeString(noticeName);
        parcel.writeString(noticeStreet);
        parcel.writeString(noticeEmail);
        parcel.writeString(noticePhoneNumber);
        parcel.writeString(noticeAreaCode);
        parcel.writeString(noticeAreaName);
        parcel.writeInt(actTypeId);
        parcel.writeTypedList(contractProfileDTOs);
        parcel.writeInt(customerId);
        parcel.writeInt(custId);
        parcel.writeInt(vehicleId);
        parcel.writeInt(contractId);
        parcel.writeString(contractNo);
        parcel.writeString(smsRenew);
        parcel.writeString(reasonId);
        parcel.writeInt(amount);
        parcel.writeInt(extendSMS);
        // A bare writeInt cannot express null, so a presence byte goes before the value.
        if (canUpdateProfile == null) {
            parcel.writeByte((byte) 0x00);
        } else {
            parcel.writeByte((byte) 0x01);
            parcel.writeInt(canUpdateProfile);
        }
        parcel.writeParcelable(imageFront, flags);
        parcel.writeParcelable(imageBack, flags);
        parcel.writeString(billCycleMergeType);
        parcel.writeString(isSpecial);
        parcel.writeString(authName);
        // A null list writes only the 0 marker, while an empty list writes 1 and then zero
        // elements, so the reader restores it as empty rather than null.
        if (contractProfileIds == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(contractProfileIds);
        }
    }

    /**
     * Android reads this static field to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CustomerReceiverNotifyModel> CREATOR = new Creator<CustomerReceiverNotifyModel>() {
        @Override
        public CustomerReceiverNotifyModel createFromParcel(Parcel in) {
            return new CustomerReceiverNotifyModel(in);
        }

        @Override
        public CustomerReceiverNotifyModel[] newArray(int size) {
            return new CustomerReceiverNotifyModel[size];
        }
    };
}
