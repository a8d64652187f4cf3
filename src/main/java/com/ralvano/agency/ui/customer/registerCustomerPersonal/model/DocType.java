/*
 * Parcelable document type with an id, a display value and a code, built directly through the
 * public constructor or restored from a Parcel.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DocType implements Parcelable {
    private Integer id;
    private String val;
    private String code;

    public DocType(int id, String val, String code) {
        // The int is boxed into an Integer, so instances made through this constructor never hold
        // a null id.
        this.id = id;
        this.val = val;
        this.code = code;
    }

    protected DocType(Parcel in) {
        // Reads follow the order used in writeToParcel: id as a tagged value, then val, then code.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        val = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(val);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so 0.
        return 0;
    }

    /**
     * Required by Parcelable; Android looks it up by name to recreate DocType objects and arrays.
     */
    public static final Creator<DocType> CREATOR = new Creator<DocType>() {
        @Override
        public DocType createFromParcel(Parcel in) {
            return new DocType(in);
        }

        @Override
        public DocType[] newArray(int size) {
            return new DocType[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getVal() {
        return val;
    }

    public String getCode() {
        return code;
    }
}
