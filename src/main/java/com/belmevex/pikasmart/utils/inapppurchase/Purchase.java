package com.belmevex.pikasmart.utils.inapppurchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it, read from the store's purchase JSON (productId, orderId,
 * purchaseToken, purchaseState, ...). The item type is the one it was bought or listed under.
 * Purchases are not signature-checked.
 */
public class Purchase {
    private final String mItemType;
    private final String mOriginalJson;
    private final String mSku;
    private final String mOrderId;
    private final String mToken;
    private final int mPurchaseState;

    public Purchase(String itemType, String json) throws JSONException {
        mItemType = itemType;
        mOriginalJson = json;
        JSONObject o = new JSONObject(json);
        mSku = o.getString("productId");
        mOrderId = o.optString("orderId");
        mToken = o.optString("purchaseToken");
        mPurchaseState = o.optInt("purchaseState");
    }

    public String getSku() {
        return mSku;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getToken() {
        return mToken;
    }

    /**
     * 0 purchased, 1 canceled, 2 refunded, as the store sends it.
     */
    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    @Override
    public String toString() {
        return "Purchase(type:" + mItemType + "): " + mOriginalJson;
    }
}
