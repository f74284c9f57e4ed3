/*
 * Extends load callbacks with impression and click notifications for a loaded ad.
 */
package com.privivia.baseba.adprovider

interface AdEventListener<T> : AdLoadListener<T> {
    fun onImpression(ad: T?)
    fun onClick(ad: T?)
}
