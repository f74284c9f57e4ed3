/*
 * Describes a loaded ad's origin: type, resolved config and placement id.
 */
package com.privivia.baseba.adprovider

interface AdSource{
    val adType: Int?
    val config: com.privivia.baseba.adconfig.AdSource?
    val placementId: String?
}
