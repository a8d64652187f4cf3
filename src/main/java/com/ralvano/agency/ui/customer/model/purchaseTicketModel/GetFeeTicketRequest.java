/*
 * Request body for fetching fees: servicePlanDTOList holds one FeeTicketRequest per vehicle line.
 */
package com.ralvano.agency.ui.customer.model.purchaseTicketModel;

import java.util.List;

public class GetFeeTicketRequest {

    public List<FeeTicketRequest> servicePlanDTOList;

    /**
     * A static nested class, so Gson builds elements without an enclosing instance. There are no
     * annotations, so each JSON key is the field's name, and under Gson's default settings null
     * fields are left out.
     */
    public static class FeeTicketRequest {
        public String plateNumber;
        public String effDate;
        public String expDate;
        public String epc;
        public String booCode;
        public Integer vehicleId;
        public Integer seatNumber;
        public Integer autoRenew;
        public Integer stageId;
        public Integer stationId;
        public Integer stationType;
        public Integer quantity;
        public Integer status;
        public Integer chargeMethodId;
        public Integer vehicleGroupId;
        public Integer vehicleTypeId;
        public String servicePlanTypeId;
    }

}
