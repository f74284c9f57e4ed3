package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Play Store's in-app billing service (the binder behind the intent
 * com.android.vending.billing.InAppBillingService.BIND of package com.android.vending) and its AIDL
 * interface, which the served anjlab billing library calls but does not ship. The Stub is that
 * service: the host binds it for both anjlab and the served Play Billing library, whose proxy
 * reaches it through transact. It is a store where nothing is ever bought: billing is supported,
 * details are given only of the products a test registers with addProduct, nothing is owned, and
 * every purchase request is refused with "billing unavailable" (3), so nothing is ever paid.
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

    class Stub extends Binder implements IInAppBillingService {
        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        /** Details (the store's JSON) of the products a test registered, by product id. */
        private static final Map<String, org.json.JSONObject> PRODUCTS = new ConcurrentHashMap<>();
        /** The product ids of the purchases asked for, in order. */
        public static final List<String> BUY_REQUESTS = new CopyOnWriteArrayList<>();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Registers a product with the store: its details as the store's JSON (productId, type, price...). */
        public static void addProduct(String detailsJson) throws org.json.JSONException {
            org.json.JSONObject details = new org.json.JSONObject(detailsJson);
            PRODUCTS.put(details.getString("productId"), details);
        }

        /** The store behind the binder; a host that bound none (Robolectric's null binder) gets a store too. */
        public static IInAppBillingService asInterface(IBinder binder) {
            return binder == null ? new Stub() : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        private static Bundle answer(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", code);
            return bundle;
        }

        private static Bundle refuse(String sku) {
            BUY_REQUESTS.add(sku);
            return answer(BILLING_UNAVAILABLE);
        }

        /** Nothing owned: empty lists. */
        private static Bundle owned() {
            Bundle bundle = answer(0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
            return bundle;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                org.json.JSONObject product = PRODUCTS.get(sku);
                if (product != null && type.equals(product.optString("type"))) {
                    details.add(product.toString());
                }
            }
            Bundle bundle = answer(0);
            bundle.putStringArrayList("DETAILS_LIST", details);
            return bundle;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return refuse(sku);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            return owned();
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return 8; // item not owned
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                                String type, String developerPayload) {
            return refuse(newSku);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                              String developerPayload, Bundle extraParams) {
            return refuse(sku);
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                         Bundle extraParams) {
            return owned();
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
            return 0;
        }

        /** The calls as the Play Billing library's proxy writes them (transaction code, then arguments). */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            if (code < 1 || code > 902) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int version = data.readInt();
            String pkg = data.readString();
            // the third argument: the product type, or for a buy intent the product id
            String arg = code == 5 || code == 12 || code == 902 ? null : data.readString();
            Object result;
            switch (code) {
                case 1: result = isBillingSupported(version, pkg, arg); break;
                case 10: result = isBillingSupportedExtraParams(version, pkg, arg, bundle(data)); break;
                case 2: case 901: result = getSkuDetails(version, pkg, arg, bundle(data)); break;
                case 3: case 8: result = refuse(arg); break;
                case 4: case 11: case 9: result = owned(); break;
                case 5: result = consumePurchase(version, pkg, data.readString()); break;
                default: result = answer(code == 902 || code == 12 ? 8 : BILLING_UNAVAILABLE); break;
            }
            reply.writeNoException();
            if (result instanceof Integer) {
                reply.writeInt((Integer) result);
            } else {
                reply.writeInt(1);
                ((Bundle) result).writeToParcel(reply, 0);
            }
            return true;
        }

        private static Bundle bundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }
    }
}
