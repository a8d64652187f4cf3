package com.ralvano.agency.ui.contract.modifyContractInfo;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.attachFile.AttachFileModel;

import java.util.ArrayList;

/**
 * Define Method for Views of Modify Contract Info
 */

public interface ModifyContractInfoView extends MvpView {

    /**
     * Receives null on any failure; the fragment treats that as an empty list.
     */
    void onGetListAttachFileSuccess(ArrayList<AttachFileModel> list);
}
