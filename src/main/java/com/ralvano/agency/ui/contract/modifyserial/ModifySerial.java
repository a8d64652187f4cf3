/*
 * Holds customer, serial, reason, payment and file fields plus four lists, and carries them
 * through an Android Parcel. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, because a Parcel stores no field names and any mismatch shifts every later
 * read. Each boxed number and each list is preceded by a presence byte so that null survives the
 * round trip. Strings rely on writeString recording null itself. CREATOR is what Android uses to
 * rebuild the object.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvano.agency.ui.attachFile.AttachFileModel;

import java.util.ArrayList;
import java.util.List;

public class ModifySerial implements Parcelable {


    public Integer custId;
    public String serialRFID;
    public String fileName;
    public String fileSignBase64;
    public String serialRFIDOld;
    public String epcOld;
    public String reasonDetail;
    public String reasonDetailCode;
    public String promotionCode;
    public String reasonId;
    public String orderNumber;
    public Integer reasonType;
    public String userLogin;
    public Integer actTypeId;
    public Long amount;
    public Integer paymentMethod;
    public Integer smsNotification;
    /**
     * New objects start with empty lists, but an unparcelled copy can hold null lists if the
     * sender's lists were null.
     */
    public List<AttachFileModel> vehicleProfiles = new ArrayList<>();
    public List<Integer> vehicleProfileIdDelete = new ArrayList<>();
    public List<Transactions> data = new ArrayList<>();
    public List<Description> description = new ArrayList<>();

    public ModifySerial() {
    }


    /**
     * Reads fields back in exactly the order writeToParcel writes them.
     */
    protected ModifySerial(Parcel in) {
        // For custId, a leading 0 means null, while a 1 is followed by the int value.
        if (in.readByte() == 0) {
            custId = null;
        } else {
            custId = in.readInt();
        }
        serialRFID = in.readString();
        fileName = in.readString();
        fileSignBase64 = in.readString();
        serialRFIDOld = in.readString();
        epcOld = in.readString();
        reasonDetail = in.readString();
        reasonDetailCode = in.readString();
        promotionCode = in.readString();
        reasonId = in.readString();
        orderNumber = in.readString();
        if (in.readByte() == 0) {
            reasonType = null;
        } else {
            reasonType = in.readInt();
        }
        userLogin = in.readString();
        if (in.readByte() == 0) {
            actTypeId = null;
        } else {
            actTypeId = in.readInt();
        }
        if (in.readByte() == 0) {
            amount = null;
        } else {
            // amount was written with writeLong, so it must be read with readLong; readInt here
            // would misalign every field after it.
            amount = in.readLong();
        }
        if (in.readByte() == 0) {
            paymentMethod = null;
        } else {
            paymentMethod = in.readInt();
        }
        if (in.readByte() == 0) {
            smsNotification = null;
        } else {
            smsNotification = in.readInt();
        }
        // List flags are compared with 0x01, so any other byte reads as null, unlike the number
        // flags, where only 0 means null. readList fills the new list using the element class's
        // loader.
        if (in.readByte() == 0x01) {
            vehicleProfiles = new ArrayList<AttachFileModel>();
            in.readList(vehicleProfiles, AttachFileModel.class.getClassLoader());
        } else {
            vehicleProfiles = null;
        }

        if (in.readByte() == 0x01) {
            vehicleProfileIdDelete = new ArrayList<Integer>();
            in.readList(vehicleProfileIdDelete, Integer.class.getClassLoader());
        } else {
            vehicleProfileIdDelete = null;
        }

        if (in.readByte() == 0x01) {
            data = new ArrayList<Transactions>();
            in.readList(data, Transactions.class.getClassLoader());
        } else {
            data = null;
        }

        if (in.readByte() == 0x01) {
            description = new ArrayList<Description>();
            in.readList(description, Description.class.getClassLoader());
        } else {
            description = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // custId 42 writes byte 1 and then int 42, while null writes only byte 0, so the reader
        // must check the flag before reading an int.
        if (custId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(custId);
        }
        dest.writeString(serialRFID);
        dest.writeString(fileName);
        dest.writeString(fileSignBase64);
        dest.writeString(serialRFIDOld);
        dest.writeString(epcOld);
        dest.writeString(reasonDetail);
        dest.writeString(reasonDetailCode);
        dest.writeString(promotionCode);
        dest.writeString(reasonId);
        dest.writeString(orderNumber);
        if (reasonType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(reasonType);
        }
        dest.writeString(userLogin);
        if (actTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(actTypeId);
        }
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(amount);
        }
        if (paymentMethod == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(paymentMethod);
        }

        if (smsNotification == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(smsNotification);
        }

        if (vehicleProfiles == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element by its runtime type, so every element must be a type
            // the Parcel can write, such as a Parcelable or an Integer.
            dest.writeList(vehicleProfiles);
        }

        if (vehicleProfileIdDelete == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(vehicleProfileIdDelete);
        }

        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(data);
        }

        if (description == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(description);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this static creator for a Parcelable; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<ModifySerial> CREATOR = new Parcelable.Creator<ModifySerial>() {
        @Override
        public ModifySerial createFromParcel(Parcel in) {
            return new ModifySerial(in);
        }

        @Override
        public ModifySerial[] newArray(int size) {
            return new ModifySerial[size];
        }
    };
}
