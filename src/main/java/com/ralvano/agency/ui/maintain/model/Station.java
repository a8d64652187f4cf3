/*
 * Read-only pair of an integer id and a display name.
 */
package com.ralvano.agency.ui.maintain.model;

public class Station {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
