/*
 * Hands out hosts from a list in a fixed order for retries, for one or more full passes, while two
 * static sets shared by every rotator record the hosts marked failed or slow. The list-based
 * constructor reads those sets only once, when it orders its hosts, so marking a Host changes the
 * order of rotators built later but not the current one. Callers check hasNext before next; next
 * throws NoSuchElementException once the allowed passes are used up.
 */
package com.bykv.vk.openvk.component.video.proxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import overlay.StringDecoder;

public class HostRotator {
    /**
     * Static, so these sets are shared by all rotators and kept for the life of the process;
     * nothing here removes entries.
     */
    private static final Set<String> failedHosts = new HashSet<String>();
    private static final Set<String> slowHosts = new HashSet<String>();
    private final ArrayList<Host> failbackHosts;
    private final int num;
    private final int disableNum;
    /**
     * A cur of -1 means the next call starts a pass at index 0; circle counts finished passes and
     * is compared with disableNum.
     */
    private int cur = -1;
    private int circle = 0;

    public HostRotator(List<String> hosts) {
        if (hosts.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.num = hosts.size();
        failbackHosts = new ArrayList<Host>(num);
        List<Host> slows = null;
        List<Host> failed = null;
        // Hosts that failed before go last, slow ones just before them.
        for (String url : hosts) {
            Host host = new Host(url);
            if (failedHosts.contains(url)) {
                if (failed == null) {
                    failed = new ArrayList<Host>();
                }
                failed.add(host);
            } else {
                if (slowHosts.contains(url)) {
                    if (slows == null) {
                        slows = new ArrayList<Host>();
                    }
                    slows.add(host);
                } else {
                    failbackHosts.add(host);
                }
            }
        }
        if (slows != null) {
            failbackHosts.addAll(slows);
        }
        if (failed != null) {
            failbackHosts.addAll(failed);
        }
        // A positive hostLimit from AppContextProvider sets the number of passes; otherwise a list
        // of two or more hosts gets one pass and a single host gets two.
        Integer hostLimit = AppContextProvider.hostLimit;
        this.disableNum = ((hostLimit != null) && (hostLimit > 0)) ?
                hostLimit :
                num >= 2 ? 1 : 2;
    }

    /**
     * Ignores the shared sets and hostLimit and always allows exactly one pass.
     */
    public HostRotator(String host) {
        this.failbackHosts = new ArrayList<Host>(1);
        failbackHosts.add(new Host(host));
        this.num = 1;
        disableNum = 1;
    }

    public static Set getFailedHosts() {
        return failedHosts;
    }

    public static Set getSlowHosts() {
        return slowHosts;
    }

    public boolean hasNext() {
        return circle < disableNum;
    }

    public Host next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int n1 = cur + 1;
        // Reaching the last index resets cur and ends the pass; with num 3 the calls return
        // indices 0, 1, 2 with sequence 0, 1, 2, and a second pass returns them again with
        // sequence 3, 4, 5.
        if (n1 >= num - 1) {
            cur = -1;
            ++circle;
        } else {
            cur = n1;
        }
        Host host = failbackHosts.get(n1);
        host.sequence = circle * num + cur;
        return host;
    }

    public class Host {
        public int sequence;
        public final String address;

        public Host(String address) {
            this.address = address;
        }

        /**
         * Records the address in the shared set, which moves it to the end of rotators created
         * afterwards.
         */
        public void markFailed() {
            HostRotator.getFailedHosts().add(address);
        }

        public void markSlow() {
            HostRotator.getSlowHosts().add(address);
        }

        @Override
        public String toString() {
            return address;
        }
    }
}
