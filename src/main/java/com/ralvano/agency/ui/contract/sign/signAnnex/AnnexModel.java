/*
 * Plain data holder with a single public customerNo field.
 */
package com.ralvano.agency.ui.contract.sign.signAnnex;

public class AnnexModel {

    public String customerNo;

}
