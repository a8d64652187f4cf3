/*
 * Reason entry from the newer lookup; its primitive fields stay 0 when absent.
 */
package com.ralvano.agency.ui.contract.modifyserial;

public class ReasonTypeNew {
    public int actTypeId;
    public String actTypeName;
    public int actReasonId;
    public String code;
    public String status;
    public int fee;
    public String name;
    public String createDate;
}
