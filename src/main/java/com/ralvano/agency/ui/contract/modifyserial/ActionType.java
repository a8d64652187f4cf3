/*
 * Holds one action type record in public fields, with its creation date kept as text.
 */
package com.ralvano.agency.ui.contract.modifyserial;

public class ActionType {
    public Integer actTypeId;
    public String code;
    public String status;
    public String name;
    public String actObject;
    public String isOcs;
    public String createDate;
}
