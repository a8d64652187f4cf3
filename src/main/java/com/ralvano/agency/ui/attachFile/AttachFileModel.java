/*
 * Describes one attached document: its name, display name, document type id and name, size, base64
 * content, uri and several profile ids. It can travel through a Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order and with the same types, and
 * CREATOR rebuilds a model through that constructor. Fields that are never set stay null or 0. The
 * adapter treats a contractProfileId of zero or less as deletable without update permission.
 */
package com.ralvano.agency.ui.attachFile;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class AttachFileModel implements  Parcelable {
    private String type;
    private String fileName;
    private Uri uri;
    /**
     * Public as well as having accessors; the adapter reads the field directly for the row's type
     * label.
     */
    public String fileNameDisplay;
    private int documentTypeId;
    private String fileSize;
    private String fileBase64;
    private int contractProfileId;
    private String documentTypeName;
    private int vehicleProfileId;
    /**
     * The only long id; it is parcelled with writeLong/readLong, and the other ids use int.
     */
    private long fileId;
    private int custRegisProfileId;
    private int vehicleRegisProfileId;


    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public int getCustRegisProfileId() {
        return custRegisProfileId;
    }

    public void setCustRegisProfileId(int custRegisProfileId) {
        this.custRegisProfileId = custRegisProfileId;
    }

    public int getVehicleRegisProfileId() {
        return vehicleRegisProfileId;
    }

    public void setVehicleRegisProfileId(int vehicleRegisProfileId) {
        this.vehicleRegisProfileId = vehicleRegisProfileId;
    }

    /**
     * Public and declared among the methods, yet part of the parcel form, written right after
     * documentTypeName.
     */
    public String documentCode;

    public String getDocumentCode() {
        return documentCode;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFileNameDisplay() {
        return fileNameDisplay;
    }

    public void setFileNameDisplay(String fileNameDisplay) {
        this.fileNameDisplay = fileNameDisplay;
    }

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileBase64() {
        return fileBase64;
    }

    public void setFileBase64(String fileBase64) {
        this.fileBase64 = fileBase64;
    }

    public int getContractProfileId() {
        return contractProfileId;
    }

    public void setContractProfileId(int contractProfileId) {
        this.contractProfileId = contractProfileId;
    }

    public String getDocumentTypeName() {
        return documentTypeName;
    }

    public void setDocumentTypeName(String documentTypeName) {
        this.documentTypeName = documentTypeName;
    }

    public int getVehicleProfileId() {
        return vehicleProfileId;
    }

    public void setVehicleProfileId(int vehicleProfileId) {
        this.vehicleProfileId = vehicleProfileId;
    }

    /**
     * Returns the same CREATOR instance declared below.
     */
    public static Parcelable.Creator<AttachFileModel> getCREATOR() {
        return CREATOR;
    }

    public AttachFileModel() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.type);
        parcel.writeString(this.fileName);
        // writeParcelable stores the Uri's class name before its data; a null uri is written as
        // null and reads back as null.
        parcel.writeParcelable(this.uri, i);
        parcel.writeString(this.fileNameDisplay);
        parcel.writeInt(this.documentTypeId);
        parcel.writeString(this.fileSize);
        parcel.writeString(this.fileBase64);
        parcel.writeInt(this.contractProfileId);
        parcel.writeInt(this.vehicleProfileId);
        parcel.writeString(this.documentTypeName);
        parcel.writeString(this.documentCode);
        // custRegisProfileId and vehicleRegisProfileId are written after documentCode.
        parcel.writeInt(this.custRegisProfileId);
        parcel.writeInt(this.vehicleRegisProfileId);
        // Order is the contract with the Parcel constructor. custRegisProfileId and
        // vehicleRegisProfileId are both ints, so swapping their writes would not fail; the two
        // values would silently trade places on read.
        parcel.writeLong(this.fileId);
    }

    protected AttachFileModel(Parcel in) {
        this.type = in.readString();
        this.fileName = in.readString();
        // The Uri class loader lets readParcelable create the concrete Uri subclass that was
        // written.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.fileNameDisplay = in.readString();
        this.documentTypeId = in.readInt();
        this.fileSize = in.readString();
        this.fileBase64 = in.readString();
        this.contractProfileId = in.readInt();
        this.vehicleProfileId = in.readInt();
        this.documentTypeName = in.readString();
        this.documentCode = in.readString();
        this.custRegisProfileId = in.readInt();
        this.vehicleRegisProfileId = in.readInt();
        this.fileId = in.readLong();
    }

    /**
     * Required by Parcelable; VehicleFileRequestModel also uses it to read typed lists of these
     * models.
     */
    public static final Parcelable.Creator<AttachFileModel> CREATOR = new Parcelable.Creator<AttachFileModel>() {
        @Override
        public AttachFileModel createFromParcel(Parcel source) {
            return new AttachFileModel(source);
        }

        @Override
        public AttachFileModel[] newArray(int size) {
            return new AttachFileModel[size];
        }
    };
}
