/*
 * Presenter contract: attach and detach a view, report API errors, and log out.
 */
package com.ralvano.agency.base;

import com.ralvano.agency.data.network.model.ANError;

public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    void onDetach();

    void handleApiError(ANError error);

    void setUserAsLoggedOut();
}
