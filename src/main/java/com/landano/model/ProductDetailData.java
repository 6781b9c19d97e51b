/*
 * Holds ten price-list values as strings in constructor order, each returned unchanged by its own
 * getter. The class does no arithmetic, so nothing checks gst_amount against basic_price and
 * gst_rate.
 */
package com.landano.model;

/**
 * One product of the price list, all values as text.
 */
public class ProductDetailData {

    String product_name,gst_rate,gst_amount,basic_price,dp,mrp,total_pv,bv,product_weight,id;

    /**
     * product_name comes first and id last, the reverse of rows here that lead with id. All ten
     * parameters are Strings, so misordered arguments still compile.
     */
    public ProductDetailData(String product_name, String gst_rate, String gst_amount, String basic_price, String dp, String mrp, String total_pv, String bv, String product_weight, String id) {
        this.product_name = product_name;
        this.gst_rate = gst_rate;
        this.gst_amount = gst_amount;
        this.basic_price = basic_price;
        this.dp = dp;
        this.mrp = mrp;
        this.total_pv = total_pv;
        this.bv = bv;
        this.product_weight = product_weight;
        this.id = id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getGst_rate() {
        return gst_rate;
    }

    public String getGst_amount() {
        return gst_amount;
    }

    public String getBasic_price() {
        return basic_price;
    }

    public String getDp() {
        return dp;
    }

    public String getMrp() {
        return mrp;
    }

    public String getTotal_pv() {
        return total_pv;
    }

    public String getBv() {
        return bv;
    }

    public String getProduct_weight() {
        return product_weight;
    }

    public String getId() {
        return id;
    }
}
