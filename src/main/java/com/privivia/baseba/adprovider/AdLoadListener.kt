/*
 * Receives the outcome of one ad load: the ad, or an error string.
 */
package com.privivia.baseba.adprovider

interface AdLoadListener<T> {
    fun onLoaded(ad: T?)
    fun onError(errorInfo: String)
}
