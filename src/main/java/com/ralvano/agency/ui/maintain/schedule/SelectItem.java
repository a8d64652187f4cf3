/*
 * Option for SelectAdapter: a fixed id and name plus a selected flag, which starts false and is
 * the only mutable state.
 */
package com.ralvano.agency.ui.maintain.schedule;

public class SelectItem {
    private final Integer id;
    private final String name;
    private boolean selected;

    public SelectItem(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
