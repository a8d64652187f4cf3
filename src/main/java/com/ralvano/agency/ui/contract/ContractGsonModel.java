/*
 * Response wrapper that carries only a MessModel in its mess field.
 */
package com.ralvano.agency.ui.contract;

import com.ralvano.agency.base.MessModel;

public class ContractGsonModel {
    public MessModel mess;
}
