/*
 * Holds one document type record: two ids, a code, a name and an integer status.
 */
package com.ralvano.agency.ui.contract.modifyserial;

public class DocumentType {
    public Integer id;
    public String documentTypeCode;
    public String documentTypeName;
    public Integer status;
    public Integer documentTypeId;
}
