/*
 * Carries no data; receiving it makes the modify screen fetch the contract's attachments again.
 */
package com.ralvano.agency.ui.contract.modifyContractInfo;

/**
 * При обновлении файла
 */
public class ReloadFileAttactOfContractEvent {
    public ReloadFileAttactOfContractEvent(){

    }
}
