/*
 * A class with no fields, whose instances carry meaning only through their type.
 */
package com.ralvano.agency.ui.home;

public class ProfileImgEvent {

}
