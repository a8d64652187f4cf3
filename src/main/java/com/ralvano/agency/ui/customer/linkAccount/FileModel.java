/*
 * Holds a file name and its contents as Base64 text. The document type id stays null when the
 * two-argument constructor is used.
 */
package com.ralvano.agency.ui.customer.linkAccount;

public class FileModel {
    public String fileName;
    public String fileBase64;
    public Integer documentTypeId;

    public FileModel(String fileName, String fileBase64) {
        this.fileName = fileName;
        this.fileBase64 = fileBase64;
    }

    public FileModel(String fileName, String fileBase64, Integer documentTypeId) {
        // Delegates to the two-argument constructor so both set the name and content the same way.
        this(fileName, fileBase64);
        this.documentTypeId = documentTypeId;
    }
}
