/*
 * Serializable holder for a single description string.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import java.io.Serializable;

public class Description implements Serializable {
    public String description;
}
