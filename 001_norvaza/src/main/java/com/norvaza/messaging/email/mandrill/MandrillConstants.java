package com.norvaza.messaging.email.mandrill;

/**
 * Values of the e-mail delivery service.
 */
public final class MandrillConstants {

    /** Delivery states of an e-mail that was not delivered. */
    public static final String[] DELIVERY_FAILED_STATUSES = {"rejected", "invalid", "bounced", "soft-bounced"};

    private MandrillConstants() {
    }
}
