/*
 * Wrapper holding a public list of CategoryConfig items, which stays null until set.
 */
package com.ralvano.agency.ui.home;

import java.util.List;

public class ResponseConfig {
    public List<CategoryConfig> listData;
}
