package com.norvaza.oms.common.chat;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * A chat conversation, as held by the client and exchanged with the OMS server.
 */
public class ChatConversation implements Serializable {

    private static final long serialVersionUID = 1L;

    private String conversationId;
    private List description;
    private ChatConversationMessage lastMessage;
    private List<ChatConversationMessage> messages;
    private int newMessageCount;
    private long ownerId;
    private Set<Long> participantIds;
    private boolean groupConversation;

    /** Creates an empty conversation (filled in by the server mapping). */
    public ChatConversation() {
    }

    public ChatConversation(String arg0, Object arg1, long arg2, Set<Long> arg3) {
        // MORDER-CTOR
    }

    public String getConversationId() {
        return conversationId;
    }

    public List getDescription() {
        return description;
    }

    public ChatConversationMessage getLastMessage() {
        return lastMessage;
    }

    public List<ChatConversationMessage> getMessages() {
        return messages;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public Set<Long> getParticipantIds() {
        return participantIds;
    }

    public boolean isGroupConversation() {
        return groupConversation;
    }
}
