/*
 * Resolves the hostname to one address on a worker thread, stores it as an https origin URL in
 * App.originUrl and caches it in preferences under origin_in_ip. If the lookup fails, the cached
 * value, or null, is used instead.
 */
package com.midetro.app;

import android.content.SharedPreferences;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

public final class ResolveOriginIp implements Runnable {
    public final String hostname;

    public ResolveOriginIp(final String hostname) {
        this.hostname = hostname;
    }

    @Override
    public void run() {
        // Needs App.preferences to be already set; App.onCreate assigns it before starting this
        // task.
        SharedPreferences preferences = App.preferences;

        String origin = preferences.getString("origin_in_ip", null);

        try {
            InetAddress address = InetAddress.getByName(hostname);
            // An IPv6 address goes into the URL in brackets.
            App.originUrl = String.format(Locale.US, address instanceof Inet6Address ? "https://[%s]/" : "https://%s/",
                    address.getHostAddress());

            // Writes to preferences only when the resolved URL differs from the cached one.
            if (!App.originUrl.equals(origin)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("origin_in_ip", App.originUrl);
                editor.apply();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            App.originUrl = origin;
        }
    }
}
