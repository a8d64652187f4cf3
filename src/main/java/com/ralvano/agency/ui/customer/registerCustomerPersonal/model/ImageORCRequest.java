/*
 * Request body holding one image string, serialized under the key image.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal.model;

public class ImageORCRequest {
public String image;
}
