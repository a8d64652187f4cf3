/*
 * Carries one contract document: its type id, Base64 content, file name and size.
 */
package com.ralvano.agency.model;

import java.io.Serializable;

public class ContractProfileModel implements Serializable {

    public int documentTypeId;
    public String fileBase64;
    public String fileName;
    public long fileSize;
}
