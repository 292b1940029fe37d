package com.quavador.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * Host lookup of the SDK's websocket client when custom DNS is on: the system resolver, with IPv4
 * addresses tried first.
 */
public class CustomDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> all = Dns.SYSTEM.lookup(hostname);
        List<InetAddress> sorted = new ArrayList<>(all.size());
        for (InetAddress a : all) {
            if (a.getAddress().length == 4) sorted.add(a);
        }
        for (InetAddress a : all) {
            if (a.getAddress().length != 4) sorted.add(a);
        }
        return sorted;
    }
}
