package com.norvaza.oms.chatcontroller;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.norvaza.common.aws.AWSService;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.common.chat.ChatConversationMessage;
import com.norvaza.oms.gui.OMSClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.springframework.jms.UncategorizedJmsException;
import org.springframework.jms.core.JmsTemplate;

import software.amazon.awssdk.core.exception.SdkException;

/**
 * The staff chat. A conversation is sent as a "chatNotification" to the chat queue of each other
 * participant (see {@link AWSService#getUserChatQueueName(String, long)}), where that user's
 * notification listener picks it up. Every conversation sent or received is kept on this computer,
 * its messages accumulating, in a file of the logged-on user's own in the folder ".norvaza" of the
 * home folder (or in the folder the system property {@value #STORE_PROPERTY} names).
 */
public class BlueprintChatController implements ChatController
{
    /** The system property naming the folder the conversations are kept in. */
    public static final String STORE_PROPERTY = "norvaza.chat.store";

    /** The payload type the notification listener hands to the chat panel. */
    private static final String CHAT_PAYLOAD_TYPE = "chatNotification";

    private static final String PAYLOAD_TYPE_PROPERTY = "MESSAGE_PAYLOAD_TYPE_PROPERTY";

    /** How long, in seconds, a chat queue keeps a message its user has not read: four days. */
    private static final int CHAT_QUEUE_RETENTION = 345600;

    private static final Logger logger = Logger.getLogger(BlueprintChatController.class);

