/*
 * Holds a merge request's fields: target contract id, secondary contract ids, action type, reason
 * id and contract profile entries.
 */
package com.ralvano.agency.ui.contract.mergeContract;

import com.ralvano.agency.ui.contract.splitContract.RequestSaveContractModel;

import java.util.ArrayList;

public class MergeContractRequest {
    public ArrayList<RequestSaveContractModel.ContractProfileDTOs> contractProfiles;
    public ArrayList<Integer> secondaryContractId;
    public int actTypeId;
    public String reasonId;
    public int contractId;
}
