/*
 * Pairs a string resource id with a drawable resource id, both set through the constructor.
 */
package com.ralvano.agency.model;

public class MenuModel {
    public int resString;
    public int resDrawable;

    public MenuModel(int _resString, int _resDrawable) {
        resString = _resString;
        resDrawable = _resDrawable;
    }
}
