/*
 * A finished payment's fields, all strings, copied into the doPay success event under keys named
 * after the fields; a failed payment sends none of them.
 */
package com.dratetor.router.model;

/**
 * A finished payment as the channel reports it.
 */
public class PurchaseInfo {
    /**
     * Sent as the channel gave it, with no parsing or unit change.
     */
    private String money;
    private String type;
    private String name;
    private String contentId;
    private String count;
    private String channel;
    /**
     * Sent next to money under the key currency.
     */
    private String currency;

    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
}
