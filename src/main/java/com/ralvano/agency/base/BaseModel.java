/*
 * Plain holder for an error number and its description text.
 */
package com.ralvano.agency.base;

public class BaseModel {
    public String description;
    public int error;
}