    /** Writes a conversation field by field, as the notification listener reads it. */
    private final ObjectMapper objectMapper = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY);

    /** The conversations of the user {@link #storeUserId} kept here by id; loaded from the store on first use. */
    private Map<String, ChatConversation> conversations;

    private long storeUserId;

    /**
     * The id of the conversation of these participants on this topic. Every participant's client
     * works out the same id, whoever starts the conversation.
     *
     * @param participantIds the users taking part
     * @param topic the topic of a group conversation, or null
     */
    public static String generateConversationId(Set<Long> participantIds, String topic)
    {
        StringBuilder key = new StringBuilder();
        for (Long participantId : new TreeSet<Long>(participantIds))
        {
            key.append(participantId).append(',');
        }
        if (topic != null && !topic.trim().isEmpty())
        {
            key.append(topic.trim());
        }
        return UUID.nameUUIDFromBytes(key.toString().getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Override
    public void sendConversation(ChatConversation conversation)
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        long senderId = OMSClient.getCurrentUser().getUserId();
        String region = settings.getAwsRegion();
        // The receivers' conversation lists show the newest message the conversation carries.
        if (!conversation.getMessages().isEmpty())
        {
            conversation.setLastMessage(conversation.getMessages().get(conversation.getMessages().size() - 1));
        }
        String body = toNotification(conversation);
        try
        {
            AWSService aws = AWSService.getInstance();
            JmsTemplate template = new JmsTemplate(aws.getSQSConnectionFactory(region));
            for (Long participantId : conversation.getParticipantIds())
            {
                if (participantId.longValue() == senderId)
                {
                    continue;
                }
                String queueName = aws.getUserChatQueueName(settings.getClinicName(), participantId.longValue());
                // A user who has not used the chat yet has no queue; the message waits in a new one.
                if (!aws.doesAWSQueueExist(region, queueName))
                {
                    aws.createQueue(region, queueName, CHAT_QUEUE_RETENTION, null);
                }
                template.send(queueName, session -> session.createTextMessage(body));
            }
        }
        catch (SdkException e)
        {
            throw new UncategorizedJmsException("The chat queues cannot be reached", e);
        }
        storeConversation(conversation);
    }

    @Override
    public synchronized ChatConversation retrieveConversationWithParticipant(long userId, long participantId)
    {
        Set<Long> participantIds = new TreeSet<Long>();
        participantIds.add(userId);
        participantIds.add(participantId);
        return store().get(generateConversationId(participantIds, null));
    }

    @Override
    public synchronized List<ChatConversation> retrieveConversationsByUser(long userId)
    {
        List<ChatConversation> result = new ArrayList<ChatConversation>();
        for (ChatConversation conversation : store().values())
        {
            if (conversation.getParticipantIds() != null && conversation.getParticipantIds().contains(userId))
            {
                result.add(conversation);
            }
        }
        // The store is kept in order of activity, the latest last.
        Collections.reverse(result);
        return result;
    }

    /**
     * Keeps the conversation: its messages are added to those of the conversation kept under its
     * id, or it is kept as it is when it is new. Messages from other users count as new.
     */
    public synchronized void storeConversation(ChatConversation conversation)
    {
        long currentUserId = OMSClient.getCurrentUser().getUserId();
        // Taken out and put back so that the store stays in order of activity.
        ChatConversation stored = store().remove(conversation.getConversationId());
        int newMessages = stored == null ? 0 : stored.getNewMessageCount();
        if (stored == null)
        {
            stored = new ChatConversation(conversation.getConversationId(), conversation.getDescription(),
                    conversation.getOwnerId(), conversation.getParticipantIds());
        }
        store().put(conversation.getConversationId(), stored);
        for (ChatConversationMessage message : conversation.getMessages())
        {
            stored.getMessages().add(message);
            stored.setLastMessage(message);
            if (message.getSenderId() != currentUserId)
            {
                newMessages++;
            }
        }
        stored.setNewMessageCount(newMessages);
        save();
    }

    /**
     * Marks every message of the conversation as read.
     */
    public synchronized void resetConversationNewMessageCount(String conversationId)
    {
        ChatConversation stored = store().get(conversationId);
        if (stored != null && stored.getNewMessageCount() != 0)
        {
            stored.setNewMessageCount(0);
            save();
        }
    }

    /** The conversation in the envelope the notification listener reads. */
    private String toNotification(ChatConversation conversation)
    {
        try
        {
            ObjectNode envelope = objectMapper.createObjectNode();
            envelope.put("Type", "Notification");
            envelope.put("Message", objectMapper.writeValueAsString(conversation));
            envelope.putObject("MessageAttributes").put(PAYLOAD_TYPE_PROPERTY, CHAT_PAYLOAD_TYPE);
            return objectMapper.writeValueAsString(envelope);
        }
        catch (JsonProcessingException e)
        {
            throw new IllegalArgumentException("The conversation cannot be written as JSON", e);
        }
    }

    /** The file of the user's conversations; each user of this computer has one. */
    private static File storeFile(long userId)
    {
        String path = System.getProperty(STORE_PROPERTY);
        File folder = path != null ? new File(path) : new File(System.getProperty("user.home"), ".norvaza");
        return new File(folder, "chat-conversations-" + userId + ".ser");
    }

    @SuppressWarnings("unchecked")
    private Map<String, ChatConversation> store()
    {
        long userId = OMSClient.getCurrentUser().getUserId();
        if (conversations == null || storeUserId != userId)
        {
            conversations = new LinkedHashMap<String, ChatConversation>();
            storeUserId = userId;
            File file = storeFile(userId);
            if (file.isFile())
            {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
                {
                    conversations.putAll((Map<String, ChatConversation>) in.readObject());
                }
                catch (IOException | ClassNotFoundException | ClassCastException e)
                {
                    logger.error("The kept chat conversations cannot be read from " + file, e);
                    // Set aside so that the next save does not write over the conversations it holds.
                    File unreadable = new File(file.getPath() + ".unreadable-" + System.currentTimeMillis());
                    if (!file.renameTo(unreadable))
                    {
                        logger.error("The unreadable chat conversations cannot be set aside as " + unreadable);
                    }
                }
            }
        }
        return conversations;
    }

    private void save()
    {
        File file = storeFile(storeUserId);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
        {
            out.writeObject(new LinkedHashMap<String, ChatConversation>(conversations));
        }
        catch (IOException e)
        {
            logger.error("The chat conversations cannot be kept in " + file, e);
        }
    }
}
