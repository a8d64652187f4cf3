/*
 * Declares the home presenter's actions: opening features, the quick-sale check and fetching
 * category configs.
 */
package com.ralvano.agency.ui.home;

import com.ralvano.agency.base.MvpPresenter;

public interface HomeFrmPresenter<V extends HomeFrmView> extends MvpPresenter<V> {

    void openFeature(int i);

    void checkQuickSale();
    void getCategoryConfigs();
}
