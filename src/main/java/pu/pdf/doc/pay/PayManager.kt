/*
 * Wraps a single PayController and fans its payment, product-query and single-item callbacks out
 * to three sets of registered listeners. init must run first: it creates the controller and
 * registers this object for all three callbacks. Product lists are cached by group when a query
 * succeeds, and getProducts starts a query only on a cache miss while no other query is in flight.
 */
package pu.pdf.doc.pay

import android.app.Activity
import cn.norvavio.base.AppContext
import pu.pdf.doc.pay.callback.PayQueryCallback
import pu.pdf.doc.pay.callback.PayStateListener
import pu.pdf.doc.pay.callback.flow.PayController
import pu.pdf.doc.pay.callback2.SingleItemCallback
import pu.pdf.doc.pay.commonPay.google.billing.model.OrderResponse
import pu.pdf.doc.pay.model.PayItemGroup
import pu.pdf.doc.pay.sku.OrderInfo
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

class PayManager(sandbox: Boolean = false) :
    PayStateListener, PayQueryCallback, SingleItemCallback {

    /**
     * Keys are nullable because onQuerySuccess stores data under its nullable from value.
     */
    private var productMap: HashMap<String?, List<PayItemGroup>> = HashMap()

    /**
     * Copy-on-write sets let listeners add or remove themselves during a dispatch loop without an
     * exception, and ignore duplicate registrations.
     */
    private val statusListeners: CopyOnWriteArraySet<PayStateListener> = CopyOnWriteArraySet()
    private val resultCallbacks: CopyOnWriteArraySet<PayQueryCallback> = CopyOnWriteArraySet()
    private val purchaseCallbacks: CopyOnWriteArraySet<SingleItemCallback> = CopyOnWriteArraySet()
    private var payChannel: PayController? = null
    private val mSandbox: Boolean = sandbox
    /**
     * This is one flag for all groups, so while any query is pending a miss on another group does
     * not start a new one.
     */
    private val querying = AtomicBoolean(false)

    fun getProducts(group: String): List<PayItemGroup>? {
        val groupList = productMap[group]
        // On a miss the cached value, null or empty, is returned at once. For example, a first
        // call for "vip" returns null and starts a load; once onQuerySuccess stores that list, the
        // next call returns it.
        if (groupList.isNullOrEmpty() && !querying.get()) {
            queryGroup(group)
        }
        return groupList
    }

    fun queryGroup(group: String) {
        querying.set(true)
        // Nothing is loaded if init has not created the controller yet.
        payChannel?.loadProducts(AppContext.context, group)
    }

    override fun onPayError(errorCode: Int, errorMsg: String) {
        for (listener in statusListeners) {
            listener.onPayError(errorCode, errorMsg)
        }
    }

    override fun onPayPrepared() {
        for (listener in statusListeners) {
            listener.onPayPrepared()
        }
    }

    override fun onPayStart() {
        for (listener in statusListeners) {
            listener.onPayStart()
        }
    }

    override fun onPaySuccess() {
        for (listener in statusListeners) {
            listener.onPaySuccess()
        }
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        querying.set(false)
        for (listener in resultCallbacks) {
            listener.onError(errorCode, errorMsg)
        }
    }

    override fun onQuerySuccess(code: Int, msg: String?, from: String?, data: List<PayItemGroup>?) {
        querying.set(false)
        // A null list leaves any cached list in place, but listeners are still notified.
        if (data != null) {
            productMap[from] = data
        }
        for (listener in resultCallbacks) {
            listener.onQuerySuccess(code, msg, from, data)
        }
    }

    override fun onSingleItem(order: OrderResponse?) {
        for (callback in purchaseCallbacks) {
            callback.onSingleItem(order)
        }
    }

    fun init() {
        // Calling init again replaces the controller and registers this object on the new one.
        payChannel = PayController(mSandbox)
        payChannel?.setStateListener(this)
        payChannel?.setProductListener(this)
        payChannel?.setResultListener(this)
    }

    fun pay(activity: Activity, orderInfo: OrderInfo) {
        // When payChannel is null, before init, beginPay is skipped and IllegalStateException is
        // thrown.
        payChannel?.beginPay(activity, orderInfo) ?: throw IllegalStateException("must call init")
    }

    fun addResultCallback(callback: PayQueryCallback) {
        resultCallbacks.add(callback)
    }

    fun removeResultCallback(callback: PayQueryCallback) {
        resultCallbacks.remove(callback)
    }

    fun addPurchaseCallback(callback: SingleItemCallback) {
        purchaseCallbacks.add(callback)
    }

    fun removePurchaseCallback(callback: SingleItemCallback) {
        purchaseCallbacks.remove(callback)
    }

    fun addStatusListener(callback: PayStateListener) {
        statusListeners.add(callback)
    }

    fun removeStatusListener(callback: PayStateListener) {
        statusListeners.remove(callback)
    }
}
