/*
 * Immutable record of four values that writes itself to a Parcel and is rebuilt from one through
 * CREATOR.
 */
package pu.pdf.doc.pay.commonPay.google.billing.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A purchase the billing client still holds (not consumed, or a subscription not acknowledged).
 * Parcelable so a list of them travels in a Bundle to the main thread.
 */
public class UnconsumedRecord implements Parcelable {
    private final String productId;
    private final String token;
    private final Long purchaseTime;
    /** 1 = in-app product, 2 = subscription. */
    private final int productType;

    public UnconsumedRecord(String productId, String token, Long purchaseTime, int productType) {
        this.productId = productId;
        this.token = token;
        this.purchaseTime = purchaseTime;
        this.productType = productType;
    }

    /**
     * Reads in exactly the order writeToParcel writes: productId, token, purchaseTime,
     * productType; changing one side without the other misreads every later field.
     */
    protected UnconsumedRecord(Parcel in) {
        productId = in.readString();
        token = in.readString();
        // readValue can return null, matching writeValue of a null Long; the class loader lets it
        // restore the boxed type.
        purchaseTime = (Long) in.readValue(Long.class.getClassLoader());
        productType = in.readInt();
    }

    public String getProductId() { return productId; }
    public String getToken() { return token; }
    public Long getPurchaseTime() { return purchaseTime; }
    public int getProductType() { return productType; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(token);
        // writeValue rather than writeLong, so a null purchaseTime survives the round trip.
        dest.writeValue(purchaseTime);
        dest.writeInt(productType);
    }

    @Override
    public int describeContents() {
        // 0: the record holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; Android uses it to unmarshal single records
     * and arrays of them.
     */
    public static final Creator<UnconsumedRecord> CREATOR = new Creator<UnconsumedRecord>() {
        @Override
        public UnconsumedRecord createFromParcel(Parcel in) {
            return new UnconsumedRecord(in);
        }

        @Override
        public UnconsumedRecord[] newArray(int size) {
            return new UnconsumedRecord[size];
        }
    };

    @Override
    public String toString() {
        // Leaves the token out of the printed text.
        return "UnconsumedRecord{productId='" + productId + "', productType=" + productType
                + ", purchaseTime=" + purchaseTime + "}";
    }
}
