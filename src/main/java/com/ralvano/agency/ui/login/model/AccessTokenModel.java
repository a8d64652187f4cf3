/*
 * Holds the user's claims: partner code, names, email, phone, staff id and subject. CRM roles are
 * reached through resource_access.crm.roles. Each nested type also implements Serializable, so the
 * whole tree can be serialized together.
 */
package com.ralvano.agency.ui.login.model;

import java.io.Serializable;
import java.util.List;

public class AccessTokenModel implements Serializable {

    public String partner_code;
    public ResourceAccess resource_access;
    public String name;
    public String email;
    public String family_name;
    public String preferred_username;
    public String phone_number_ctv;
    public String staff_id;
    public String sub;
    public String given_name;

    public class Crm implements Serializable {

        public List<String> roles;
    }

    public class ResourceAccess implements Serializable {

        public Crm crm;

    }
}
