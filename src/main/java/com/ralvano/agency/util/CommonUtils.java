/*
 * Static helpers that build and show AlertDialogs at once and report each press as an AppConstants
 * code through the callback interfaces, so callers must be on the main thread with a context that
 * can host a window. Two OTP variants differ in who dismisses the dialog. Other helpers restart
 * into the login task, read a JWT payload with Gson, copy a content Uri into the cache directory,
 * and check input with regexes. Status, gender and vehicle lookups map codes to string resources
 * and return "" for unknown codes rather than null.
 */
package com.ralvano.agency.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.dialog.GetListDataDemo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

// Shared helpers: dialogs (positive button YES, negative NO, neutral PASSED), JWT claims, validators, status labels.
public final class CommonUtils {

    /**
     * isPhoneNumberValidate calls at most one of these. It calls lengthValidate when the trimmed
     * length is not 10, formatValidate when the length is right but the pattern fails, and neither
     * on success.
     */
    public interface phoneValidateCallback {
        void lengthValidate();

        void formatValidate();
    }

    /**
     * Takes the negative label from biometric_negative_button_text and uses OK for the positive
     * button, then delegates to the overload below.
     */
    public static void showConfirmDiglog2Button(Context context, String title, CharSequence message, ConfirmDialogCallback callback) {
        showConfirmDiglog2Button(context, title, message, context.getString(R.string.biometric_negative_button_text), context.getString(R.string.text_ok), callback);
    }

    public static void showConfirmDiglog2Button(Context context, String title, CharSequence message, String btnNo, String btnYes, ConfirmDialogCallback callback) {
        // The dialog is cancelable by default and has no cancel listener, so closing it with back
        // or an outside touch never calls the callback.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(btnNo, (d, w) -> callback.ConfirmDialogCallback(AppConstants.NO))
                .setPositiveButton(btnYes, (d, w) -> callback.ConfirmDialogCallback(AppConstants.YES)).show();
    }

