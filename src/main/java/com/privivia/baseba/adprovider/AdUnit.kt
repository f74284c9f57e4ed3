package com.privivia.baseba.adprovider

/** The ad unit an ad event is reported for: its source, its ad type code and its placement. */
typealias AdUnit = AdSource
