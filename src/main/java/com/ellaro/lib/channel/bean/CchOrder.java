/*
 * Payment order passed from the page to the channel's pay call. Gson fills it from the page's JSON
 * by exact field-name match. It has only getters, so values stay fixed once parsed. amount is kept
 * as text and role_level as a long.
 */
package com.ellaro.lib.channel.bean;

public class CchOrder {
    private String cp_order_sn;
    private String product_id;
    private String props_name;
    private String amount;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private long role_level;

    public String getCp_order_sn() {
        return cp_order_sn;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProps_name() {
        return props_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public long getRole_level() {
        return role_level;
    }
}