    /**
     * Each press reports exactly one code. Dismissing by back or an outside touch reports nothing,
     * so callers cannot tell that case from no answer.
     */
    public static void showConfirmDiaglog3Button(Context context, String title, CharSequence message, ConfirmDialogCallback callback) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(R.string.biometric_negative_button_text, (d, w) -> callback.ConfirmDialogCallback(AppConstants.NO))
                .setNeutralButton(R.string.util_skip, (d, w) -> callback.ConfirmDialogCallback(AppConstants.PASSED))
                .setPositiveButton(R.string.util_update, (d, w) -> callback.ConfirmDialogCallback(AppConstants.YES)).show();
    }

    /**
     * Returns the shown dialog so callers can reach its views. With cancelable false, back and
     * outside touches are ignored and the button is the user's only way out.
     */
    public static AlertDialog showDiglog1Button(Context context, String title, CharSequence message, String button, boolean cancelable, ConfirmDialogCallback callback) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, (d, w) -> callback.ConfirmDialogCallback(AppConstants.YES)).show();
    }

    public static void showDiglog1Button(Context context, String title, CharSequence message, ConfirmDialogCallback callback) {
        showDiglog1Button(context, title, message, context.getString(R.string.text_ok), true, callback);
    }

    /**
     * findViewById on the message only works after show(), which the overload already called.
     * textAlignment takes a View constant such as View.TEXT_ALIGNMENT_CENTER.
     */
    public static void showDiglog1Button(Context context, String title, Spannable message, int textAlignment, ConfirmDialogCallback callback) {
        AlertDialog dialog = showDiglog1Button(context, title, message, context.getString(R.string.text_ok), true, callback);
        ((TextView) dialog.findViewById(android.R.id.message)).setTextAlignment(textAlignment);
    }

    /**
     * Same OK dialog, but not cancelable, so the user must press OK before the callback runs.
     */
    public static void showDiglog1Button5(Context context, String title, CharSequence message, ConfirmDialogCallback callback) {
        showDiglog1Button(context, title, message, context.getString(R.string.text_ok), false, callback);
    }

    /**
     * Both buttons are built with null listeners and replaced after show(), because getButton
     * returns them only once the dialog is shown. Replacing the click listener bypasses
     * AlertDialog's automatic dismiss. Cancel therefore dismisses explicitly before reporting NO.
     * OK reports YES and leaves the dialog open, so the receiver can flag an error on edtOTP or
     * disable tvOk before dismissing.
     */
    public static void showConfirmOTPDiaglog2Button2(Activity activity, String title, String cancel, String ok, ConfirmOTPCallback2 callback) {
        TextInputEditText edtOTP = otpField(activity);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(wrap(edtOTP)).setCancelable(false)
                .setNegativeButton(cancel, null).setPositiveButton(ok, null).show();
        // A Button is a TextView subclass, so the positive button can be handed over as tvOk.
        TextView tvOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            dialog.dismiss();
            callback.ConfirmDialogCallback(AppConstants.NO, edtOTP.getText().toString().trim(), dialog, edtOTP, tvOk);
        });
        tvOk.setOnClickListener(v -> callback.ConfirmDialogCallback(AppConstants.YES, edtOTP.getText().toString().trim(), dialog, edtOTP, tvOk));
    }

    /**
     * Builder listeners close the dialog on either button before the callback runs. The OTP is
     * trimmed, so an empty field arrives as "".
     */
    public static void showConfirmOTPDiglog2Button(Activity activity, String title, String cancel, String ok, ConfirmOTPCallback callback) {
        TextInputEditText edtOTP = otpField(activity);
        new AlertDialog.Builder(activity).setTitle(title).setView(wrap(edtOTP)).setCancelable(false)
                .setNegativeButton(cancel, (d, w) -> callback.ConfirmDialogCallback(AppConstants.NO, edtOTP.getText().toString().trim()))
                .setPositiveButton(ok, (d, w) -> callback.ConfirmDialogCallback(AppConstants.YES, edtOTP.getText().toString().trim())).show();
    }

    /**
     * The number input type brings up a digit keyboard for the code.
     */
    private static TextInputEditText otpField(Context context) {
        TextInputEditText edt = new TextInputEditText(context);
        edt.setHint(R.string.util_otp_hint);
        edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        return edt;
    }

    /**
     * Pads the field by 20dp on the sides and 10dp on top. At density 2.0 that is 40 px and 20 px.
     * At 2.625 the cast truncates 52.5 to 52, so the top becomes 26.
     */
    private static FrameLayout wrap(TextView view) {
        FrameLayout frame = new FrameLayout(view.getContext());
        int p = (int) (20 * view.getResources().getDisplayMetrics().density);
        frame.setPadding(p, p / 2, p, 0);
        frame.addView(view);
        return frame;
    }

    /**
     * Not cancelable, so back does not close it. The caller owns the returned dialog and must
     * dismiss it.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.util_loading));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required.
     * CLEAR_TASK removes every activity in the task, so back cannot return to earlier screens.
     */
    public static void gotoLoginScreen() {
        Context context = GlobalApp.getAppContext();
        context.startActivity(LoginActivity.getStartIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static AccessTokenModel decodeJWT(String jwt) {
        // Takes the second dot-separated segment of a header.payload.signature token and decodes
        // it as unpadded base64url. A token with fewer than two segments throws
        // ArrayIndexOutOfBoundsException, and bad base64 throws IllegalArgumentException.
        byte[] payload = Base64.decode(jwt.split("\\.")[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        // Gson maps the JSON claim names onto AccessTokenModel fields; claims without a matching
        // field are ignored.
        return new Gson().fromJson(new String(payload, StandardCharsets.UTF_8), AccessTokenModel.class);
    }

    /**
     * Prefers the provider's DISPLAY_NAME and falls back to the Uri's last path segment. Copying
     * under that name overwrites any cached file with the same name.
     */
    public static File from(Context context, Uri uri) throws IOException {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
        }
        // getName keeps only the last path component, so a display name like a/b.pdf is written as
        // b.pdf directly in the cache directory.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies until read returns -1. IOExceptions reach the caller, and try-with-resources
            // closes both streams either way.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    public static void setDisableTextColor(TextView view) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.gray_888888));
    }

    public static boolean validatePassword(String password) {
        // Requires at least 8 characters, an ASCII letter and a digit. matches tests the whole
        // string, hence the .* around each class. "abcdefg1" passes; "abcdefgh" fails.
        return password.length() >= 8 && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPhoneNumberValid(String phone) {
        // Exactly ten digits with a leading 0, such as "0912345678"; a leading + or spaces fail.
        return phone.matches("0\\d{9}");
    }

    /**
     * Both checks use the trimmed value. " 0912345678 " passes, "091234567" triggers
     * lengthValidate, and "1912345678" triggers formatValidate.
     */
    public static boolean isPhoneNumberValidate(String phone, phoneValidateCallback callback) {
        if (phone.trim().length() != 10) {
            callback.lengthValidate();
            return false;
        }
        if (!isPhoneNumberValid(phone.trim())) {
            callback.formatValidate();
            return false;
        }
        return true;
    }

    public static boolean isLicensePlatesNumber(String plate) {
        // Letters and digits only, at least one. "51F12345" passes; "51F-123.45" fails on the
        // hyphen and dot.
        return plate.matches("[A-Za-z0-9]+");
    }

    public static boolean validatePlatesNumber(String plate) {
        // After upper-casing, the pattern is two digits, a letter, an optional letter or digit, 3
        // to 6 digits and an optional final letter. "30a12345" passes as "30A12345"; "3A12345"
        // fails with only one leading digit.
        return plate.toUpperCase().matches("\\d{2}[A-Z][A-Z0-9]?\\d{3,6}[A-Z]?");
    }

    public static boolean isPlateNumberTwoWords(String plate) {
        // True when two letters stand next to each other anywhere. "51LD12345" is true; "51F12345"
        // is false.
        return plate.matches(".*[A-Za-z]{2}.*");
    }

    public static boolean isPlateNumberFiveNumber(String plate) {
        // True only when the string ends in a letter followed by exactly five digits. "51F12345"
        // is true; "51F1234" and "51F123456" are false.
        return plate.matches(".*[A-Za-z]\\d{5}");
    }

    public static boolean validateDecimalNumber(String number) {
        // Digits with an optional dot-fraction. "12" and "12.5" pass; ".5", "12.", "-1" and "1,5"
        // fail.
        return number.matches("\\d+(\\.\\d+)?");
    }

    public static String stripTrailingZero(String number) {
        // null and "" come back unchanged. "12.500" becomes "12.5". toPlainString keeps "100" as
        // "100", where stripTrailingZeros alone would give 1E+2. Non-numeric text throws
        // NumberFormatException.
        return TextUtils.isEmpty(number) ? number : new BigDecimal(number).stripTrailingZeros().toPlainString();
    }

    public static String priceWithoutDecimal(double price) {
        // Grouped whole amount; for example 1500000.7 rounds to "1.500.001".
        return FormatTextMoneyUtils.convertEstimatedPrice(price);
    }

    public static String getVehicleStatus(Context context, String status, String activeStatus) {
        // Only status "1" consults activeStatus; any other status falls through to the
        // two-argument overload.
        if (!"1".equals(status)) return getVehicleStatus(context, status);
        // Switching directly on a null String throws NullPointerException. String.valueOf turns
        // null into "null", which falls to default, so a missing active status reads as active.
        switch (String.valueOf(activeStatus)) {
            case "0":
                return context.getString(R.string.active_status_not_active);
            case "2":
                return context.getString(R.string.active_status_cancel);
            case "3":
                return context.getString(R.string.util_status_locked);
            case "5":
                return context.getString(R.string.active_status_transferred);
            default:
                return context.getString(R.string.util_status_active);
        }
    }

    public static String getVehicleStatus(Context context, String status) {
        // The same null guard applies here; null or unknown codes give "".
        switch (String.valueOf(status)) {
            case "0":
                return context.getString(R.string.status_not_active);
            case "1":
                return context.getString(R.string.util_status_active);
            case "2":
                return context.getString(R.string.status_import_from_file);
            case "3":
                return context.getString(R.string.status_matching_registry_result);
            case "4":
                return context.getString(R.string.status_do_not_match);
            default:
                return "";
        }
    }

    public static String getContractStatus(Context context, String status) {
        // Matches against the ids in the list GetListDataDemo builds.
        return nameOf(GetListDataDemo.getContractStatus(context), status);
    }

    public static String getGender(Context context, String gender) {
        return nameOf(GetListDataDemo.getListSex(context), gender);
    }

    /**
     * Linear scan where the first matching id wins. item.id.equals(null) is false, so a null id
     * returns "".
     */
    private static String nameOf(List<DialogListModel> list, String id) {
        for (DialogListModel item : list) {
            if (item.id.equals(id)) return item.name;
        }
        return "";
    }

    public static String getManagerCustomer(Context context, String isLock) {
        // Only "1" means locked; null or any other value reads as active.
        return context.getString("1".equals(isLock) ? R.string.util_status_locked : R.string.util_status_active);
    }

    public static String getTicketTypeNameById(Context context, String ticketType) {
        // ticketType must be non-null, since a switch on a null String throws
        // NullPointerException. Codes other than 1, 4 and 5 give "".
        switch (ticketType) {
            case "1":
                return context.getString(R.string.ticket_type_1);
            case "4":
                return context.getString(R.string.text_ticket_month);
            case "5":
                return context.getString(R.string.text_ticket_quarter);
            default:
                return "";
        }
    }

    public static String getChangeMethodByStatus(Context context, int chargeMethodId) {
        // 1 maps to normal and 2 to block; any other id gives "".
        return chargeMethodId == 1 ? context.getString(R.string.charge_method_normal)
                : chargeMethodId == 2 ? context.getString(R.string.charge_method_block) : "";
    }

    public static String getVehicleGroupNameById(AppPreferencesHelper preferences, int id) {
        // Names come from the group and type lists held by AppPreferencesHelper, resolved through
        // the int overload of nameOf.
        return nameOf(preferences.getVehicleGroup(), id);
    }

    public static String getVehicleTypeNameById(AppPreferencesHelper preferences, int id) {
        return nameOf(preferences.getVehicleType(), id);
    }

    /**
     * A null list gives "". The null check on getId lets the Integer unbox for a by-value
     * comparison with id without throwing.
     */
    private static String nameOf(List<VehicleTypeResponse> list, int id) {
        if (list != null) {
            for (VehicleTypeResponse item : list) {
                if (item.getId() != null && item.getId() == id) return item.getName();
            }
        }
        return "";
    }
}
