/*
 * Plain holder for a position's Integer id and its name, both null until set.
 */
package com.ralvano.agency.ui.maintain.model;

public class Position {

    /**
     * The id is an Integer rather than an int, so an absent id stays null.
     */
    private Integer oomPositionId;
    private String name;

    public Integer getOomPositionId() {
        return oomPositionId;
    }

    public void setOomPositionId(Integer oomPositionId) {
        this.oomPositionId = oomPositionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
