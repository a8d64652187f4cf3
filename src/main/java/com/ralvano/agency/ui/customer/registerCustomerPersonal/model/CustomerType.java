/*
 * Parcelable customer type entry with id, name, type and code. Its only constructor reads a
 * Parcel, so it must read fields in the same order that writeToParcel writes them.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerType implements Parcelable {
    private Integer custTypeId;
    private String name;
    private String type;
    private String code;

    protected CustomerType(Parcel in) {
        // readValue pairs with writeValue, which writes a type tag, so a null custTypeId survives
        // the round trip.
        custTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Strings are read in the write order name, type, code; swapping the order on either side
        // puts values into the wrong fields.
        name = in.readString();
        type = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(custTypeId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name when unparceling; newArray supports typed
     * array creation.
     */
    public static final Creator<CustomerType> CREATOR = new Creator<CustomerType>() {
        @Override
        public CustomerType createFromParcel(Parcel in) {
            return new CustomerType(in);
        }

        @Override
        public CustomerType[] newArray(int size) {
            return new CustomerType[size];
        }
    };

    public Integer getCustTypeId() {
        return custTypeId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
