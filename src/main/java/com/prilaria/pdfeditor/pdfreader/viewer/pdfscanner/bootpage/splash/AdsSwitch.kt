package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import pu.pdf.doc.share.cloudcontrol.CloudControl

/**
 * The remote ads switch ("ads_switch", on unless turned off remotely). It picks which consent page
 * the splash shows: the GDPR agreement while ads are on, the ads settings page otherwise.
 */
internal object AdsSwitch {
    fun isOn(): Boolean = CloudControl.getInstance().getValueOrDefault("ads_switch", true)
}
