/*
 * Presenter for the account info screen; its one action, editing account info, is relayed
 * unchanged to the attached view, which carries it out.
 */
package com.ralvano.agency.ui.account.presenterImpl;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.ui.account.event.InfoAccountView;
import com.ralvano.agency.ui.account.presenter.InfoAccountPresenter;

public class InfoAccountPresenterImpl<V extends InfoAccountView> extends BasePresenter<V> implements InfoAccountPresenter<V> {

    public InfoAccountPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onEditInfoAccount() {
        getMvpView().onEditInfoAccount();
    }

}
