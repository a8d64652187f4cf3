/*
 * Holds a single contract id in a plain mutable public field.
 */
package com.ralvano.agency.model;

public class ContractIDModel {
    public int contractId;
}
