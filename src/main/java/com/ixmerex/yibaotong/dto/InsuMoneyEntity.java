/*
 * Groups three money amounts under an id, each stored as a String with a plain getter and setter
 * and no parsing.
 */
package com.ixmerex.yibaotong.dto;

public class InsuMoneyEntity {
    private String id;
    /**
     * Amounts are text, so any arithmetic requires parsing first, and nothing here checks that
     * insu_money matches the other two amounts.
     */
    private String jq_travel_money;
    private String sy_money;
    private String insu_money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJq_travel_money() {
        return jq_travel_money;
    }

    public void setJq_travel_money(String jq_travel_money) {
        this.jq_travel_money = jq_travel_money;
    }

    public String getSy_money() {
        return sy_money;
    }

    public void setSy_money(String sy_money) {
        this.sy_money = sy_money;
    }

    public String getInsu_money() {
        return insu_money;
    }

    public void setInsu_money(String insu_money) {
        this.insu_money = insu_money;
    }
}
