/*
 * Data holder for one wallet entry passed to onGetWallet; flags such as isDefault are kept as
 * strings.
 */
package com.ralvano.agency.ui.customer.linkAccount;

public class WalletModel {
    public String code;
    public String isDefault;
    public String tableName;
    public String name;
    public String isActive;
    public String id;
    public String description;
}
