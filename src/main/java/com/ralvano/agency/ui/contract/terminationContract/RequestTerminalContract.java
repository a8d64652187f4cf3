/*
 * Holds the JSON body of the termination PUT; terminalContract fills every field except
 * contractProfileDTOs.
 */
package com.ralvano.agency.ui.contract.terminationContract;

import com.ralvano.agency.ui.attachFile.AttachFileModel;

import java.util.ArrayList;

public class RequestTerminalContract {
    public Integer actTypeId;
    public Integer reasonId;
    public ArrayList<Integer> contractIds;
    public ArrayList<AttachFileModel> contractProfileDTOs;
}
