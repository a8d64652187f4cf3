/*
 * Holds one resource's name and id together with its list of scope strings.
 */
package com.ralvano.agency.ui.login.model;

import java.util.List;

public class RoleUser {


        public String rsname;
        public String rsid;
        public List<String> scopes;

}
