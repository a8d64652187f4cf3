/*
 * Holds a single file name string in a public field.
 */
package com.ralvano.agency.ui.contract.modifyserial;

public class CreateFileResponse {
    public String fileName;
}
