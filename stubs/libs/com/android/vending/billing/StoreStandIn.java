/* Stand-in for the Play Store's billing service: lists the app's two plans with prices, owns nothing, and answers every purchase with "user canceled" (telling the user nothing was bought) unless a test in this package has set paid. */
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StoreStandIn extends IInAppBillingService.Stub {

    static final StoreStandIn INSTANCE = new StoreStandIn();

    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_UNAVAILABLE = 4;
    static final int RESULT_DEVELOPER_ERROR = 5;
    static final int RESULT_ITEM_ALREADY_OWNED = 7;

    /** What the store sells: sku, type, title, price text, price in micros. Currency is USD. */
    private static final Object[][] CATALOG = {
            {"pre3months", "subs", "Premium 3 months", "$4.99", 4990000L},
            {"pipop_premiumforever", "inapp", "Premium forever", "$19.99", 19990000L},
    };
    private static final String CURRENCY = "USD";

    /**
     * Package-private: only a test in com.android.vending.billing sets it. False (the default)
     * answers every getBuyIntent with "user canceled"; true sells a listed SKU.
     */
    static boolean paid;

    /** Purchases the store counts as owned, in buying order. Guarded by itself. */
    static final List<Owned> owned = new ArrayList<>();

    private static int orderCount;

    /** One owned purchase: the type it was bought as, its SKU and the purchase JSON. */
    static final class Owned {
        final String type;
        final String sku;
        final String json;

        Owned(String type, String sku, String json) {
            this.type = type;
            this.sku = sku;
            this.json = json;
        }
    }

    /** Back to the first state: not paid, nothing owned. For tests in this package. */
    static void reset() {
        paid = false;
        synchronized (owned) {
            owned.clear();
        }
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        if (apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)))
            return RESULT_OK;
        return RESULT_BILLING_UNAVAILABLE;
    }

    /** Details of the asked SKUs that the store sells as this type; unknown SKUs are left out. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle reply = new Bundle();
        ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus == null) {
            reply.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return reply;
        }
        ArrayList<String> details = new ArrayList<>();
        for (Object[] item : CATALOG) {
            if (!item[1].equals(type) || !skus.contains((String) item[0]))
                continue;
            try {
                JSONObject o = new JSONObject();
                o.put("productId", item[0]);
                o.put("type", item[1]);
                o.put("title", item[2]);
                o.put("description", item[2]);
                o.put("price", item[3]);
                o.put("price_amount_micros", item[4]);
                o.put("price_currency_code", CURRENCY);
                details.add(o.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("DETAILS_LIST", details);
        return reply;
    }

    /**
     * Not paid: "user canceled". Paid: an owned SKU answers "already owned"; a listed SKU is
     * recorded as owned (under the type the buyer asked for) and answered with a BUY_INTENT whose
     * intent carries the store's purchase result as extras.
     */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle reply = new Bundle();
        if (!paid) {
            // The store's own screen is where the user sees that nothing was bought.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ActivityThread.currentApplication(),
                    "Payment cancelled: nothing was bought", Toast.LENGTH_SHORT).show());
            reply.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            return reply;
        }
        if (findItem(sku) == null) {
            reply.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
            return reply;
        }
        String json;
        synchronized (owned) {
            for (Owned o : owned) {
                if (o.sku.equals(sku)) {
                    reply.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
                    return reply;
                }
            }
            orderCount++;
            try {
                JSONObject o = new JSONObject();
                o.put("orderId", "GPA.0000-0000-0000-" + orderCount);
                o.put("packageName", packageName);
                o.put("productId", sku);
                o.put("purchaseTime", System.currentTimeMillis());
                o.put("purchaseState", 0);
                o.put("developerPayload", developerPayload == null ? "" : developerPayload);
                o.put("purchaseToken", "token." + sku + "." + orderCount);
                json = o.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            owned.add(new Owned(type, sku, json));
        }

        Intent result = new Intent("com.android.vending.billing.PURCHASE");
        result.setPackage("com.android.vending");
        result.putExtra("RESPONSE_CODE", RESULT_OK);
        result.putExtra("INAPP_PURCHASE_DATA", json);
        result.putExtra("INAPP_DATA_SIGNATURE", "");
        Context context = ActivityThread.currentApplication();
        PendingIntent buyIntent = PendingIntent.getActivity(context, orderCount, result,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putParcelable("BUY_INTENT", buyIntent);
        return reply;
    }

    /** The owned purchases of this type, all in one page. */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        synchronized (owned) {
            for (Owned o : owned) {
                if (o.type.equals(type)) {
                    skus.add(o.sku);
                    data.add(o.json);
                    signatures.add("");
                }
            }
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return reply;
    }

    private static Object[] findItem(String sku) {
        for (Object[] item : CATALOG) {
            if (item[0].equals(sku))
                return item;
        }
        return null;
    }
}
