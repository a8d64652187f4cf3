/*
 * Loads customer types and document types from remote services and hands each result to a callback
 * as either a list or a message model; both null means the request failed with no server message.
 * Customer types and the full document-type list are kept in app preferences, so a later call with
 * a non-empty cache answers synchronously without a request. Document types filtered by customer
 * type are always fetched. The lookup helpers chain these calls: one finds a customer type by id,
 * and another then loads that type's document types and picks one by id. When a request is needed
 * the result arrives after the method returns.
 */
package com.ralvano.agency.ui.customer;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerAPI;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseListModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerPresenterImpl<V extends CustomerView> extends BasePresenter<V> implements
        CustomerPresenter<V> {
    /**
     * Preference helper used as the cache for the customer-type list and the full document-type
     * list; it is built from the global app context, not from the attached view.
     */
    public AppPreferencesHelper mPre;

    public CustomerPresenterImpl(DataManager dataManager) {
        super(dataManager);
        mPre = new AppPreferencesHelper(GlobalApp.getAppContext());
    }

    @Override
    public void getCustomerType(final CustomerTypeCallback customerTypeCallback) {

        // Only a non-empty cached list skips the request; an empty list is treated like no cache
        // and fetched again. A cache hit calls back before this method returns.
        if (mPre.getCusTypeList() != null && mPre.getCusTypeList().size() > 0){
            customerTypeCallback.getCustomerTypeCallback(mPre.getCusTypeList(), null);
            return;
        }

        // Customer types come from the URL_DMDC base, while the document-type requests below use
        // URL_CRM.
        RegisterCustomerAPI customerAPI = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(RegisterCustomerAPI.class);
        Call<ResponseListModel<CustomerType>> regService = customerAPI.getCustomerType();
        regService.enqueue(new Callback<ResponseListModel<CustomerType>>() {
            @Override
            public void onResponse(Call<ResponseListModel<CustomerType>> call, Response<ResponseListModel<CustomerType>> response) {
                // Any exception in this block, including one thrown by the caller's callback, is
                // caught and ignored.
                try {
                    // Retrofit leaves the body null for non-2xx responses, so HTTP errors take
                    // this branch: a common error is shown and (null, null) is reported.
                    if (response.body() == null) {
                        getMvpView().showMessage(R.string.error_common, 2);
                        customerTypeCallback.getCustomerTypeCallback(null, null);
                    } else if (response.isSuccessful() && response.body() != null && response.body().listData != null) {
                        // The list is cached before the callback runs, so a lookup made from
                        // inside the callback already hits the cache.
                        mPre.setCusTypeList(response.body().listData);
                        customerTypeCallback.getCustomerTypeCallback(response.body().listData, null);
                    } else {
                        // Reached when a body arrived but it has no listData; the server's mess is
                        // passed on so the caller can show it.
                        customerTypeCallback.getCustomerTypeCallback(null, response.body().mess);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseListModel<CustomerType>> call, Throwable t) {
                try {
                    // A transport failure reports (null, null) without showing a message, unlike
                    // the null-body branch.
                    customerTypeCallback.getCustomerTypeCallback(null, null);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Not cached. A non-null custTypeId selects the endpoint filtered by that customer type; null
     * fetches the unfiltered list.
     */
    @Override
    public void getDocType(Integer custTypeId, DocTypeCallback docTypeCallback) {
        RegisterCustomerAPI customerAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(RegisterCustomerAPI.class);
        Call<ResponseListModel<DocType>> regService;

        if (custTypeId != null){
            regService = customerAPI.getDocTypeByCustTypeId(custTypeId);
        }else {
            regService = customerAPI.getDocType();
        }

        regService.enqueue(new Callback<ResponseListModel<DocType>>() {
            @Override
            public void onResponse(Call<ResponseListModel<DocType>> call, Response<ResponseListModel<DocType>> response) {
                try {
                    if (response.body() == null) {
                        getMvpView().showMessage(R.string.error_common, 2);
                        docTypeCallback.getDocTypeCallbackCallback(null, null);
                    } else if (response.isSuccessful() && response.body() != null && response.body().listData != null) {
                        docTypeCallback.getDocTypeCallbackCallback(response.body().listData, null);
                    } else {
                        docTypeCallback.getDocTypeCallbackCallback(null, response.body().mess);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseListModel<DocType>> call, Throwable t) {
                try {
                    docTypeCallback.getDocTypeCallbackCallback(null, null);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Cached in preferences like customer types. Unlike getDocType, a body without listData
     * reports (null, null) and drops the server message.
     */
    @Override
    public void getAllDocType(DocTypeCallback docTypeCallback) {

        if (mPre.getDocType() != null && mPre.getDocType().size() > 0){
            docTypeCallback.getDocTypeCallbackCallback(mPre.getDocType(), null);
            return;
        }

        RegisterCustomerAPI customerAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(RegisterCustomerAPI.class);
        Call<ResponseListModel<DocType>> regService = customerAPI.getAllDocType();
        regService.enqueue(new Callback<ResponseListModel<DocType>>() {
            @Override
            public void onResponse(Call<ResponseListModel<DocType>> call, Response<ResponseListModel<DocType>> response) {
                try {
                    if (response.body() == null) {
                        getMvpView().showMessage(R.string.error_common, 2);
                        docTypeCallback.getDocTypeCallbackCallback(null, null);
                    } else if (response.isSuccessful() && response.body() != null && response.body().listData != null) {
                        mPre.setDocType(response.body().listData);
                        docTypeCallback.getDocTypeCallbackCallback(response.body().listData, null);
                    } else {
                        docTypeCallback.getDocTypeCallbackCallback(null, null);
                    }
                } catch (Exception e) {
                    // An exception while handling the response also reports (null, null), so the
                    // caller still hears back.
                    docTypeCallback.getDocTypeCallbackCallback(null, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseListModel<DocType>> call, Throwable t) {
                try {
                    docTypeCallback.getDocTypeCallbackCallback(null, null);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Carries either the list or a message; both null signals a failure.
     */
    public interface DocTypeCallback {
        void getDocTypeCallbackCallback(ArrayList<DocType> listData, MessModel mess);
    }

    public interface CustomerTypeCallback {
        void getCustomerTypeCallback(ArrayList<CustomerType> listData, MessModel mess);
    }

    /**
     * Delivers one matching document type, or null when nothing matched or loading failed.
     */
    public interface GetDocType {
        void onCustomerType(DocType details);
    }

    public interface GetCustomerType {
        void onCustomerTypeCallback(CustomerType details);
    }

    /**
     * Cache hit: the callback runs synchronously. Otherwise getCustomerType is called, and a
     * failed fetch gives a null list, so processCustomerType returns null and the callback
     * receives null.
     */
    public void getCustomerTypeModelByCustTypeId(int custTypeId, GetCustomerType callback) {
        if (mPre.getCusTypeList() != null && mPre.getCusTypeList().size() > 0){
            CustomerType cus = processCustomerType(mPre.getCusTypeList(), custTypeId);
            callback.onCustomerTypeCallback(cus);
        }else {
            getCustomerType((listData, mess) -> {
                CustomerType cus = processCustomerType(listData, custTypeId);
                if (listData != null) {
                    mPre.setCusTypeList(listData);
                }
                callback.onCustomerTypeCallback(cus);
            });
        }

    }

    /**
     * Linear search that returns the first entry with the given id. For types with ids [1, 2, 3]
     * and custTypeId 2 it returns the second entry; a null or empty list, or an id that is not
     * present, gives null.
     */
    private CustomerType processCustomerType(ArrayList<CustomerType> customerTypes, int custTypeId) {
        if (customerTypes == null || customerTypes.size() == 0)
            return null;

        for (CustomerType c: customerTypes) {
            if (c.getCustTypeId() == custTypeId){
                return c;
            }
        }
        return null;
    }

    /**
     * Runs in two stages: it resolves the customer type first, then loads the document types
     * filtered by that type, and reports the one with documentTypeId. Either stage failing reports
     * null.
     */
    public void getDocType(int custTypeId, int documentTypeId, GetDocType callback) {
        getCustomerTypeModelByCustTypeId(custTypeId, (customerType -> {
            if (customerType != null){
                // The id is boxed to a non-null Integer, so the filtered endpoint is always used
                // here.
                getDocType(customerType.getCustTypeId(), (listData, mess) -> {
                    if (listData != null && listData.size() > 0){
                        DocType result = null;
                        // There is no break, so the last match wins. For ids [5, 7, 5] and
                        // documentTypeId 5, the third entry is returned.
                        for (DocType d: listData){
                            if (d.getId() == documentTypeId){
                                result = d;
                            }
                        }
                        callback.onCustomerType(result);
                    }else {
                        callback.onCustomerType(null);
                    }
                });
            }else {
                callback.onCustomerType(null);
            }
        }));
    }

    /**
     * Searches the full, cached document-type list. An empty list falls through the loop and
     * reports null, the same as a failed load.
     */
    public void getDocTypeNameById(int documentTypeId, GetDocType callback) {
        getAllDocType((listData, mess) -> {
            if (listData != null){
                DocType result = null;
                for (DocType d: listData){
                    if (d.getId() == documentTypeId){
                        result = d;
                    }
                }
                callback.onCustomerType(result);
            }else {
                callback.onCustomerType(null);
            }
        });
    }
}
