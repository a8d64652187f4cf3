/*
 * Request body for saving contract files: action type, customer and contract ids, contract or
 * vehicle file lists, and profile ids to remove.
 */
package com.ralvano.agency.ui.attachFile;

import java.util.ArrayList;
import java.util.List;

public class FileRequestModel {
    public int actTypeId;
    public int custId;
    public int contractId;
    public ArrayList<AttachFileModel> contractProfiles;
    public ArrayList<AttachFileModel> vehicleProfiles;
    public List<Integer> profileRemoveList;
}
