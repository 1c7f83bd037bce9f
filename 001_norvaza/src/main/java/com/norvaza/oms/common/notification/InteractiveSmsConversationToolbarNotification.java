package com.norvaza.oms.common.notification;

import java.io.Serializable;

/**
 * An interactive sms conversation toolbar notification, as held by the client and exchanged with the OMS server.
 */
public class InteractiveSmsConversationToolbarNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;
    private boolean answered;

    public Long getUserId() {
        return userId;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
