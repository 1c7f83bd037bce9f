package com.norvaza.oms.common.chat;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A message of a staff chat conversation: who sent it, when, and the text.
 */
public class ChatConversationMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String conversationId;
    private long senderId;
    private Calendar sentTime;
    private String message;

    /** Creates an empty message (filled in by the server mapping). */
    public ChatConversationMessage() {
    }

    /**
     * @param conversationId the conversation
     * @param senderId the user sending it
     * @param sentTime when it is sent
     * @param message the text
     */
    public ChatConversationMessage(String conversationId, long senderId, Calendar sentTime, String message) {
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.sentTime = sentTime;
        this.message = message;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }
}
