/*
 * Declares a view interface that adds nothing beyond the inherited MvpView methods.
 */
package com.ralvano.agency.ui.contract.terminationContract;

import com.ralvano.agency.base.MvpView;

public interface TerminalContractView extends MvpView {
}
