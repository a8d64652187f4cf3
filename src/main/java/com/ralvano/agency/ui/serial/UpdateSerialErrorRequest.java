/*
 * Holds public, unchecked fields: two lists of FileModel attachments, a handling message, and an
 * error reason with its name.
 */
package com.ralvano.agency.ui.serial;

import com.ralvano.agency.ui.customer.linkAccount.FileModel;

import java.util.List;

public class UpdateSerialErrorRequest {
    public List<FileModel> attachmentFiles;
    public List<FileModel> attachmentFiles2;
    public String handleAgentMessage;
    public String etagErrorReason;
    public String etagErrorReasonName;
}
