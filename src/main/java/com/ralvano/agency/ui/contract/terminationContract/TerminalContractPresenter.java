/*
 * Declares an empty presenter interface with no methods to implement.
 */
package com.ralvano.agency.ui.contract.terminationContract;

public interface TerminalContractPresenter {
}
