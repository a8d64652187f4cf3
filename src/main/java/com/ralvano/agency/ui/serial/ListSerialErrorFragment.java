/*
 * Shows a pull-to-refresh list of serial errors and lets the user update one error's status
 * through a dialog. setUp builds the adapter over a list the fragment owns, then asks the
 * presenter for the first page. The presenter calls back onSearchSuccess, which refills that same
 * list and notifies the adapter. Tapping a row's action opens UpdateStatusDialog. Its callback
 * builds an UpdateSerialErrorRequest, converting any attachments to base64 first, and hands it to
 * the presenter. A successful reply reaches onUpdateSerialSuccess, which marks the row processed.
 */
package com.ralvano.agency.ui.serial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.customer.linkAccount.FileModel;
import com.ralvano.agency.util.BitmapAsynTask;

import java.util.ArrayList;
import java.util.List;

import java8.util.OptionalInt;
import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

public class ListSerialErrorFragment extends BaseFragment implements ListSerialErrorView {

    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private SerialAdapter mResultAdapter;
    private ListSerialErrorPresenterImpl<ListSerialErrorView> mPresenter;

    /**
     * Offset of the first record requested; getData recomputes it before each search.
     */
    private int startRecord = 0;
    /**
     * Backing list shared by reference with mResultAdapter, so every change to it must be followed
     * by a notify call on the adapter.
     */
    private List<Serial> list;
    /**
     * Value of the TAB_KEY argument set by newInstance, passed on to the adapter and the dialog;
     * it stays null when no arguments were given.
     */
    private String mFromScreen;
    private final boolean hasLoadMore = false;
    /**
     * Latest dialog opened by showDialogUpdateStatus; onUpdateSerialSuccess checks that it is
     * still showing before applying a result.
     */
    UpdateStatusDialog dialogFragment;
    boolean isLoading = false;


    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.list_serial_error));
        if (getArguments() != null) {
            mFromScreen = getArguments().getString("TAB_KEY");
        }
        // initView must run before getData so that list and mResultAdapter exist when the search
        // result arrives.
        initView();
        initAction();
        getData(false);

    }

    private void initAction() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows at once so the old page is not shown while reloading; the
                // message then reads the adapter count, which is 0 at this point.
                if (mResultAdapter != null) {
                    list.clear();
                    mResultAdapter.notifyDataSetChanged();
                    tvMessage.setText(getString(R.string.search_contract_list_size, "" + mResultAdapter.getItemCount()));
                }
                getData(false);

            }
        });

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rvList, int newState) {
                super.onScrollStateChanged(rvList, newState);

            }

            @Override
            public void onScrolled(RecyclerView rvList, int dx, int dy) {
                super.onScrolled(rvList, dx, dy);


                LinearLayoutManager layoutManager = (LinearLayoutManager) rvList.getLayoutManager();
            }
        });
    }

    private void initView() {

        list = new ArrayList<>();
        // The click callback receives an adapter position and opens the dialog for the item at
        // that index in list.
        mResultAdapter = new SerialAdapter(getContext(), list,mFromScreen,position -> {
                    showDialogUpdateStatus(list.get(position));
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(mResultAdapter);
    }

    /**
     * Chooses the offset: 0 for an empty adapter or a plain reload, otherwise the current item
     * count so the next page follows the loaded rows. For example, 30 rows loaded and isLoadMore
     * true gives startRecord 30. Relies on mPresenter, created in onCreateView.
     */
    private void getData(boolean isLoadMore) {

        if (mResultAdapter == null || mResultAdapter.getItemCount() == 0) {
            startRecord = 0;
        } else if (isLoadMore) {
            startRecord = mResultAdapter.getItemCount();
        } else {
            startRecord = 0;
        }
        // Page size is fixed at 30 records.
        mPresenter.search(30, startRecord, isLoadMore);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_list_serial, container, false);
        // getData depends on this presenter being created here and attached to this view just
        // below.
        mPresenter = new ListSerialErrorPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this,parentView));
        mPresenter.onAttach(this);

        return parentView;
    }

    public static Fragment newInstance(String fromScreen) {
        Bundle args = new Bundle();
        // setUp reads this value back under the same TAB_KEY.
        args.putString("TAB_KEY", fromScreen);
        ListSerialErrorFragment fragment = new ListSerialErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSearchSuccess(ListSerialErrorResponse response, boolean isLoadMore) {

        mRefreshLayout.setRefreshing(false);

        // A fresh load replaces the rows; a load-more appends the new page after them.
        if (!isLoadMore) {
            list.clear();
        }

        if (response.getListData() != null) {
            list.addAll(response.getListData());
        }

        mResultAdapter.notifyDataSetChanged();

        // The message shows the count reported by the server, not the number of rows held in list.
        Integer count = response.getCount();


        tvMessage.setText(getString(R.string.search_serial_list_size, "" + (count)));
        tvMessage.setVisibility(View.VISIBLE);
        isLoading = false;
    }

    public void showDialogUpdateStatus(Serial serial) {
        dialogFragment = UpdateStatusDialog.newInstance(serial,mFromScreen);
        FragmentManager fragmentManager = getChildFragmentManager();
        // The dialog calls back with the chosen row, the agent message, the selected reason and
        // the attachment list.
        dialogFragment.setCallback((model, handleAgentMessage, reasonSelected, listAttachFile) -> {
            // With no attachments the request is sent at once with an empty file list.
            if (listAttachFile.isEmpty()) {
                UpdateSerialErrorRequest request = new UpdateSerialErrorRequest();
                request.attachmentFiles = new ArrayList<>();
                request.handleAgentMessage = handleAgentMessage;
                request.etagErrorReason = reasonSelected.id;
                request.etagErrorReasonName = reasonSelected.name;
                mPresenter.updateStatus(model.epcErrorId,request);

            } else {
                // BitmapAsynTask prepares each attachment's base64 content and calls back with the
                // list; loading is shown meanwhile.
                showLoading();
                new BitmapAsynTask(getContext(), listAttachFile, listAttachFileCallback -> {
                    // If any file's base64 is null or empty, the whole update is abandoned with an
                    // error message and nothing is sent.
                    List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback)
                            .filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
                    if (containDataEmpty.size() > 0) {
                        hideLoading();
                        showMessage(R.string.error_common_get_data_file, 2);
                    } else {
                        // This local list shadows the field and holds only the converted
                        // attachments; the rows are not touched.
                        List<FileModel> list = StreamSupport.stream(listAttachFileCallback)
                                .map(attachFileModel -> new FileModel(attachFileModel.getFileName(), attachFileModel.getFileBase64(), Integer.valueOf(attachFileModel.getDocumentTypeId()))).collect(Collectors.toList());
                        UpdateSerialErrorRequest request = new UpdateSerialErrorRequest();
                        request.attachmentFiles = list;
                        request.handleAgentMessage = handleAgentMessage;
                        request.etagErrorReason = reasonSelected.id;
                        request.etagErrorReasonName = reasonSelected.name;
                        mPresenter.updateStatus(model.epcErrorId,request);

                    }

                }).execute();
            }


        });

        // Shows the dialog under the child fragment manager unless it is already on screen.
        if (dialogFragment == null || dialogFragment.getDialog() == null || !dialogFragment.getDialog().isShowing()
                || dialogFragment.isRemoving()) {
            dialogFragment.show(fragmentManager, UpdateStatusDialog.class.getName());
        }
    }

    @Override
    public void onUpdateSerialSuccess(Integer epcErrorId) {

        // The result is applied only while the dialog is still on screen; if it was closed first,
        // the row keeps its old status and no message appears.
        if (dialogFragment == null || dialogFragment.getDialog() == null || !dialogFragment.getDialog().isShowing()
                || dialogFragment.isRemoving()) {
            return;
        }

        dialogFragment.dismiss();
        // Finds the first row whose epcErrorId equals the updated id; Integer.equals compares
        // values, not references.
        OptionalInt indexOpt = IntStreams.range(0, list.size())
                .filter(index -> list.get(index).epcErrorId.equals(epcErrorId))
                .findFirst();
        if (indexOpt.isPresent() && indexOpt.getAsInt() != -1) {
            // Status "1" makes SerialAdapter show the row as processed and hide its action button.
            list.get(indexOpt.getAsInt()).status = "1";
            mResultAdapter.notifyDataSetChanged();
        }
        showMessage(R.string.create_kh_success, 4);

    }

}
