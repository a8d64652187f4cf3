/*
 * Provides a dialog for updating a Serial's status. The user picks a reason from the category
 * configs whose table is ETAG_ERROR_REASON, types handling content, and can attach photos or PDFs
 * tagged with one of two document types. The OK button then passes all of this to an Integrator
 * callback. setUp reads the Serial from the arguments, loads the reasons and builds the attachment
 * list and its adapter. Files arrive through camera or picker results in onActivityResult, must
 * pass FileUtil.validateFile, and are appended by handleImage. The list, the adapter, the preview
 * and delete handlers and the callback all share the one listAttachFile instance. Opening files
 * needs a chosen document type and granted permissions first.
 */
package com.ralvano.agency.ui.serial;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseDialog;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.attachFile.AttachFileAdapter;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.home.CategoryConfig;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.DownloadUtils;
import com.ralvano.agency.util.GlideApp;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.fileUtils.FileUtil;
import com.ralvano.agency.util.fileUtils.RealPathUtil;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class UpdateStatusDialog extends BaseDialog {

    /**
     * Request codes that onActivityResult uses to tell a camera result from a picker result; a
     * result with any other code is ignored.
     */
    private static final int REQUEST_ID_IMAGE_CAPTURE = 1990;
    private static final int REQUEST_OPEN_FILE = 1993;
    /**
     * Argument key under which newInstance stores the calling screen; setUp does not read it and
     * passes the fixed "SCREEN_SERIAL_ERROR" to setupListFile instead.
     */
    public static final String SCREEN_ID = "SCREEN_ID";
    public static final String TYPE = "TYPE";

    /**
     * Request code for the permission prompt. btnOpenFileClick replaces the initial PERMISSIONS
     * array with AppUtils' device-specific list before checking it.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA,
    };

    private AppDataManager dataManager;
    /**
     * Serial read from the "EXTRA_KEY1" argument; it stays null when there are no arguments and is
     * handed unchanged to the callback.
     */
    private Serial model;

    /**
     * docType and fileTypeName are set together by chooseDocType and stamped onto each attachment
     * added after that. Changing the type later does not touch files already in the list.
     */
    private int docType;
    private String fileTypeName;
    /**
     * Filled once in setUp; never null afterwards, because getListReasonType returns an empty list
     * rather than null.
     */
    private List<CategoryConfig> listReasonType;
    /**
     * Null until a reason is picked in chooseReasonType; clickOK refuses to continue while it is
     * null.
     */
    private DialogListModel reasonSelected;

    private ArrayList<DocType> listDocType;
    /**
     * The same instance is given to the adapter and the callback. Every add or remove must
     * therefore be followed by adapter.notifyDataSetChanged for the rows to match.
     */
    private ArrayList<AttachFileModel> listAttachFile;
    AttachFileAdapter adapter;

    @BindView(R.id.rv_attach_file)
    RecyclerView rvAttachFile;

    @BindView(R.id.etDocType)
    TextInputEditText etDocType;

    @BindView(R.id.select_doc)
    RelativeLayout select_doc;

    @BindView(R.id.btnOpenFile)
    Button btnOpenFile;

    @BindView(R.id.edt_content_handling)
    TextInputEditText edt_content_handling;

    @BindView(R.id.edt_reason_type)
    TextInputEditText edt_reason_type;

    /**
     * Output Uri for the camera shot. captureImage sets it before launching the camera, and the
     * REQUEST_ID_IMAGE_CAPTURE branch reads it back, because the camera writes there rather than
     * returning data.
     */
    private Uri mImageUri;

    /**
     * Puts the Serial under "EXTRA_KEY1", the key setUp reads, so the two must stay in step.
     */
    public static UpdateStatusDialog newInstance(Serial serial, String mFromScreen) {
        UpdateStatusDialog fragment = new UpdateStatusDialog();
        Bundle args = new Bundle();
        args.putString(SCREEN_ID, mFromScreen);
        args.putParcelable("EXTRA_KEY1", serial);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the Serial, the trimmed handling text, the chosen reason and the live attachment
     * list the dialog keeps editing.
     */
    public interface Integrator {
        void invoke(Serial serial, String content, DialogListModel reason, ArrayList<AttachFileModel> listAttach);
    }

    private Integrator callback;

    public void setCallback(Integrator callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_status, container);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * setupListFile uses rvAttachFile, so the views must already be bound by ButterKnife in
     * onCreateView when this runs.
     */
    @Override
    protected void setUp(View view) {

        if (getArguments() != null) {
            model = getArguments().getParcelable("EXTRA_KEY1");
        }
        dataManager = new AppDataManager(getContext());
        listReasonType = getListReasonType(dataManager);
        setupListFile("SCREEN_SERIAL_ERROR");
    }

    /**
     * Returns an empty list for null or empty configs. Otherwise it keeps entries whose table_name
     * equals "ETAG_ERROR_REASON" ignoring case, dropping null names. For example, entries
     * "etag_error_reason", "OTHER" and null give a one-element list.
     */
    private List<CategoryConfig> getListReasonType(AppDataManager dataManager) {
        List<CategoryConfig> list = dataManager.getCategoryConfigs();
        if (list == null || list.isEmpty()) return new ArrayList<CategoryConfig>();

        return StreamSupport.stream(list)
                .filter(i -> i.table_name != null && i.table_name.equalsIgnoreCase("ETAG_ERROR_REASON"))
                .collect(Collectors.toList());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the dialog window to its content each time the dialog resumes.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    @OnClick(R.id.tv_dialog_cancel)
    public void clickClose() {
        dismiss();
    }

    @OnClick(R.id.tv_dialog_ok)
    public void clickOK() {
        // The reason is checked before the content, so its message wins when both are missing. A
        // reason counts only if it is selected and the field text is non-empty. Content of only
        // spaces trims to empty and is rejected. The dialog stays open here; dismissing is left to
        // the callback, and nothing happens without one.
        String content = edt_content_handling.getText().toString().trim();
        if (reasonSelected == null || edt_reason_type.getText().toString().isEmpty()) {
            showMessage(R.string.validate_reason_change, 2);
            return;
        }
        if (content.isEmpty()) {
            showMessage(R.string.validate_content_handling, 2);
            return;
        }

        if (callback != null) {
            callback.invoke(model, content, reasonSelected, listAttachFile);
        }
    }

    /**
     * listDocType is recreated on each call, while an existing listAttachFile is kept. A second
     * call therefore rebinds the current attachments to a new adapter built with mode 1 and
     * mFromScreen.
     */
    public void setupListFile(String mFromScreen) {
        if (listAttachFile == null) {
            listAttachFile = new ArrayList<>();
        }
        listDocType = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvAttachFile.setLayoutManager(layoutManager);
        adapter = new AttachFileAdapter(getContext(), listAttachFile, new AttachFileAdapter.RvListAdapterListener() {
            @Override
            public void onDownloadSelected(int pos) {
                AttachFileModel attachModel = listAttachFile.get(pos);
                // Only locally picked files (not yet linked to a profile) can be previewed
                if (attachModel.getContractProfileId() == 0 && attachModel.getVehicleProfileId() == 0) {
                    Uri imgUri = listAttachFile.get(pos).getUri();
                    showImage(imgUri);
                }
            }

            @Override
            public void onDeleteSelected(int pos) {
                // Asks before deleting, naming the file. The row leaves the list only when the
                // dialog answers YES, using the position captured at tap time.
                CommonUtils.showConfirmDiglog2Button(getActivity(), "", String.format(getString(R.string.confirm_message_delete), listAttachFile.get(pos).getFileName()),
                        getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), type -> {
                            if (type == AppConstants.YES) {
                                listAttachFile.remove(pos);
                                adapter.notifyDataSetChanged();
                            }
                        });

            }

        }, 1, mFromScreen);
        rvAttachFile.setAdapter(adapter);
    }


    /**
     * Handles three cases. A path ending in ".pdf" opens the local file only if it exists, and
     * does nothing otherwise. A downloads-document Uri goes to an external viewer. Anything else
     * is shown in an in-app image dialog.
     */
    public void showImage(Uri fileUri) {
        // Only a pdf path is split on ':' and its second part used as the file path; a path with
        // no ':' is used as it is.
        if (fileUri != null && fileUri.getPath().toLowerCase().endsWith(".pdf")) {
            File file = new File(fileUri.getPath());
            String filePath = file.getPath();
            // Example: "/document/primary:Download/a.pdf" splits into two parts and gives
            // "Download/a.pdf". With several ':' only the text between the first and second is
            // kept.
            String[] arrFilePath = filePath.split(":");
            String realFilePath = arrFilePath.length > 1 ? arrFilePath[1] : filePath;

            File pdfFile = new File(realFilePath);
            if (pdfFile.exists()) {
                DownloadUtils.previewFileViaIntent(getActivity(), pdfFile);
            }
            return;
        }
        if (fileUri != null && RealPathUtil.isDownloadsDocument(fileUri)) {
            // From Android N on, the Uri is viewed with a read grant and no type. Below N it is
            // typed as PDF and sent through a chooser in a new task.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(fileUri)
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(fileUri, "application/pdf");

                Intent chooser = Intent.createChooser(intent, "Open File");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            }
            return;
        }

        // Untitled, transparent, full-width preview; tapping the image closes it, and the dismiss
        // listener does nothing.
        final Dialog builder = new Dialog(getContext());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        builder.setContentView(getLayoutInflater().inflate(R.layout.layout_preview_img, null));
        builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        builder.setOnDismissListener(dialogInterface -> {

        });

        builder.findViewById(R.id.img).setOnClickListener(view -> {
            builder.dismiss();
        });
        ImageView imageView = builder.findViewById(R.id.img);

        // Exceptions thrown while starting the Glide load are only logged, and the dialog is still
        // shown.
        try {
            GlideApp.with(getContext()).load(fileUri).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.show();
    }

    /**
     * Opens a read-only descriptor, decodes it into a Bitmap and closes the descriptor. An
     * IOException from opening it reaches the caller.
     */
    private Bitmap getBitmapFromUri(Uri uri, Context context) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }

    @OnClick(R.id.btnOpenFile)
    public void btnOpenFileClick() {
        // A document type must be chosen first so every added attachment carries a docType and
        // fileTypeName.
        if (etDocType.getText().toString().isEmpty()) {
            showMessage(R.string.The_type_of_document_is_missing, 2);
            return;
        }
        PERMISSIONS = AppUtils.getPermissionAndroidSuitableForDevice();
        if (!hasPermissions(getContext(), PERMISSIONS)) {
            requestPermissions(PERMISSIONS, PERMISSION_ALL);
        } else {
            openFileAccess();
        }
    }

    /**
     * Returns false at the first permission not granted. It returns true when all are granted,
     * when the array is empty, or when context or permissions is null.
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

    /**
     * The first button (choose_img), reported as NO, opens the gallery. Any other answer,
     * including the second button, starts the camera.
     */
    private void openFileAccess() {
        CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.choose_message),
                getString(R.string.choose_img), getString(R.string.capture_img), type -> {
                    if (type == AppConstants.NO) {
                        openGallery();
                    } else {
                        captureImage();
                    }
                });
    }

    /**
     * Offers two fixed document types with ids "12" and "13". The chosen id is parsed to an int,
     * so ids must stay numeric; the field text, docType and fileTypeName are set together.
     */
    @OnClick(R.id.etDocType)
    public void chooseDocType() {
        DialogList doc = new DialogList();
        ArrayList<DialogListModel> mArrayList = new ArrayList<>();
        mArrayList.add(new DialogListModel("12", "Ảnh thẻ dán trên xe"));
        mArrayList.add(new DialogListModel("13", "Ảnh phương tiện"));
        doc.show(getActivity(), mArrayList, getString(R.string.customer_doc_type), getString(R.string.enter_text_search), item -> {
            etDocType.setText(item.name);
            docType = Integer.parseInt(item.id);
            fileTypeName = item.name;
        });
    }

    /**
     * Rebuilt from listReasonType on each tap using id, name and code; with no matching configs
     * the list is empty.
     */
    @OnClick(R.id.edt_reason_type)
    public void chooseReasonType() {
        DialogList doc = new DialogList();
        ArrayList<DialogListModel> mArrayList = new ArrayList<>();
        for (CategoryConfig i : listReasonType) {
            mArrayList.add(new DialogListModel(i.id, i.name, i.code));
        }
        doc.show(getActivity(), mArrayList, getString(R.string.reasons_change), getString(R.string.enter_text_search), item -> {
            reasonSelected = item;
            edt_reason_type.setText(item.name);
        });
    }

    /**
     * Names the file with the current time in milliseconds plus ".jpg" inside the external cache
     * dir. FileProvider then returns a content Uri; the authority must match a provider declared
     * in the manifest.
     */
    public Uri getPhotoFile(Context context) {
        String mFileName = new Date().getTime() + ".jpg";
        File file = new File(context.getExternalCacheDir(), mFileName);
        return FileProvider.getUriForFile(context, "com.ralvano.agency.provider", file);
    }

    public void captureImage() {
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mImageUri = getPhotoFile(getContext());
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            // Grants the camera app read and write access to the content Uri so it can store the
            // photo there.
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Installs an empty VM policy, which replaces any VM policy set earlier in the
            // process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            startActivityForResult(i, REQUEST_ID_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts images and PDFs through EXTRA_MIME_TYPES and allows multiple picks. The result can
     * therefore come back either as getData or as ClipData.
     */
    public void openGallery() {
        String[] mimeTypes =
                {"image/*", "application/pdf"};

        Intent intent = new Intent();
        intent.setType("image/*|application/pdf");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_OPEN_FILE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // btnOpenFileClick asks with PERMISSION_ALL, the same value (1) as
        // REQUEST_WRITE_EXTERNAL_PERMISSION, so its answer lands here.
        if (requestCode == AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION) {
            // Only the first result decides: granted reopens the choice of gallery or camera,
            // otherwise the denial message is shown.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFileAccess();
            } else {
                showMessage(R.string.permission_write_external_denied, 2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera or picker leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ID_IMAGE_CAPTURE: {
                    AttachFileModel attachFileModel = new AttachFileModel();

                    // Validates the camera file at mImageUri and adds it with isPickGallery false;
                    // on failure the validator's own message is shown.
                    String messValidate = FileUtil.validateFile(getContext(), mImageUri);
                    if (TextUtils.isEmpty(messValidate)) {
                        handleImage(mImageUri, attachFileModel, false);
                    } else {
                        showMessage(messValidate, 2);
                    }
                    break;
                }
                case REQUEST_OPEN_FILE:
                    if (data != null) {
                        // A single pick comes back in getData, and ClipData is read only when that
                        // is null.
                        if (data.getData() != null) {
                            Uri selectedImage = data.getData();
                            AttachFileModel attachFileModel = new AttachFileModel();

                            String messValidate = FileUtil.validateFile(getContext(), selectedImage);
                            if (TextUtils.isEmpty(messValidate)) {
                                handleImage(selectedImage, attachFileModel, true);
                            } else {
                                showMessage(messValidate, 2);
                            }

                        } else if (data.getClipData() != null) {
                            ClipData mClipData = data.getClipData();
                            ArrayList<Uri> mArrayUri = new ArrayList<>();
                            // isValidate becomes true when any item fails validation. Valid items
                            // are still added, and one max-size message is shown after the loop.
                            // For example, three picks with one failing add two files and show one
                            // message.
                            boolean isValidate = false;
                            for (int i = 0; i < mClipData.getItemCount(); i++) {

                                ClipData.Item item = mClipData.getItemAt(i);
                                Uri uri = item.getUri();
                                String messValidate = FileUtil.validateFile(getContext(), uri);
                                if (TextUtils.isEmpty(messValidate)) {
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
     * Copies or resolves the Uri to a File through CommonUtils.from. If it is missing, an error is
     * shown and nothing is added. Otherwise the attachment gets the Uri, the file's name and the
     * current docType and fileTypeName. Any exception is logged and reported with the same generic
     * error.
     */
    private void handleImage(Uri uri, AttachFileModel attachFileModel, boolean isPickGallery) {
        try {
            String path = uri.getPath();

            // Gallery picks resolve their real path; showImage checks each Uri on its own.
            if (isPickGallery) {
                path = RealPathUtil.getPath(getContext(), uri);
            }
            File file = CommonUtils.from(getActivity(), uri);
            if (!file.exists()) {
                showMessage(R.string.error_common_select_file, 2);
                return;
            }
            String fileName = file.getName();

            attachFileModel.setUri(uri);
            attachFileModel.setFileName(fileName);
            attachFileModel.fileNameDisplay = fileTypeName;
            attachFileModel.setDocumentTypeId(docType);
            // Appending to the shared list also changes what a later clickOK passes to the
            // callback; the refresh below shows the new row.
            listAttachFile.add(attachFileModel);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }

}
