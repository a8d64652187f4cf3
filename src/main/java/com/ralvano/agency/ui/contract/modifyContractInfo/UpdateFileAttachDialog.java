/*
 * Lets a user attach more files to a contract: they choose a document type, then pick images or
 * PDFs or take a photo, and each accepted file is stamped with that type and listed in a
 * RecyclerView. newInstance packs the screen key, the files already attached, the customer, a
 * message and an optional vehicle id into arguments, and setUp reads them back. Document types
 * come from the host: the dialog asks through the Integrator callback, and the host answers
 * through setListDocType. On OK, the existing and new files are validated together, and only the
 * new ones go back to the host with the vehicle id.
 */
package com.ralvano.agency.ui.contract.modifyContractInfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseDialog;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.attachFile.AttachFileAdapter;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.DownloadUtils;
import com.ralvano.agency.util.FileAttachValidateUtils;
import com.ralvano.agency.util.GlideApp;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.fileUtils.FileUtil;
import com.ralvano.agency.util.fileUtils.RealPathUtil;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class UpdateFileAttachDialog extends BaseDialog {

    /**
     * Request codes that onActivityResult uses to tell a camera result from a file-picker result.
     */
    private static final int REQUEST_ID_IMAGE_CAPTURE = 1990;
    private static final int REQUEST_OPEN_FILE = 1993;

    @BindView(R.id.rv_attach_file)
    RecyclerView rvAttachFile;
    @BindView(R.id.etDocType)
    TextInputEditText etDocType;
    @BindView(R.id.select_doc)
    RelativeLayout select_doc;
    @BindView(R.id.btnOpenFile)
    Button btnOpenFile;
    @BindView(R.id.tv_message)
    TextView tv_message;
    AttachFileAdapter adapter;
    /**
     * Only the camera permission is checked before the photo-or-gallery choice; PERMISSION_ALL is
     * the request code sent with it.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA};
    int PERMISSION_ALL = 1;
    private Integrator callback;
    /**
     * Holds only the files added while this dialog is open; the files passed in are kept apart in
     * listAttachFileOrigin.
     */
    private ArrayList<AttachFileModel> listAttachFile;
    private CustomerInfoModel customerInfo;
    private Integer vehicleId;
    private ArrayList<DocType> listDocType;
    /**
     * Id, code and display name of the last chosen document type; handleImage copies them onto
     * every file picked afterwards.
     */
    private int docType;
    private String docCode;
    private String fileTypeName;
    private String mFromScreen;
    private String message;
    /**
     * Output uri handed to the camera; the capture result is read back from this field, not from
     * the returned intent.
     */
    private Uri mImageUri;
    /**
     * Files already attached when the dialog opened; used only for validation in clickOK.
     */
    private ArrayList<AttachFileModel> listAttachFileOrigin;


    /**
     * Must be set before setUp runs, or the first doc-type request in setUp is skipped.
     */
    public void setCallback(Integrator callback) {
        this.callback = callback;
    }

    /**
     * invoke receives the customer, the newly added files and the vehicle id on OK;
     * getDocTypeAction asks the host for document types, which come back through setListDocType.
     */
    public interface Integrator {
        void invoke(CustomerInfoModel customerInfo, ArrayList<AttachFileModel> listTemp, Integer typeId);

        void getDocTypeAction(int docTypeId);
    }


    /**
     * The bundle keys written here are read back in setUp; vehicleId is stored only when it is
     * non-null.
     */
    public static UpdateFileAttachDialog newInstance(String key, ArrayList<AttachFileModel> listAttachFile, CustomerInfoModel customerInfoModel, String message, Integer vehicleId) {
        UpdateFileAttachDialog dialog = new UpdateFileAttachDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TAB_KEY", key);
        bundle.putParcelableArrayList("EXTRA_KEY1", listAttachFile);
        bundle.putParcelable("EXTRA_KEY2", customerInfoModel);
        if (vehicleId != null)
            bundle.putInt("EXTRA_KEY3", vehicleId);
        bundle.putString("EXTRA_KEY4", message);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static UpdateFileAttachDialog newInstance(String key, ArrayList<AttachFileModel> listAttachFile, CustomerInfoModel customerInfoModel, String message) {
        UpdateFileAttachDialog dialog = new UpdateFileAttachDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TAB_KEY", key);
        bundle.putParcelableArrayList("EXTRA_KEY1", listAttachFile);
        bundle.putParcelable("EXTRA_KEY2", customerInfoModel);
        bundle.putString("EXTRA_KEY4", message);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View mView = layoutInflater.inflate(R.layout.dialog_update_file_attach_of_contract, viewGroup);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void setUp(View view) {
        // Without arguments every field stays null and tv_message is given null text.
        if (getArguments() != null) {
            mFromScreen = getArguments().getString("TAB_KEY");
            listAttachFileOrigin = getArguments().getParcelableArrayList("EXTRA_KEY1");
            customerInfo = getArguments().getParcelable("EXTRA_KEY2");
            // getInt returns 0 when EXTRA_KEY3 was never put, so vehicleId is 0, not null, for
            // dialogs built by the four-argument factory or given a null id.
            vehicleId = getArguments().getInt("EXTRA_KEY3");
            message = getArguments().getString("EXTRA_KEY4");
        }

        tv_message.setText(message);

        // Builds the adapter over listAttachFile itself, so later adds and removals show after
        // notifyDataSetChanged.
        setupListFile(mFromScreen);

        if (callback != null) {
            // Requests the document types at once; chooseDocType repeats the request if none have
            // arrived yet.
            callback.getDocTypeAction(14);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sizes the dialog window to its content each time it resumes.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setupListFile(String mFromScreen) {
        // The file list is kept across repeated calls, but listDocType is emptied each time, so
        // types delivered before this call are dropped.
        if (listAttachFile == null) {
            listAttachFile = new ArrayList();
        }

        listDocType = new ArrayList();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvAttachFile.setLayoutManager(linearLayoutManager);
        adapter = new AttachFileAdapter(getContext(), listAttachFile, new AttachFileAdapter.RvListAdapterListener() {
            @Override
            public void onDownloadSelected(int position) {
                AttachFileModel attachFileModel = listAttachFile.get(position);

                // Preview runs only for items whose contract and vehicle profile ids are both 0;
                // for any other item the tap does nothing here.
                if (attachFileModel.getContractProfileId() == 0 && attachFileModel.getVehicleProfileId() == 0) {
                    Uri imgUri = listAttachFile.get(position).getUri();
                    showImage(imgUri);
                }
            }

            @Override
            public void onDeleteSelected(int position) {
                // The file is removed only after the confirm dialog returns YES, at the position
                // captured when delete was tapped.
                CommonUtils.showConfirmDiglog2Button(getActivity(), "", String.format(getString(R.string.confirm_message_delete), listAttachFile.get(position).getFileName()), getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), type -> {
                    if (type == AppConstants.YES) {
                        listAttachFile.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

        }, 1, mFromScreen);

        rvAttachFile.setAdapter(adapter);

    }


    /**
     * Chooses a viewer by uri: paths ending in .pdf open as a local file, Downloads-provider uris
     * go to an external viewer, and anything else is loaded by Glide into a full-width image
     * dialog that closes on tap.
     */
    public void showImage(Uri mUri) {
        // A pdf uri is expected to carry the real file path after the first colon of its path; a
        // path with no colon is used as it is.
        if (mUri != null && mUri.getPath().toLowerCase().endsWith(".pdf")) {
            File file = new File(mUri.getPath());
            String path = file.getPath();
            // the real file path follows the colon in the uri path
            String result[] = path.split(":");
            // For the path /document/primary:Download/a.pdf this gives Download/a.pdf; with more
            // colons only the text between the first and second colon is kept.
            String real_path = result.length > 1 ? result[1] : path;
            File realFile = new File(real_path);
            // If the extracted file does not exist, nothing is shown.
            if (realFile.exists()) {
                DownloadUtils.previewFileViaIntent(getActivity(), realFile);
            }
        } else {
            if (mUri != null && RealPathUtil.isDownloadsDocument(mUri)) {
                // On API 24 and up the uri is opened with read permission and no type; below that
                // it is typed as PDF and sent through a chooser in a new task.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(mUri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(mUri, "application/pdf");
                    Intent j = Intent.createChooser(intent, "Open File");
                    j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(j);
                }
            } else {
                // Fallback for images: a title-less dialog with a transparent background and the
                // image at full width.
                final Dialog builder = new Dialog(getContext());
                builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.layout_preview_img, null);
                builder.setContentView(view);
                builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                builder.setOnDismissListener(dialogInterface -> {
                });
                builder.findViewById(R.id.img).setOnClickListener(view1 -> builder.dismiss());
                ImageView imageView = (ImageView) builder.findViewById(R.id.img);
                // Load errors are only logged; the preview dialog is still shown.
                try {
                    GlideApp.with(getContext()).load(mUri).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.show();
            }
        }
    }


    @OnClick(R.id.btnOpenFile)
    public void btnOpenFileClick() {
        // A document type must be picked first, since each file added takes its type from docType,
        // docCode and fileTypeName.
        if (etDocType.getText().toString().isEmpty()) {
            showMessage(R.string.The_type_of_document_is_missing, 2);
        } else {
            if (!hasPermissions(getContext(), PERMISSIONS)) {
                // When the camera permission is missing, only the permission is requested; the
                // file choice is not opened in this call.
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
            } else {
                openFileAccess();
            }
        }

    }

    /**
     * Returns true when context or permissions is null or the array is empty, and false as soon as
     * one permission is not granted.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void openFileAccess() {
        // In the confirm dialog the NO answer carries the choose-image label and opens the picker;
        // any other answer starts the camera.
        CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.choose_message), getString(R.string.choose_img), getString(R.string.capture_img), type -> {
            if (type == AppConstants.NO) {
                openGallery();
            } else {
                captureImage();
            }
        });
    }

    @OnClick(R.id.etDocType)
    public void chooseDocType() {
        DialogList doc = new DialogList();
        ArrayList<DialogListModel> mArrayList = new ArrayList<>();
        // With no types loaded yet it asks the host again and shows nothing, so the user must tap
        // once more after setListDocType delivers them.
        if (listDocType.size() == 0) {
            callback.getDocTypeAction(14);
        } else {
            for (DocType i : listDocType) {
                mArrayList.add(new DialogListModel(i.getId().toString(), i.getVal()));
            }
            // The picked item's string id is parsed back to an int and matched against
            // listDocType; for example id "5" selects the DocType with id 5 and fills the text
            // field and the three stored fields.
            doc.show(getActivity(), mArrayList, getString(R.string.customer_doc_type), getString(R.string.enter_text_search), item -> {
                for (int i = 0, l = listDocType.size(); i < l; i++) {
                    if (listDocType.get(i).getId() == Integer.parseInt(item.id)) {
                        etDocType.setText(listDocType.get(i).getVal());
                        docType = listDocType.get(i).getId();
                        docCode = listDocType.get(i).getCode();
                        fileTypeName = listDocType.get(i).getVal();
                        break;
                    }
                }
            });
        }
    }

    /**
     * Names the file after the current time in milliseconds inside the app's external cache and
     * exposes it as a content uri; FileProvider throws if that authority or path is not configured
     * for it.
     */
    public Uri getPhotoFile(Context context) {

        String fileName = new Date().getTime() + ".jpg";
        File mediaStorageDir = new File(context.getExternalCacheDir(), fileName);
        return FileProvider.getUriForFile(context, "com.ralvano.agency.provider", mediaStorageDir);
    }

    public void captureImage() {
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri = getPhotoFile(getContext());
            mImageUri = photoUri;
            i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // An empty VmPolicy turns off all StrictMode VM checks for the process before the
            // camera is launched.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            startActivityForResult(i, REQUEST_ID_IMAGE_CAPTURE);

        } catch (Exception e) {
            // Any failure here, such as no camera app being found, is only logged.
            e.printStackTrace();
        }

    }

    public void openGallery() {
        // EXTRA_MIME_TYPES limits the picker to images and PDFs; with multiple selection on, the
        // result comes back as either a single data uri or ClipData, which onActivityResult
        // handles separately.
        String[] mimeTypes = {"image/*", "application/pdf"};
        Intent intent = new Intent();
        intent.setType("image/*|application/pdf");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_OPEN_FILE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only this request code is acted on; a grant opens the photo-or-gallery choice, a
            // denial shows a message.
            case AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileAccess();
                } else {
                    showMessage(R.string.permission_write_external_denied, 2);
                }
                break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ID_IMAGE_CAPTURE:
                    AttachFileModel attachFileCaptureImage = new AttachFileModel();
                    // Each file passes FileUtil.validateFile first; a non-empty string is the
                    // error to show, and the file is not added.
                    String mess = FileUtil.validateFile(getContext(), mImageUri);
                    if (TextUtils.isEmpty(mess)) {
                        handleImage(mImageUri, attachFileCaptureImage, false);
                    } else {
                        showMessage(mess, 2);
                    }
                    break;
                case REQUEST_OPEN_FILE:
                    if (intent != null) {
                        if (intent.getData() != null) {
                            Uri imgUri = intent.getData();
                            AttachFileModel attachFileModel = new AttachFileModel();
                            String mess2 = FileUtil.validateFile(getContext(), imgUri);
                            if (TextUtils.isEmpty(mess2)) {
                                handleImage(imgUri, attachFileModel, true);
                            } else {
                                showMessage(mess2, 2);
                            }
                        } else if (intent.getClipData() != null) {
                            ClipData mClipData = intent.getClipData();
                            ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
                            boolean isValidate = false;
                            for (int i = 0; i < mClipData.getItemCount(); i++) {
                                ClipData.Item item = mClipData.getItemAt(i);
                                Uri uri = item.getUri();
                                String mess3 = FileUtil.validateFile(getContext(), uri);
                                if (TextUtils.isEmpty(mess3)) {
                                    AttachFileModel attachFileModel = new AttachFileModel();
                                    handleImage(uri, attachFileModel, true);
                                    mArrayUri.add(uri);
                                } else {
                                    isValidate = true;
                                }
                            }
                            if (isValidate) {
                                showMessage(R.string.validate_max_size_image, 2);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resolves the uri to a File through CommonUtils.from, then fills the model with the uri, the
     * file's name and the current doc type and appends it; a missing file or any exception shows
     * the same error and adds nothing. Changing the doc type later does not alter files already
     * added.
     */
    private void handleImage(Uri uri, AttachFileModel attachFileModel, boolean isPickGallery) {
        try {
            File file = CommonUtils.from(getActivity(), uri);
            if (!file.exists()) {
                showMessage(R.string.error_common_select_file, 2);
            } else {
                String fileName = file.getName();
                attachFileModel.setUri(uri);
                attachFileModel.setFileName(fileName);
                attachFileModel.fileNameDisplay = fileTypeName;
                attachFileModel.setDocumentTypeId(docType);
                attachFileModel.setDocumentCode(docCode);
                listAttachFile.add(attachFileModel);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }

    /**
     * Replaces the list reference without refreshing any view; the next chooseDocType call uses
     * it, and a later setupListFile call resets it to empty.
     */
    public void setListDocType(ArrayList<DocType> listData) {
        listDocType = listData;
    }

    @OnClick(R.id.tv_dialog_cancel)
    public void clickClose() {
        // Closes without calling back, so files added here are not reported to the host.
        dismiss();
    }

    @OnClick(R.id.tv_dialog_ok)
    public void clickOK() {
        // Validation sees the original and new files together, so 2 existing plus 1 new gives 3
        // files to check, but the callback receives only the new list; the dialog is not dismissed
        // here.
        ArrayList<AttachFileModel> listTemp = new ArrayList<>();

        if (listAttachFileOrigin != null)
            listTemp.addAll(listAttachFileOrigin);

        if (listAttachFile != null)
            listTemp.addAll(listAttachFile);

        // customerInfo must have been passed in; its custTypeId and authName feed the validation.
        String validateMess = FileAttachValidateUtils.validateSelectFileContractAttachFile(getContext(), customerInfo.custTypeId, listTemp, customerInfo.authName);
        if (!TextUtils.isEmpty(validateMess)) {
            showMessage(validateMess, 2);
        } else {
            if (callback != null) {
                callback.invoke(customerInfo, listAttachFile, vehicleId);
            }
        }

    }
}
