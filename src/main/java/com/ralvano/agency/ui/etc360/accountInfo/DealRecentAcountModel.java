/*
 * Declares an empty model type with no fields or methods.
 */
package com.ralvano.agency.ui.etc360.accountInfo;

public class DealRecentAcountModel {
}
