/*
 * Registers an order under a contract through the CRM Retrofit API and reports the result to the
 * attached view. The request runs on the io scheduler and its result is delivered on the Android
 * main thread. Loading is shown when the call is subscribed and hidden in doFinally. Responses are
 * read by their mess code, HTTP failures go to handleApiError2 with the error body, and any other
 * throwable goes to handleApiError.
 */
package com.ralvano.agency.ui.orderdigital;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.signbyorder.RegisterCustomerByOrderAPI;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.adapter.rxjava3.HttpException;

public class RegisterOrderDigitalPresenterImpl<V extends RegisterOrderDigitalView> extends BasePresenter<V> implements RegisterOrderDigitalPresenter<V> {


	public RegisterOrderDigitalPresenterImpl(DataManager dataManager) {
		super(dataManager);
	}

	@Override
	public void register(int contractId, OrderRequest body) {
		RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
				.create(RegisterCustomerByOrderAPI.class)
				.registerOrder(contractId, body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> getMvpView().showLoading())
				.doFinally(() -> {
					if (isViewAttached()) {
						getMvpView().hideLoading();
					}
				})
				.subscribe(new DisposableSingleObserver<ResponseModel>() {
							   @Override
							   public void onSuccess(ResponseModel responseModel) {
								   // Results that arrive after the view has detached are dropped.
								   if (!isViewAttached()) {
									   return;
								   }
								   if (responseModel.mess != null) {
									   // Only code 1 counts as success: its description is shown
									   // and then registerOrderSuccess is called, while any other
									   // code shows only the description.
									   if (responseModel.mess.code == 1) {
										   getMvpView().showMessage(responseModel.mess.description, 4);
										   getMvpView().registerOrderSuccess();
									   } else {
										   getMvpView().showMessage(responseModel.mess.description, 2);
									   }
								   } else {
									   // A response without mess falls back to the common error
									   // string.
									   getMvpView().showMessage(R.string.error_common, 2);
								   }
							   }

							   @Override
							   public void onError(Throwable e) {
								   if (!isViewAttached()) {
									   return;
								   }
								   // An HttpException carries the failed response, and its error
								   // body is handed on; every other throwable gets a new, empty
								   // ANError.
								   if (e instanceof HttpException) {
									   handleApiError2(((HttpException) e).response().errorBody());
								   } else {
									   handleApiError(new ANError());
								   }
							   }
						   }
				);
	}

}
