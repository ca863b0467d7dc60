package com.helper.android.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class IpHelper {
	/**
	 * This device's own IPv4 address as text, preferring one that is not the loopback address, or ""
	 * when there is none.
	 */
	public static String getIpAddress() {
		String address = "";
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
					if (inetAddress instanceof Inet4Address
							&& (address.length() == 0 || !inetAddress.isLoopbackAddress())) {
						address = inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no interfaces to read
		}
		return address;
	}
}
