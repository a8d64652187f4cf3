/*
 * Plain holder for one document's OCR check: its type id and name, file name, and the OCR status,
 * result and comment. Type id and status are Integer, so an absent value is null rather than 0.
 */
package com.ralvano.agency.ui.attachFile;

public class ValidateOcr {
    private Integer documentTypeId;
    private String fileName;

    public String getDocumentTypeName() {
        return documentTypeName;
    }

    public void setDocumentTypeName(String documentTypeName) {
        this.documentTypeName = documentTypeName;
    }

    /**
     * Declared after its accessors; field position has no effect in Java.
     */
    private String documentTypeName;
    private Integer ocrStatus;
    private String ocrResult;
    private String ocrComment;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }



    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public Integer getOcrStatus() {
        return ocrStatus;
    }

    public void setOcrStatus(Integer ocrStatus) {
        this.ocrStatus = ocrStatus;
    }

    public String getOcrResult() {
        return ocrResult;
    }

    public void setOcrResult(String ocrResult) {
        this.ocrResult = ocrResult;
    }

    public String getOcrComment() {
        return ocrComment;
    }

    public void setOcrComment(String ocrComment) {
        this.ocrComment = ocrComment;
    }
}
