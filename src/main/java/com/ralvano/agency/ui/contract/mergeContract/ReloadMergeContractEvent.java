package com.ralvano.agency.ui.contract.mergeContract;

/**
 * Reload man hinh merge contract
 */
public class ReloadMergeContractEvent {
}
