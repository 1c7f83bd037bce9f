package com.norvaza.messaging;

import com.norvaza.messaging.email.mandrill.MandrillConstants;
import com.norvaza.messaging.sms.SmsConstants;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Values shared by the e-mail and SMS messaging.
 */
public final class MessagingConstants {

    /** Delivery statuses of a message (e-mail or text) that was not delivered. */
    public static final String[] DELIVERY_FAILED_STATUSES = ArrayUtils.addAll(MandrillConstants.DELIVERY_FAILED_STATUSES,
            SmsConstants.DELIVERY_FAILED_STATUSES);

    private MessagingConstants() {
    }
}
