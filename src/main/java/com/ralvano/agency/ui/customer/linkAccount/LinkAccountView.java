/*
 * Callbacks that the link-account presenter uses to hand results back to the screen, one for each
 * request, carrying a model, a filtered document-type list, or nothing for the two confirm steps.
 * Loading, keyboard and message methods come from MvpView.
 */
package com.ralvano.agency.ui.customer.linkAccount;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDCustomerModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;

import java.util.ArrayList;

public interface LinkAccountView extends MvpView {
    /**
     * Receives null when the request failed or its body was unsuccessful.
     */
    void onGetContractInfoCallback(LinkAccountModel model);

    void onGetCustomerInfo(KHHDCustomerModel model);

    void onGetWallet(ArrayList<WalletModel> arr);

    void onInitLinkSuccess(InitLinkResponse initLinkResponse);

    void onInitUnlinkSuccess(InitLinkResponse initLinkResponse);

    void onConfirmLinkSuccsess();

    void onConfirmUnLinkSuccsess();


    void sendDocType(ArrayList<DocType> docTypeArrayList);

    void onGetMoneyDefault(DataMoneySource dataMoneySource);

    void onGetLinkedAccount(LinkConfirmModel linkConfirmModel);
}
