package com.norvaza.oms.common.notification;

import com.norvaza.oms.common.sms.SmsConversationMessage;
import java.io.Serializable;

/**
 * An interactive sms message recieved notification, as held by the client and exchanged with the OMS server.
 */
public class InteractiveSmsMessageRecievedNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    private String conversationId;
    private SmsConversationMessage smsConversationMessage;

    public String getConversationId() {
        return conversationId;
    }

    public SmsConversationMessage getSmsConversationMessage() {
        return smsConversationMessage;
    }
}
