package com.norvaza.messaging.sms;

/**
 * Values of the SMS gateway.
 */
public final class SmsConstants {

    /** Delivery statuses of a text message that was not delivered. */
    public static final String[] DELIVERY_FAILED_STATUSES = {"sending_failed", "delivery_failed", "delivery_unconfirmed"};

    private SmsConstants() {
    }
}
