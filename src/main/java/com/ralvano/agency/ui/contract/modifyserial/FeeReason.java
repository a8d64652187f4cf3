/*
 * Holds one service fee entry; its related ids are strings, while serviceFeeId and fee are
 * numeric.
 */
package com.ralvano.agency.ui.contract.modifyserial;

public class FeeReason {
    public String serviceFeeCode;
    public String actionTypeId;
    public String actReasonId;
    public String status;
    public String docRefer;
    public String serviceFeeName;
    public Integer serviceFeeId;
    public Long fee;
}
