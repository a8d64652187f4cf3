/*
 * Gson mapping for a nested JSON reply: the top level holds timming, result_code and an
 * information list, each information entry holds a page number and a content list, and each
 * content entry is one CMNDModel of card text fields and scores. Callers reach a card field by
 * walking information, then content, so either list may be empty, or null when its key is absent.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CMNDResponse {
    public static class CMNDData {
        /**
         * Every field here is boxed or a String, so a key missing from the JSON leaves it null
         * rather than zero; readers must null-check before unboxing angle, idType, isCompleteCard
         * or the Float scores.
         */
        public static class CMNDModel {
            @SerializedName("address")
            @Expose
            public String address;
            @SerializedName("angle")
            @Expose
            public Integer angle;
            @SerializedName("birthday")
            @Expose
            public String birthday;
            @SerializedName("birthplace")
            @Expose
            public String birthplace;
            @SerializedName("card_extraction_confidence")
            @Expose
            public Float cardExtractionConfidence;
            @SerializedName("classification_confidence")
            @Expose
            public Float classificationConfidence;
            @SerializedName("complete_card_confidence")
            @Expose
            public Float completeCardConfidence;
            /**
             * Unlike the other confidence fields this one is held as text, so a numeric value has
             * to be parsed by whoever reads it.
             */
            @SerializedName("confidence")
            @Expose
            public String confidence;
            @SerializedName("district")
            @Expose
            public String district;
            @SerializedName("document")
            @Expose
            public String document;
            @SerializedName("ethnicity")
            @Expose
            public String ethnicity;
            @SerializedName("expiry")
            @Expose
            public String expiry;
            @SerializedName("id")
            @Expose
            public String id;
            @SerializedName("id_check")
            @Expose
            public String idCheck;
            @SerializedName("id_logic")
            @Expose
            public Integer idLogic;
            @SerializedName("id_type")
            @Expose
            public Integer idType;
            @SerializedName("idconf")
            @Expose
            public String idconf;
            @SerializedName("is_complete_card")
            @Expose
            public Boolean isCompleteCard;
            @SerializedName("issue_by")
            @Expose
            public String issueBy;
            @SerializedName("issue_date")
            @Expose
            public String issueDate;
            @SerializedName("name")
            @Expose
            public String name;
            @SerializedName("nationality")
            @Expose
            public String nationality;
            @SerializedName("precinct")
            @Expose
            public String precinct;
            @SerializedName("province")
            @Expose
            public String province;
            @SerializedName("quality_image_confidence")
            @Expose
            public Float qualityImageConfidence;
            @SerializedName("religion")
            @Expose
            public String religion;
            @SerializedName("sex")
            @Expose
            public String sex;
            @SerializedName("street")
            @Expose
            public String street;
            @SerializedName("street_name")
            @Expose
            public String streetName;
        }

        public ArrayList<CMNDModel> content;
        public int page;
    }

    /**
     * Primitive fields default to 0 when their key is absent, so a missing result_code reads the
     * same as a result_code of 0.
     */
    public float timming;
    public int result_code;
    public ArrayList<CMNDData> information;
}
