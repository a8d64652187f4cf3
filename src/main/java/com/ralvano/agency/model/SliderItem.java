/*
 * Plain holder with no checks: description is null and imageResource is 0 until set, and
 * SliderAdapter shows both as they are.
 */
package com.ralvano.agency.model;

/**
 * One page of the home slider: a drawable and its title.
 */
public class SliderItem {
    private String description;
    private int imageResource;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }
}
