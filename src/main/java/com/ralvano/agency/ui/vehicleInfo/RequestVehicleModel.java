/*
 * Carries every field of a vehicle request and implements Android's Parcelable so the whole object
 * can pass between components through a Parcel. writeToParcel and the Parcel constructor form a
 * pair that must stay in step: each field is written and read at the same position, and the reader
 * has no field tags to recover from a mismatch. Nullable Integers and lists get a presence byte
 * before their value, Strings rely on writeString keeping null, and the primitive countValidateOcr
 * is written bare. CREATOR is the entry point Android uses to rebuild instances from that stream.
 */
package com.ralvano.agency.ui.vehicleInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvano.agency.ui.attachFile.AttachFileModel;

import java.util.ArrayList;
import java.util.List;

public class RequestVehicleModel implements Parcelable {

    /**
     * Each nullable Integer such as this one is parceled as a presence byte, then an int only when
     * the value is present.
     */
    public Integer custId;
    public Integer contractId;
    public Integer vehicleId;
    /**
     * String fields need no presence byte, because writeString and readString keep null as null.
     */
    public String fileNameGiayDeNghi;
    public String plateNumber;
    public Integer vehicleTypeId;
    public String vehicleGroupId;
    public String seatNumber;
    public String netWeight;
    public String grossWeight;
    public String cargoWeight;
    public String pullingWeight;
    public String chassicNumber;
    public String engineNumber;
    public Integer vehicleMarkId;
    public Integer smsNotification;
    public Integer vehicleBrandId;
    public Integer vehicleColourId;
    public Integer plateTypeId;
    public Integer plateType;
    public String rfidSerial;
    public String owner;
    public String contractNo;
    public Integer actTypeId;
    public Integer amount;
    public Integer price;
    public String reasonId;
    public String promotionCode;
    /**
     * Lists are parceled as a presence byte of 1 followed by writeList, or a single 0 byte when
     * the list is null.
     */
    public ArrayList<AttachFileModel> vehicleProfileDTOs;
    public ArrayList<Integer> secondaryContractId;
    public String vehicleGroupCode;
    public String plateTypeCode;
    public String vehicleTypeCode;
    public String vehicleTypeName;
    public String createUser;
    public String appendixUsername;
    public String contractAppendix;
    public String appendixDate;
    public String appendixDateString;
    public String status;
    public String activeStatus;
    public Integer canUpdateProfile;
    public Integer reasonType;
    public String epc;

    /**
     * Written after epc and before backToTag; that position must match in both parcel methods.
     */
    public Integer cusTypeId;
    public String backToTag;
    public String isSpecial;
    /**
     * profileList and profileRemove are never written to the parcel, so an instance rebuilt
     * through CREATOR has both null.
     */
    public List<AttachFileModel> profileList;
    public List<Integer> profileRemove;
    /**
     * Unlike profileRemove, this list is parceled, with the same presence-byte scheme as the other
     * lists.
     */
    public List<Integer> vehicleProfileIds;
    public String orderNumber;
    public String authName;
    /**
     * A primitive, so it is parceled with no presence byte and is 0 after the no-argument
     * constructor.
     */
    public int countValidateOcr;

    /**
     * Not parceled either, so it is null after a Parcel round trip.
     */
    public String vehicleMarkCode;

