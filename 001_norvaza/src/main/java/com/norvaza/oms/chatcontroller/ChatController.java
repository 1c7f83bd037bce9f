package com.norvaza.oms.chatcontroller;

import com.norvaza.oms.common.chat.ChatConversation;

import java.util.List;

/**
 * The staff chat as the chat panels see it: conversations are sent to their participants and the
 * ones kept on this computer are looked up.
 */
public interface ChatController
{
    /**
     * Sends the conversation, carrying only its new messages, to every other participant.
     */
    void sendConversation(ChatConversation conversation);

    /**
     * @return the one-to-one conversation between the two users kept here, or null when there is none
     */
    ChatConversation retrieveConversationWithParticipant(long userId, long participantId);

    /**
     * @return the conversations kept here that the user takes part in, the latest first
     */
    List<ChatConversation> retrieveConversationsByUser(long userId);
}
