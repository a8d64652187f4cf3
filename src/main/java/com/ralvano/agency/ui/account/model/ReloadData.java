package com.ralvano.agency.ui.account.model;

/**
 * Event reload data
 */
public class ReloadData {
}
