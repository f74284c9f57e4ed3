package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.List;

/**
 * Stand-in for Google Play's in-app billing service interface (AIDL, version 3), which the served
 * anjlab billing library calls but does not ship. There is no Play Store here: whatever binder the
 * library is handed, the service answers every call with "billing unavailable" (response code 3),
 * so nothing is ever bought or owned.
 */
public interface IInAppBillingService extends IInterface {
    int BILLING_UNAVAILABLE = 3;

    int isBillingSupported(int apiVersion, String packageName, String type);

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle);

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    int consumePurchase(int apiVersion, String packageName, String purchaseToken);

    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                     String type, String developerPayload);

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload, Bundle extraParams);

    Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                              Bundle extraParams);

    int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams);

    abstract class Stub implements IInAppBillingService {
        /** The unavailable service, whatever the binder. */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub() {
            };
        }

        private static Bundle unavailable() {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
            return bundle;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            return unavailable();
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return unavailable();
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            return unavailable();
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                                String type, String developerPayload) {
            return unavailable();
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                              String developerPayload, Bundle extraParams) {
            return unavailable();
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                         Bundle extraParams) {
            return unavailable();
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
            return BILLING_UNAVAILABLE;
        }
    }
}
