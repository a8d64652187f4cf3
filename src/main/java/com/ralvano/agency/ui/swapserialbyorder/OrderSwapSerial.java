/*
 * Holds the details of one order returned by the order lookup, and carries them between screens as
 * an Android Parcelable. The fields are package-visible values, each with a getter and setter. The
 * Parcel constructor and writeToParcel serialize them as a flat sequence of 14 strings and 3 ints,
 * and CREATOR rebuilds instances from that sequence. Reading is purely positional, so both methods
 * must list the fields in the same order and with the same types.
 */
package com.ralvano.agency.ui.swapserialbyorder;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSwapSerial implements Parcelable {
    String custRegId;
    String custName;
    /**
     * The int fields hold 0 until they are set or read from a parcel.
     */
    int contractId;
    String contractNo;
    int custId;
    String regDate;
    String regStatus;
    String plateNumber;
    String plateTypeCode;
    String phoneNumber;
    int vehicleId;
    String rfidSerial;
    String epc;
    /**
     * The continue handler in SwapSerialByOrderFragment overwrites this value with the trimmed
     * search input before the object is handed on.
     */
    String orderNumber; // search order number
    String accountUser;
    String owner;
    String seatNumber;

    public String getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAccountUser() {
        return accountUser;
    }

    public void setAccountUser(String accountUser) {
        this.accountUser = accountUser;
    }

    public String getCustRegId() {
        return custRegId;
    }

    public void setCustRegId(String custRegId) {
        this.custRegId = custRegId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateTypeCode() {
        return plateTypeCode;
    }

    public void setPlateTypeCode(String plateTypeCode) {
        this.plateTypeCode = plateTypeCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getRfidSerial() {
        return rfidSerial;
    }

    public void setRfidSerial(String rfidSerial) {
        this.rfidSerial = rfidSerial;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Static accessor that returns the same shared CREATOR instance.
     */
    public static Creator<OrderSwapSerial> getCREATOR() {
        return CREATOR;
    }

    /**
     * Restores an instance written by writeToParcel. Each read takes the next value in sequence,
     * so the order here must match the write order exactly.
     */
    protected OrderSwapSerial(Parcel in) {
        custRegId = in.readString();
        custName = in.readString();
        // This readInt pairs with the writeInt in the same position. Reading it as a string, or
        // moving it, would shift every later field onto the wrong value.
        contractId = in.readInt();
        contractNo = in.readString();
        custId = in.readInt();
        regDate = in.readString();
        regStatus = in.readString();
        plateNumber = in.readString();
        plateTypeCode = in.readString();
        phoneNumber = in.readString();
        vehicleId = in.readInt();
        rfidSerial = in.readString();
        epc = in.readString();
        orderNumber = in.readString();
        // These last three fields come after orderNumber here and in writeToParcel. A new field
        // must be added at the same position in both methods.
        accountUser = in.readString();
        owner = in.readString();
        seatNumber = in.readString();
    }


    /**
     * Writes every field in declaration-like order and ignores flags. Strings go through
     * writeString, so null values survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(custRegId);
        dest.writeString(custName);
        dest.writeInt(contractId);
        dest.writeString(contractNo);
        dest.writeInt(custId);
        dest.writeString(regDate);
        dest.writeString(regStatus);
        dest.writeString(plateNumber);
        dest.writeString(plateTypeCode);
        dest.writeString(phoneNumber);
        dest.writeInt(vehicleId);
        dest.writeString(rfidSerial);
        dest.writeString(epc);
        dest.writeString(orderNumber);
        dest.writeString(accountUser);
        dest.writeString(owner);
        dest.writeString(seatNumber);
    }

    /**
     * Returns 0 because the object holds only strings and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this creator through the public static final field named CREATOR, so the
     * field's name and modifiers must stay as they are.
     */
    public static final Creator<OrderSwapSerial> CREATOR = new Creator<OrderSwapSerial>() {
        @Override
        public OrderSwapSerial createFromParcel(Parcel in) {
            return new OrderSwapSerial(in);
        }

        @Override
        public OrderSwapSerial[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which the framework then
            // populates.
            return new OrderSwapSerial[size];
        }
    };
}
