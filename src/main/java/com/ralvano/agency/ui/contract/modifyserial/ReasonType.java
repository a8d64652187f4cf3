/*
 * Plain data holder for one change reason; the presenter passes lists of these to the view.
 */
package com.ralvano.agency.ui.contract.modifyserial;

public class ReasonType {
    public Integer actTypeId;
    public String actTypeName;
    public Integer actReasonId;
    public String status;
    public String name;

    /**
     * Builds a debug text of all five fields and quotes the string fields; null values print as
     * null.
     */
    @Override
    public String toString() {
        return "ReasonType{" +
                "actTypeId=" + actTypeId +
                ", actTypeName='" + actTypeName + '\'' +
                ", actReasonId=" + actReasonId +
                ", status='" + status + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
