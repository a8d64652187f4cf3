/*
 * Empty event type with no fields, so only its class carries meaning.
 */
package com.ralvano.agency.ui.contract.splitContract;

public class ReloadSplitContractEvent {
}
