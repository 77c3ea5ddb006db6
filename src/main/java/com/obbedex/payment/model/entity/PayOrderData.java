package com.obbedex.payment.model.entity;

/**
 * The pay order that the billing server made for a game order: its serial, the pay type (payID
 * "115" Alipay, "118" WeChat), the amount and the product.
 */
public class PayOrderData {
    private String payID;
    private String money;
    private String orderSerial;
    private String productName;
    private String productId;

    public String getPayID() { return payID; }
    public void setPayID(String payID) { this.payID = payID; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getOrderSerial() { return orderSerial; }
    public void setOrderSerial(String orderSerial) { this.orderSerial = orderSerial; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
}
