/*
 * Result callback for SignAnnexPresenterImpl. In the shown presenter it is only called with a
 * non-empty list; empty results and errors are reported through messages instead.
 */
package com.ralvano.agency.ui.contract.sign.signAnnex;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.contract.splitContract.SplitContractModel;

import java.util.ArrayList;

public interface SignAnnexView extends MvpView {

    void onGetContractInfoCallback(ArrayList<SplitContractModel.ListData> arr);

}
