/*
 * Holds a single nullable integer, feeChangeEPC, in a public field.
 */
package com.ralvano.agency.ui.contract.modifyserial;

public class ConfigFeeChangeEpc {
    public Integer feeChangeEPC;
}
