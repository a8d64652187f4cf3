/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.ralvano.agency.ui.contract.terminationContract;

public class TerminalContractPresenterImpl {
}
