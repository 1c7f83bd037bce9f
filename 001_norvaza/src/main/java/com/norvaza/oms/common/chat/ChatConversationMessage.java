package com.norvaza.oms.common.chat;

import com.norvaza.oms.common.user.User;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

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

    public Calendar getSentTime() {
        return sentTime;
    }

    public String getMessage() {
        return message;
    }

    /**
     * @param users the users the sender is looked up among
     * @return the name of the user who sent the message, or "" when the sender is not among them
     */
    public String getSenderName(Set<User> users) {
        if (users != null) {
            for (User user : users) {
                if (user.getUserId() == senderId) {
                    return user.getDescription();
                }
            }
        }
        return "";
    }

    /**
     * The time the message was sent, in the labels' locale.
     *
     * @param labels the bundle whose locale the time is written in
     * @param shortForm with true, only the time for a message of today (the date otherwise)
     * @param timeZone the zone the time is shown in
     */
    public String getSentTimeStr(ResourceBundle labels, boolean shortForm, TimeZone timeZone) {
        return getSentTimeStr(timeZone, shortForm, labels != null ? labels.getLocale() : Locale.getDefault());
    }

    /**
     * The time the message was sent, in the locale.
     *
     * @param timeZone the zone the time is shown in
     * @param shortForm with true, only the time for a message of today (the date otherwise)
     * @param locale the locale the time is written in
     */
    public String getSentTimeStr(TimeZone timeZone, boolean shortForm, Locale locale) {
        if (sentTime == null) {
            return "";
        }
        TimeZone zone = timeZone != null ? timeZone : TimeZone.getDefault();
        Locale usedLocale = locale != null ? locale : Locale.getDefault();
        DateFormat format;
        if (shortForm) {
            Calendar today = Calendar.getInstance(zone);
            Calendar sent = Calendar.getInstance(zone);
            sent.setTimeInMillis(sentTime.getTimeInMillis());
            boolean sameDay = today.get(Calendar.YEAR) == sent.get(Calendar.YEAR)
                    && today.get(Calendar.DAY_OF_YEAR) == sent.get(Calendar.DAY_OF_YEAR);
            format = sameDay ? DateFormat.getTimeInstance(DateFormat.SHORT, usedLocale)
                    : DateFormat.getDateInstance(DateFormat.SHORT, usedLocale);
        } else {
            format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, usedLocale);
        }
        format.setTimeZone(zone);
        return format.format(sentTime.getTime());
    }
}
