/*
 * Holds one order's customer, representative, notice, billing, vehicle and contract data as a
 * mutable bean that can be passed between Android components through a Parcel. The order-lookup
 * call returns it, and the order screen edits it and hands it to the next registration screen. The
 * Parcel constructor reads values in exactly the order writeToParcel writes them, so the two must
 * change together. Nullable Integer and Long values are framed by a presence byte, and the two
 * lists are written as typed lists of their own Parcelable element types. Getters and setters read
 * and write the fields directly, with no checks.
 */
package com.ralvano.agency.ui.signbyorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Parcelable {

    /**
     * Fields are package-private, so code in this package, such as the order screen reading
     * digital and custTypeId, reads them directly as well as through getters.
     */
    String custName;
    /**
     * May be null. The order screen treats null or 1 as a personal customer and any other value as
     * a business customer.
     */
    Integer custTypeId;
    Integer custId;
    String regDate;
    String noticeStreet;
    String smsNotification;
    String street;
    String birthDate;
    String noticeEmail;
    /**
     * Parcelled with writeTypedList and createTypedArrayList, so a null list is restored as null
     * and an empty list as an empty list.
     */
    List<RequestVehicleModel> vehicleList;
    String timeFrame;
    String billCycleMergeType;
    String pushNotification;
    String placeOfIssue;
    String noticeName;
    String billCycle;
    String dateOfIssue;
    /**
     * Nullable. In the Parcel it is a presence byte, followed by a long only when the value is
     * present.
     */
    Long custRegId;
    String emailNotification;
    String noticePhoneNumber;
    String areaCodeEtc;
    String phoneNumber;
    String documentNumber;
    /**
     * Public, and also reachable through its getter and setter. Parcelled as a typed list of
     * AttachFileModel.
     */
    public ArrayList<AttachFileModel> contractProfileDTOs;
    String repIdentityNumber;
    /**
     * Nullable Long, framed in the Parcel by a presence byte just like custRegId.
     */
    Long repIdentityTypeId;
    String repDateOfIssue;
    String repPlaceOfIssue;
    String repName;
    String repBirthDate;
    String repAreaCode;
    String repStreet;
    String repEmail;
    String repPhoneNumber;
    String gender;
    String email;
    String taxCode;
    String orderNumber;
    String noticeAreaCode;
    String repGender;
    /**
     * This field and the four below it are neither written nor read by the Parcel code, so they
     * are null on any copy restored from a Parcel.
     */
    String serial;
    String plateNumber;
    String plateTypeId;
    String plateTypeCode;
    String epc;
    String contractNo;
    /**
     * A primitive int, so it defaults to 0 when unset and is parcelled without a presence byte.
     */
    int contractId;
    /**
     * When true, the order screen skips the customer-type step and opens the digital order detail
     * screen instead.
     */
    boolean digital;

    /**
     * Set by the order screen before it opens the next screen. It is parcelled last, through
     * writeParcelable and readParcelable.
     */
    CustomerType customerTypeSelect;

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public String getNoticeAreaCode() {
        return noticeAreaCode;
    }

    public void setNoticeAreaCode(String noticeAreaCode) {
        this.noticeAreaCode = noticeAreaCode;
    }

    public String getRepGender() {
        return repGender;
    }

    public void setRepGender(String repGender) {
        this.repGender = repGender;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public Integer getCustTypeId() {
        return custTypeId;
    }

    public Integer getCustId() {
        return custId;
    }

    public void setCustId(Integer custId) {
        this.custId = custId;
    }

    public void setCustTypeId(Integer custTypeId) {
        this.custTypeId = custTypeId;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getNoticeStreet() {
        return noticeStreet;
    }

    public void setNoticeStreet(String noticeStreet) {
        this.noticeStreet = noticeStreet;
    }

    public String getSmsNotification() {
        return smsNotification;
    }

    public void setSmsNotification(String smsNotification) {
        this.smsNotification = smsNotification;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getNoticeEmail() {
        return noticeEmail;
    }

    public void setNoticeEmail(String noticeEmail) {
        this.noticeEmail = noticeEmail;
    }

    public List<RequestVehicleModel> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<RequestVehicleModel> vehicleList) {
        this.vehicleList = vehicleList;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public String getBillCycleMergeType() {
        return billCycleMergeType;
    }

    public void setBillCycleMergeType(String billCycleMergeType) {
        this.billCycleMergeType = billCycleMergeType;
    }

    public String getPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(String pushNotification) {
        this.pushNotification = pushNotification;
    }

    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public String getBillCycle() {
        return billCycle;
    }

    public void setBillCycle(String billCycle) {
        this.billCycle = billCycle;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public void setDateOfIssue(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public Long getCustRegId() {
        return custRegId;
    }

    public void setCustRegId(Long custRegId) {
        this.custRegId = custRegId;
    }

    public String getEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(String emailNotification) {
        this.emailNotification = emailNotification;
    }

    public String getNoticePhoneNumber() {
        return noticePhoneNumber;
    }

    public void setNoticePhoneNumber(String noticePhoneNumber) {
        this.noticePhoneNumber = noticePhoneNumber;
    }

    public String getAreaCodeEtc() {
        return areaCodeEtc;
    }

    public void setAreaCodeEtc(String areaCodeEtc) {
        this.areaCodeEtc = areaCodeEtc;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public ArrayList<AttachFileModel> getContractProfileDTOs() {
        return contractProfileDTOs;
    }

    public void setContractProfileDTOs(ArrayList<AttachFileModel> contractProfileDTOs) {
        this.contractProfileDTOs = contractProfileDTOs;
    }

    public String getRepIdentityNumber() {
        return repIdentityNumber;
    }

    public void setRepIdentityNumber(String repIdentityNumber) {
        this.repIdentityNumber = repIdentityNumber;
    }

    public Long getRepIdentityTypeId() {
        return repIdentityTypeId;
    }

    public void setRepIdentityTypeId(Long repIdentityTypeId) {
        this.repIdentityTypeId = repIdentityTypeId;
    }

    public String getRepDateOfIssue() {
        return repDateOfIssue;
    }

    public void setRepDateOfIssue(String repDateOfIssue) {
        this.repDateOfIssue = repDateOfIssue;
    }

    public String getRepPlaceOfIssue() {
        return repPlaceOfIssue;
    }

    public void setRepPlaceOfIssue(String repPlaceOfIssue) {
        this.repPlaceOfIssue = repPlaceOfIssue;
    }

    public String getRepName() {
        return repName;
    }

    public void setRepName(String repName) {
        this.repName = repName;
    }

    public String getRepBirthDate() {
        return repBirthDate;
    }

    public void setRepBirthDate(String repBirthDate) {
        this.repBirthDate = repBirthDate;
    }

    public String getRepAreaCode() {
        return repAreaCode;
    }

    public void setRepAreaCode(String repAreaCode) {
        this.repAreaCode = repAreaCode;
    }

    public String getRepStreet() {
        return repStreet;
    }

    public void setRepStreet(String repStreet) {
        this.repStreet = repStreet;
    }

    public String getRepEmail() {
        return repEmail;
    }

    public void setRepEmail(String repEmail) {
        this.repEmail = repEmail;
    }

    public String getRepPhoneNumber() {
        return repPhoneNumber;
    }

    public void setRepPhoneNumber(String repPhoneNumber) {
        this.repPhoneNumber = repPhoneNumber;
    }

    public CustomerType getCustomerTypeSelect() {
        return customerTypeSelect;
    }

    public void setCustomerTypeSelect(CustomerType customerTypeSelect) {
        this.customerTypeSelect = customerTypeSelect;
    }

    /**
     * Static accessor for CREATOR. It returns the same shared instance.
     */
    public static Creator<OrderDetail> getCREATOR() {
        return CREATOR;
    }

    /**
     * Rebuilds an instance by reading the Parcel in the same sequence writeToParcel wrote it.
     * Adding, removing or reordering a read without the matching write shifts every later value
     * and corrupts the result.
     */
    protected OrderDetail(Parcel in) {
        custName = in.readString();
        // A presence byte of 0 means the writer saw null, so no int follows. Reading an int here
        // anyway would consume the next field's data.
        if (in.readByte() == 0) {
            custTypeId = null;
        } else {
            custTypeId = in.readInt();
        }
        if (in.readByte() == 0) {
            custId = null;
        } else {
            custId = in.readInt();
        }
        regDate = in.readString();
        noticeStreet = in.readString();
        smsNotification = in.readString();
        street = in.readString();
        birthDate = in.readString();
        noticeEmail = in.readString();
        // Uses RequestVehicleModel.CREATOR to rebuild each element. It returns null when the
        // writer recorded a null list.
        vehicleList = in.createTypedArrayList(RequestVehicleModel.CREATOR);
        timeFrame = in.readString();
        billCycleMergeType = in.readString();
        pushNotification = in.readString();
        placeOfIssue = in.readString();
        noticeName = in.readString();
        billCycle = in.readString();
        dateOfIssue = in.readString();
        if (in.readByte() == 0) {
            custRegId = null;
        } else {
            custRegId = in.readLong();
        }
        emailNotification = in.readString();
        noticePhoneNumber = in.readString();
        areaCodeEtc = in.readString();
        phoneNumber = in.readString();
        documentNumber = in.readString();
        // Rebuilt with AttachFileModel.CREATOR, mirroring the writeTypedList call in
        // writeToParcel.
        contractProfileDTOs = in.createTypedArrayList(AttachFileModel.CREATOR);
        repIdentityNumber = in.readString();
        if (in.readByte() == 0) {
            repIdentityTypeId = null;
        } else {
            repIdentityTypeId = in.readLong();
        }
        repDateOfIssue = in.readString();
        repPlaceOfIssue = in.readString();
        repName = in.readString();
        repBirthDate = in.readString();
        repAreaCode = in.readString();
        repStreet = in.readString();
        repEmail = in.readString();
        repPhoneNumber = in.readString();
        gender = in.readString();
        email = in.readString();
        taxCode = in.readString();
        orderNumber = in.readString();
        noticeAreaCode = in.readString();
        // contractNo comes before repGender here, matching the write order rather than the field
        // declaration order.
        contractNo = in.readString();
        repGender = in.readString();
        // Primitive int, read with no presence byte.
        contractId = in.readInt();
        // Any non-zero byte restores true. The writer only ever emits 1 or 0.
        digital = in.readByte() != 0;
        // Uses CustomerType's class loader so the stored class can be resolved, and yields null if
        // null was written.
        customerTypeSelect = in.readParcelable(CustomerType.class.getClassLoader());
    }

    /**
     * Android finds this public static field named CREATOR when it recreates the object from a
     * Parcel. createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(custName);
        // Example: a custTypeId of 3 writes byte 1 and then int 3, while null writes only byte 0.
        // The reader checks that byte before it reads an int.
        if (custTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(custTypeId);
        }
        if (custId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(custId);
        }
        dest.writeString(regDate);
        dest.writeString(noticeStreet);
        dest.writeString(smsNotification);
        dest.writeString(street);
        dest.writeString(birthDate);
        dest.writeString(noticeEmail);
        // writeTypedList marks a null list so the reader returns null rather than an empty list.
        dest.writeTypedList(vehicleList);
        dest.writeString(timeFrame);
        dest.writeString(billCycleMergeType);
        dest.writeString(pushNotification);
        dest.writeString(placeOfIssue);
        dest.writeString(noticeName);
        dest.writeString(billCycle);
        dest.writeString(dateOfIssue);
        // Same presence-byte framing as custTypeId, but followed by a long.
        if (custRegId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(custRegId);
        }
        dest.writeString(emailNotification);
        dest.writeString(noticePhoneNumber);
        dest.writeString(areaCodeEtc);
        dest.writeString(phoneNumber);
        dest.writeString(documentNumber);
        dest.writeTypedList(contractProfileDTOs);
        dest.writeString(repIdentityNumber);
        if (repIdentityTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(repIdentityTypeId);
        }
        dest.writeString(repDateOfIssue);
        dest.writeString(repPlaceOfIssue);
        dest.writeString(repName);
        dest.writeString(repBirthDate);
        dest.writeString(repAreaCode);
        dest.writeString(repStreet);
        dest.writeString(repEmail);
        dest.writeString(repPhoneNumber);
        dest.writeString(gender);
        dest.writeString(email);
        dest.writeString(taxCode);
        dest.writeString(orderNumber);
        dest.writeString(noticeAreaCode);
        dest.writeString(contractNo);
        dest.writeString(repGender);
        // Written after repGender, as the constructor expects.
        dest.writeInt(contractId);
        // The boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (digital ? 1 : 0));
        // The caller's flags are passed on to the nested CustomerType.
        dest.writeParcelable(customerTypeSelect, flags);
    }
}
