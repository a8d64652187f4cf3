/*
 * Request for a contract transfer. Ids, amount and price are Integer, so unset values stay null
 * rather than 0. It also lists the files and the vehicle ids to move.
 */
package com.ralvano.agency.ui.attachFile;

import java.io.Serializable;
import java.util.ArrayList;

public class TransferModel implements Serializable {

    public String documentNo;
    public Integer actTypeId;
    public Integer transferContractId;
    public Integer reasonId;
    public Integer amount;
    public Integer price;
    public ArrayList<AttachFileModel> contractProfileDTOList;
    public ArrayList<Integer> transferVehicleIds;

}
