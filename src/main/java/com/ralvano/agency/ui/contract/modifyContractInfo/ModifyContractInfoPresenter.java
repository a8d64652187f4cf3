package com.ralvano.agency.ui.contract.modifyContractInfo;

import com.ralvano.agency.base.MvpPresenter;

/**
 * Presenter of modify contract info fragment
 */

public interface ModifyContractInfoPresenter<V extends ModifyContractInfoView> extends MvpPresenter<V> {

    /**
     * Loads the files of one contract; the result always reaches onGetListAttachFileSuccess.
     */
    void getListAttachFile(int contractId, int actionTypeId);
}
