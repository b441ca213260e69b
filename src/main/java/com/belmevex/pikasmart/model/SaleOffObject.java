/*
 * Pairs a price kept as text with price_origin kept as a long number; the only constructor takes
 * both, and the setters can replace either later.
 */
package com.belmevex.pikasmart.model;

public class SaleOffObject {
    private String price;
    private long price_origin;

    public SaleOffObject(String price, long price_origin) {
        this.price = price;
        this.price_origin = price_origin;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(long price_origin) {
        this.price_origin = price_origin;
    }
}
