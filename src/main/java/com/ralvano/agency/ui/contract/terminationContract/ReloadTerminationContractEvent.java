/*
 * Defines an empty event with no data; receivers can react only to its type.
 */
package com.ralvano.agency.ui.contract.terminationContract;

public class ReloadTerminationContractEvent {
 public ReloadTerminationContractEvent() {
 }
}
