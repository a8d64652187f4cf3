/*
 * Empty Serializable type whose instances carry no data.
 */
package com.ralvano.agency.ui.customer.model;

import java.io.Serializable;

public class CustomerModel implements Serializable {
}
