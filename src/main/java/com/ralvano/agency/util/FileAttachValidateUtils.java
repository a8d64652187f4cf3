/*
 * Each validator collects display names for required document codes not found among the
 * attachments, and message joins them into one util_missing_documents string. check compares codes
 * case-insensitively and treats a null list as holding nothing.
 */
package com.ralvano.agency.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.attachFile.AttachFileModel;

import java.util.ArrayList;
import java.util.List;

// Required document codes (contract HD + CMND or GPKD + GUQ if authorized; vehicle DKX); returns the message, "" when complete.
public final class FileAttachValidateUtils {
    /**
     * Codes are compared with AttachFileModel.getDocumentCode, ignoring case.
     */
    private static final String CONTRACT = "HD", IDENTITY = "CMND", BUSINESS = "GPKD", AUTHORIZATION = "GUQ", VEHICLE_REGISTRATION = "DKX";

    public static String validateSelectFileContractAttachFile(Context context, Integer custTypeId, List<AttachFileModel> files, String authName) {
        List<String> missing = new ArrayList<>();
        check(context, files, CONTRACT, R.string.util_doc_contract, missing);
        // A null customer type is treated like type 1 and needs the identity document. Any other
        // type needs the business document instead.
        if (custTypeId == null || custTypeId == 1) {
            check(context, files, IDENTITY, R.string.util_doc_identity, missing);
        } else {
            check(context, files, BUSINESS, R.string.util_doc_business, missing);
        }
        // The authorization document is required only when authName is non-empty.
        if (!TextUtils.isEmpty(authName)) check(context, files, AUTHORIZATION, R.string.util_doc_authorization, missing);
        return message(context, missing);
    }

    public static String validateSelectFileAddNewVehicle(Context context, String function, Integer custTypeId, List<AttachFileModel> files) {
        List<String> missing = new ArrayList<>();
        // The vehicle registration code is the only requirement checked.
        check(context, files, VEHICLE_REGISTRATION, R.string.util_doc_vehicle_registration, missing);
        return message(context, missing);
    }

    public static String validateSelectFileSwapSerial(Context context, List<AttachFileModel> files) {
        // Any attachment at all satisfies this; a null or empty list gives
        // validate_file_attach_empty.
        return files == null || files.isEmpty() ? context.getString(R.string.validate_file_attach_empty) : "";
    }

    private static void check(Context context, List<AttachFileModel> files, String code, int name, List<String> missing) {
        if (files != null) {
            for (AttachFileModel file : files) {
                // equalsIgnoreCase(null) is false, so attachments without a code never match. An
                // early return leaves missing unchanged.
                if (code.equalsIgnoreCase(file.getDocumentCode())) return;
            }
        }
        missing.add(context.getString(name));
    }

    private static String message(Context context, List<String> missing) {
        // With no files, type 1 and an authName set, the names for HD, CMND and GUQ are joined
        // with ", " in that order.
        return missing.isEmpty() ? "" : context.getString(R.string.util_missing_documents, TextUtils.join(", ", missing));
    }
}
