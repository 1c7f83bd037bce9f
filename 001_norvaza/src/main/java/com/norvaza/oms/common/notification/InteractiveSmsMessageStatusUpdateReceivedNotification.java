package com.norvaza.oms.common.notification;

import java.io.Serializable;

/**
 * An interactive sms message status update received notification, as held by the client and exchanged with the OMS server.
 */
public class InteractiveSmsMessageStatusUpdateReceivedNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    private String conversationId;
    private String smsMessageDeliveryStatus;
    private String smsMessageDeliveryStatusDetails;
    private long smsMessageId;

    public String getConversationId() {
        return conversationId;
    }

    public String getSmsMessageDeliveryStatus() {
        return smsMessageDeliveryStatus;
    }

    public String getSmsMessageDeliveryStatusDetails() {
        return smsMessageDeliveryStatusDetails;
    }

    public long getSmsMessageId() {
        return smsMessageId;
    }
}