    /**
     * Leaves every reference field null and countValidateOcr at 0; callers fill the public fields
     * directly.
     */
    public RequestVehicleModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go into the
     * same slot in both methods, or every later read picks up the wrong bytes.
     */
    protected RequestVehicleModel(Parcel in) {
        // A presence byte of 0 means null; any other value means an int follows. For example,
        // custId = 42 was written as byte 1 then int 42, and null as the single byte 0.
        if (in.readByte() == 0) {
            custId = null;
        } else {
            custId = in.readInt();
        }
        if (in.readByte() == 0) {
            contractId = null;
        } else {
            contractId = in.readInt();
        }
        if (in.readByte() == 0) {
            vehicleId = null;
        } else {
            vehicleId = in.readInt();
        }
        // The two Strings come between vehicleId and vehicleTypeId, matching the write order.
        fileNameGiayDeNghi = in.readString();
        plateNumber = in.readString();
        if (in.readByte() == 0) {
            vehicleTypeId = null;
        } else {
            vehicleTypeId = in.readInt();
        }
        vehicleGroupId = in.readString();
        seatNumber = in.readString();
        netWeight = in.readString();
        grossWeight = in.readString();
        cargoWeight = in.readString();
        pullingWeight = in.readString();
        chassicNumber = in.readString();
        engineNumber = in.readString();
        if (in.readByte() == 0) {
            vehicleMarkId = null;
        } else {
            vehicleMarkId = in.readInt();
        }
        if (in.readByte() == 0) {
            smsNotification = null;
        } else {
            smsNotification = in.readInt();
        }
        if (in.readByte() == 0) {
            vehicleBrandId = null;
        } else {
            vehicleBrandId = in.readInt();
        }
        if (in.readByte() == 0) {
            vehicleColourId = null;
        } else {
            vehicleColourId = in.readInt();
        }
        if (in.readByte() == 0) {
            plateTypeId = null;
        } else {
            plateTypeId = in.readInt();
        }
        if (in.readByte() == 0) {
            plateType = null;
        } else {
            plateType = in.readInt();
        }
        rfidSerial = in.readString();
        owner = in.readString();
        contractNo = in.readString();
        if (in.readByte() == 0) {
            actTypeId = null;
        } else {
            actTypeId = in.readInt();
        }
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readInt();
        }
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readInt();
        }
        reasonId = in.readString();
        promotionCode = in.readString();
        // List markers are checked against 1, so only the byte 1 that writeToParcel writes counts
        // as present.
        if (in.readByte() == 1) {
            vehicleProfileDTOs = new ArrayList<>();
            // readList appends into the fresh list and uses the AttachFileModel class loader to
            // rebuild the elements.
            in.readList(this.vehicleProfileDTOs, AttachFileModel.class.getClassLoader());
        } else {
            vehicleProfileDTOs = null;
        }
        if (in.readByte() == 1) {
            secondaryContractId = new ArrayList<>();
            // The Integer class loader is enough here, since the elements are boxed ints.
            in.readList(this.secondaryContractId, Integer.class.getClassLoader());
        } else {
            secondaryContractId = null;
        }
        vehicleGroupCode = in.readString();
        plateTypeCode = in.readString();
        vehicleTypeCode = in.readString();
        vehicleTypeName = in.readString();
        createUser = in.readString();
        appendixUsername = in.readString();
        contractAppendix = in.readString();
        appendixDate = in.readString();
        appendixDateString = in.readString();
        status = in.readString();
        activeStatus = in.readString();
        // canUpdateProfile and reasonType follow activeStatus, as they do in writeToParcel.
        if (in.readByte() == 0) {
            canUpdateProfile = null;
        } else {
            canUpdateProfile = in.readInt();
        }
        if (in.readByte() == 0) {
            reasonType = null;
        } else {
            reasonType = in.readInt();
        }
        epc = in.readString();
        if (in.readByte() == 0) {
            cusTypeId = null;
        } else {
            cusTypeId = in.readInt();
        }
        backToTag = in.readString();
        isSpecial = in.readString();
        // Only vehicleProfileIds is read here; profileList and profileRemove have no slot in the
        // stream.
        if (in.readByte() == 1) {
            vehicleProfileIds = new ArrayList<>();
            in.readList(this.vehicleProfileIds, Integer.class.getClassLoader());
        } else {
            vehicleProfileIds = null;
        }
        orderNumber = in.readString();
        authName = in.readString();
        // Read last and without a presence byte, matching the final writeInt in writeToParcel.
        countValidateOcr = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Creator<RequestVehicleModel> CREATOR = new Creator<RequestVehicleModel>() {
        @Override
        public RequestVehicleModel createFromParcel(Parcel in) {
            return new RequestVehicleModel(in);
        }

        @Override
        public RequestVehicleModel[] newArray(int size) {
            // Returns an array of nulls with the requested length, which Android fills when it
            // reads typed arrays.
            return new RequestVehicleModel[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The order of writes here defines the stream layout that the
     * Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes 0 for null, or 1 followed by the int, so the reader always takes one byte before
        // it decides whether an int follows.
        if (custId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(custId);
        }
        if (contractId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(contractId);
        }
        if (vehicleId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(vehicleId);
        }
        parcel.writeString(fileNameGiayDeNghi);
        parcel.writeString(plateNumber);
        if (vehicleTypeId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(vehicleTypeId);
        }
        parcel.writeString(vehicleGroupId);
        parcel.writeString(seatNumber);
        parcel.writeString(netWeight);
        parcel.writeString(grossWeight);
        parcel.writeString(cargoWeight);
        parcel.writeString(pullingWeight);
        parcel.writeString(chassicNumber);
        parcel.writeString(engineNumber);
        if (vehicleMarkId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(vehicleMarkId);
        }
        if (smsNotification == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(smsNotification);
        }
        if (vehicleBrandId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(vehicleBrandId);
        }
        if (vehicleColourId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(vehicleColourId);
        }
        if (plateTypeId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(plateTypeId);
        }
        if (plateType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(plateType);
        }
        parcel.writeString(rfidSerial);
        parcel.writeString(owner);
        parcel.writeString(contractNo);
        if (actTypeId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(actTypeId);
        }
        if (amount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(amount);
        }
        if (price == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(price);
        }
        parcel.writeString(reasonId);
        parcel.writeString(promotionCode);
        // writeList passes each element through Parcel.writeValue, so every element must be of a
        // type Parcel can write, or the write throws.
        if (vehicleProfileDTOs == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(vehicleProfileDTOs);
        }
        if (secondaryContractId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(secondaryContractId);
        }
        parcel.writeString(vehicleGroupCode);
        parcel.writeString(plateTypeCode);
        parcel.writeString(vehicleTypeCode);
        parcel.writeString(vehicleTypeName);
        parcel.writeString(createUser);
        parcel.writeString(appendixUsername);
        parcel.writeString(contractAppendix);
        parcel.writeString(appendixDate);
        parcel.writeString(appendixDateString);
        parcel.writeString(status);
        parcel.writeString(activeStatus);
        if (canUpdateProfile == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(canUpdateProfile);
        }
        if (reasonType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(reasonType);
        }
        parcel.writeString(epc);
        if (cusTypeId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(cusTypeId);
        }

        // backToTag and isSpecial come right after cusTypeId, the same order the constructor reads
        // them.
        parcel.writeString(backToTag);
        parcel.writeString(isSpecial);
        if (vehicleProfileIds == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(vehicleProfileIds);
        }
        parcel.writeString(orderNumber);
        parcel.writeString(authName);
        // Written last with no marker, mirroring the final readInt in the constructor.
        parcel.writeInt(countValidateOcr);
    }
}
