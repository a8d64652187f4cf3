/*
 * Holds the ticket purchase history reply that BuyTicketAPI returns. It has a message block and a
 * data block whose listData holds one ListData per purchase record.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class BuyTicketModel {
    public MessModel mess;
    public Data data;

    public static class Data {
        public ArrayList<ListData> listData;
    }
    /**
     * Only ListData is Serializable, so single records can travel in a Bundle; the outer model and
     * Data are not.
     */
    public static class ListData implements Serializable {
        public long saleTransId;
        public long stationId;
        public int servicePlanTypeId;
        public int chargeMethodId;
        public String efficiencyId;
        public String startrecord;
        public String saleTransDateFrom;
        public String saleTransDateTo;
        public String stage;
        public String stageId;
        public int status;
        public String plateNumber;
        public String effect;
        public String effDate;
        public String expDate;
        public long efficiency;
        public String autoRenew;
        public String accountOwner;
        /**
         * price is a double; the adapter shows it without decimals through
         * CommonUtils.priceWithoutDecimal.
         */
        public double price;
        public String servicePlanTypeName;
        public String saleTransDate;
        public String resultsqlex;
        public int paymentMethodId;
        public String station;
        public String dateOfUse;
        public String pagesize;
    }
}
