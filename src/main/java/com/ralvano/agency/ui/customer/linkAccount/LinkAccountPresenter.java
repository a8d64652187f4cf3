/*
 * Defines the presenter operations for the link-account screen, from looking up a contract and its
 * customer, wallets, document types and default money source to starting and confirming a link or
 * an unlink, each typed to a LinkAccountView.
 */
package com.ralvano.agency.ui.customer.linkAccount;

import com.ralvano.agency.base.MvpPresenter;

public interface LinkAccountPresenter<V extends LinkAccountView> extends MvpPresenter<V> {
    void onGetContractInfo(String input);

    void onGetCustomerInfo(int contractId);

    void getListWallet(String tableName);

    void getLinkedAccount(String numberPhone);

    void getDocType(Integer actionId);

    void getMoneyDefault(String msisdn);

    void initLinkAccount(InitLinkAccountModel model);

    void confirmLinkAccount(LinkConfirmModel model);

    void initUnlink(InitLinkAccountModel initLinkAccountModel);

    void confirmUnLinkAccount(LinkConfirmModel linkConfirmModel);
}
