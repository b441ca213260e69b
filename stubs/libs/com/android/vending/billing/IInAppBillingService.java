/* Stand-in for the Play Store's AIDL interface of the same name: the store's in-app billing calls; Stub.asInterface hands out the StoreStandIn for any binder. */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        /**
         * The store is not rebuilt here, so whatever binder the bind gave (under Robolectric, null)
         * stands for the StoreStandIn.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return StoreStandIn.INSTANCE;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
