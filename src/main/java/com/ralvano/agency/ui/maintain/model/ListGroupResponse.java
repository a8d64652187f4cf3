/*
 * Holds a public list of Group objects in listData and nothing else.
 */
package com.ralvano.agency.ui.maintain.model;

import java.util.List;

public class ListGroupResponse {
    public List<Group> listData;

    public ListGroupResponse() {
        super();
    }
}
