/*
 * Process-wide holder for payment settings. applyConfig copies a PayConfig into the order id, user
 * id and environment and sets up logging, and createChannel hands out payment handlers.
 */
package pu.pdf.doc.pay.billing;

import pu.pdf.doc.pay.callback.flow.PayConfig;
import pu.pdf.doc.pay.billing.base.PaymentHandler;
import pu.pdf.doc.pay.core.util.Logger2;

public class PayManager {
    private static PayManager instance;
    private String userId;
    private String orderId;
    private String environment;
    private String channel;

    private PayManager() {
    }

    /**
     * Lazily creates the single instance; the method is synchronized so two first callers cannot
     * each create one.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private void setOrderId(String str) {
        this.orderId = str;
    }

    private void setUserId(String str) {
        this.userId = str;
    }

    /**
     * A positive value sets the log level and a non-null string sets the log tag; zero or negative
     * values leave the level unchanged.
     */
    private void recordError(int i, String str) {
        if (i > 0) {
            Logger2.setLevel(i);
        }
        if (str != null) {
            Logger2.tag = str;
        }
    }

    public String getEnvironment() {
        return this.environment;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Stores the app id as the order id and ckey as the user id, each only when non-null. A null
     * environment defaults to "debug", and the config's channel number and tag go to recordError.
     */
    public void applyConfig(PayConfig payConfig) {
        if (payConfig.getAppId() != null) {
            setOrderId(payConfig.getAppId());
        }
        if (payConfig.getCkey() != null) {
            setUserId(payConfig.getCkey());
        }
        if (payConfig.getEnvironment() != null) {
            setEnvironment(payConfig.getEnvironment());
        } else {
            setEnvironment("debug");
        }
        recordError(payConfig.getChannel(), payConfig.getTag());
    }

    /**
     * Every input, "GP" or any other string or null, yields a new GooglePayChannel; calling
     * equalsIgnoreCase on the literal keeps a null input from throwing.
     */
    public PaymentHandler createChannel(String str) {
        if ("GP".equalsIgnoreCase(str)) {
            return new GooglePayChannel();
        }
        return new GooglePayChannel();
    }

    public void setEnvironment(String str) {
        this.environment = str;
    }

    public void setChannel(String str) {
        this.channel = str;
    }
}
