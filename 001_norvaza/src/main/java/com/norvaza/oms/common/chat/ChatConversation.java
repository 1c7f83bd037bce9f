package com.norvaza.oms.common.chat;

import java.util.Calendar;
import java.util.Comparator;
import com.norvaza.oms.common.user.User;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A staff chat conversation: its participants (users), owner, title and messages.
 */
public class ChatConversation implements Comparable<ChatConversation>, Serializable {

    private static final long serialVersionUID = 1L;

    private String conversationId;
    private String description;
    private ChatConversationMessage lastMessage;
    /** Empty in a new conversation; senders add the messages they send. */
    private List<ChatConversationMessage> messages = new ArrayList<ChatConversationMessage>();
    private int newMessageCount;
    private long ownerId;
    private Set<Long> participantIds;

    /** Creates an empty conversation (filled in by the server mapping). */
    public ChatConversation() {
    }

    /**
     * @param conversationId the id of the conversation
     * @param description its title
     * @param ownerId the user who started it
     * @param participantIds the users taking part
     */
    public ChatConversation(String conversationId, String description, long ownerId, Set<Long> participantIds) {
        this.conversationId = conversationId;
        this.description = description;
        this.ownerId = ownerId;
        this.participantIds = participantIds;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getDescription() {
        return description;
    }

    public ChatConversationMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(ChatConversationMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public List<ChatConversationMessage> getMessages() {
        return messages;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    /**
     * @param newMessageCount how many of its messages the user has not read yet
     */
    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public Set<Long> getParticipantIds() {
        return participantIds;
    }

    /**
     * @return true when more than two users take part
     */
    public boolean isGroupConversation() {
        return participantIds != null && participantIds.size() > 2;
    }

    /**
     * @param users the users the participants are looked up among
     * @param currentUserId the user looking at the conversation, left out of the names
     * @return the names of the other participants, separated by commas
     */
    public String getParticipantNames(Set<User> users, long currentUserId) {
        StringBuilder names = new StringBuilder();
        if (users != null && participantIds != null) {
            for (User user : users) {
                if (user.getUserId() != currentUserId && participantIds.contains(Long.valueOf(user.getUserId()))) {
                    if (names.length() > 0) {
                        names.append(", ");
                    }
                    names.append(user.getDescription());
                }
            }
        }
        return names.toString();
    }

    /** Orders conversations by their last message, latest first; one with no message comes last. */
    public int compareTo(ChatConversation other) {
        return Comparator.comparing((ChatConversation c) -> c.lastMessage == null ? null : c.lastMessage.getSentTime(),
                Comparator.nullsLast(Comparator.<Calendar>reverseOrder())).compare(this, other);
    }
}
