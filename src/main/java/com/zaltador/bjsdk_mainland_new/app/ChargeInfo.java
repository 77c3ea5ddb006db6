package com.zaltador.bjsdk_mainland_new.app;

/**
 * The order waiting for the real-name check before it is paid: the product's name and its price.
 */
public class ChargeInfo {
    private final String productName;
    private final String money;

    public ChargeInfo(String productName, String money) {
        this.productName = productName;
        this.money = money;
    }

    public String getProductName() {
        return productName;
    }

    public String getMoney() {
        return money;
    }
}
