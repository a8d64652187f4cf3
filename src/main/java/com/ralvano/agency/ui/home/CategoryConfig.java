/*
 * Category record with public string fields, its flags also kept as strings.
 */
package com.ralvano.agency.ui.home;

public class CategoryConfig {

  public String id;
  public String name;
  public String code;
  public String description;
  public String table_name;
  public String is_default;
  public String is_active;
}
