/*
 * Handles the install referrer broadcast: it reads the "referrer" extra and splits that
 * query-style string into a JSON object of key/value pairs. When a utm_source key is present, its
 * value is stored in CloudPrefs and known sources are reported as market events. onReceive drives
 * the flow: parseReferrer builds the map and trackInstallSource records and classifies the source.
 * Missing extras, an empty referrer or a missing utm_source end the work with nothing recorded.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;

public class InstallReferrerReceiver extends BroadcastReceiver {

    /**
     * Splits on "&", then on "=", keeping only the first two pieces of each part. For example
     * "utm_source=abc&x" yields {"utm_source":"abc"}, because "x" has no value. A repeated key
     * keeps its last value, because put overwrites. Values are not URL-decoded, so percent escapes
     * stay as they are.
     */
    private JSONObject parseReferrer(String referrerUrl) {
        JSONObject referrerParams = new JSONObject();
        String[] splits = referrerUrl.split("&");
        for (String part : splits) {
            String[] split = part.split("=");
            for (int i = 0; i < split.length; i++) {
                try {
                    if (split.length >= 2) {
                        referrerParams.put(split[0], split[1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return referrerParams;
    }

    /**
     * The source is saved before it is classified, so every value is stored, known or not. Only an
     * exact, case-sensitive match in the chain below sends a trackMarket event with its fixed id
     * and label; unmatched values send none.
     */
    private void trackInstallSource(String installFrom) {
        CloudPrefs.getInstance().setEditInstallFrom(installFrom);
        if (installFrom.equals("WPSPDFhome")) {
            EventTracker.getInstance().trackMarket(204, "pdfhomeinstall");
        } else if (installFrom.equals("WPSPDFtool")) {
            EventTracker.getInstance().trackMarket(204, "pdftoolinstall");
        } else if (installFrom.equals("WPSPDFtoolPage")) {
            EventTracker.getInstance().trackMarket(204, "pdftoolpageinstall");
        } else if (installFrom.equals("Fillhome")) {
            EventTracker.getInstance().trackMarket(205, "fillhomeinstall");
        } else if (installFrom.equals("Filldoc")) {
            EventTracker.getInstance().trackMarket(205, "filldocinstall");
        } else if (installFrom.equals("Fillmoreapp")) {
            EventTracker.getInstance().trackMarket(205, "fillmoreappinstall");
        } else if (installFrom.equals("wpsdec")) {
            EventTracker.getInstance().trackMarket(209, "toolsinstall");
        } else if (installFrom.equals("wpsweboffice")) {
            EventTracker.getInstance().trackMarket(210, "webofficeinstall");
        } else if (installFrom.equals("webtools")) {
            EventTracker.getInstance().trackMarket(211, "webtoolsinstall");
        } else if (installFrom.equals("radar")) {
            EventTracker.getInstance().trackMarket(211, "wpsradar");
        } else if (installFrom.equals("wpswebsite")) {
            EventTracker.getInstance().trackMarket(211, "wpswebsite");
        } else if (installFrom.equals("menuedit")) {
            EventTracker.getInstance().trackMarket(211, "wpsmenu");
        } else if (installFrom.equals("topedit")) {
            EventTracker.getInstance().trackMarket(211, "wpsedittop");
        } else if (installFrom.equals("boardedit")) {
            EventTracker.getInstance().trackMarket(211, "wpseditdown");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String referrer = extras.getString("referrer");
            if (TextUtils.isEmpty(referrer)) {
                return;
            }
            JSONObject jsonObject = parseReferrer(referrer);
            try {
                // getString throws JSONException when utm_source is absent; that exception is
                // caught below, so nothing is saved or tracked.
                String utm_source = jsonObject.getString("utm_source");
                trackInstallSource(utm_source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
