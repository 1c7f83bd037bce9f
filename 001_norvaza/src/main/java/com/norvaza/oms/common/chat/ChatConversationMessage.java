package com.norvaza.oms.common.chat;

import java.io.Serializable;

/**
 * A chat conversation message, as held by the client and exchanged with the OMS server.
 */
public class ChatConversationMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String message;
    private long senderId;

    public String getMessage() {
        return message;
    }

    public long getSenderId() {
        return senderId;
    }
}
