/*
 * Stand-in for the billing SDK's launch check (no registry serves it). It answers unpaid, as for a
 * copy that is not paid; nothing but a test's own call to setPaid changes that.
 */
package com.sincetimes.billing.midp;

import javax.microedition.midlet.MIDlet;

public class TrialOnLaunches {
    private static boolean paid = false;

    /** For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static boolean checkOnLaunchesBilling(MIDlet midlet) {
        return paid;
    }
}
