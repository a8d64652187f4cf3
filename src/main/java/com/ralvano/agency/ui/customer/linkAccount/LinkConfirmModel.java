package com.ralvano.agency.ui.customer.linkAccount;

import java.util.List;

/**
 * Request body for confirming a link or an unlink, and also the model returned by
 * getLinkedAccount.
 */
public class LinkConfirmModel {
    public List<FileModel> cards;
    public Integer actionTypeId;
    public String documentTypeCode;//Loại giấy tờ
    public String msisdn;//SDT Tài khoản chủ quản
    public Integer contractId;// Id hop đồng
    public String accountNumber;//Số tài khoản ngân hàng
    public String idType;//Loại giấy tờ
    public String accountOwner;//Tên TK ngân hàng
    public String idNo;//Số giấy tờ
    /**
     * Declared as Object, so any JSON value type is accepted.
     */
    public Object topupAmount;//Số tiền nạp tự động
    public String originalOrderId;
    public String linkPhone;//Số điện thoại
    public String otp;
    public Integer topupAuto;//Nạp tự động
    public List<FileModel> documentLinkInit;
    public String methodRechargeCode;//Mã phương thức nạp
    public String orderId;
    public Integer documentTypeId;
    public String documentNo;
    public String bankCode;
    public String token;
}
