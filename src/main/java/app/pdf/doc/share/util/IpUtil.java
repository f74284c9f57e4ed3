/*
 * Finds the device's first non-loopback IPv4 address by walking network interfaces and their
 * addresses in the order the platform lists them; the context is not used.
 */
package app.pdf.doc.share.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 本机 IP 地址
 */
public class IpUtil {

    /** 第一个非回环的 IPv4 地址, 没有时为空串 */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // A failed interface query, or a null list of interfaces, yields "" just as having no
            // address does.
            return "";
        }
        return "";
    }
}
