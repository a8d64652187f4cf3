/*
 * Callbacks the presenter invokes on success: one receives the server's contract id after
 * modification, and the other receives the loaded reasons.
 */
package com.ralvano.agency.ui.registerContractInfo;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.model.ResponseActionReasons;

import java.util.ArrayList;

public interface RegisterAddressNotifyView extends MvpView {
    void continueScreen(int contractIDServer);

    void getReason(ArrayList<ResponseActionReasons.ActionReasons> actionReasons);
}
