/*
 * Holds one two-way SMS conversation as passed between client and server: its participants, its
 * messages and its flags. Both participant getters filter the same list on the clinic flag, and
 * the private lookup finds the non-clinic participant whose client id matches the conversation's,
 * which the two linkedClient checks build on. toString builds the Quick Find text from the
 * non-clinic participants and the newest message. compareTo sorts by the last answer, falling back
 * to the creation time.
 */
package com.norvaza.oms.common.sms;

import com.norvaza.oms.common.OMSUtil;

import java.util.Comparator;
import java.util.ArrayList;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A two-way SMS conversation between the clinic's sending number and a client (or other number):
 * its participants and messages, and whether it was answered.
 */
public class SmsConversation implements Comparable<SmsConversation>, Serializable {

    private static final long serialVersionUID = 1L;

    private int branchId;
    /**
     * Null when no client is linked; participant ids are plain ints, so a null here matches no
     * participant in linkedClientParticipant.
     */
    private Integer clientId;
    private String conversationId;
    private String draftMessage;
    /**
     * The first sort key in compareTo; when it is null, createdTime is used instead.
     */
    private Calendar lastAnsweredTime;
    /**
     * May be null or empty, and toString then adds no message text.
     */
    private List<SmsConversationMessage> messages;
    private int newMessageCount;
    /**
     * May be null, and every filter and lookup below then acts as if the list were empty.
     */
    private List<SmsConversationParticipant> participants;
    private long smsSendingNumberId;
    private Integer userId;
    private boolean answered;
    private boolean deleted;
    private boolean draft;
    private boolean multipleMatchedNumbers;
    private boolean spam;
    /**
     * Read only by compareTo, as the fallback key when lastAnsweredTime is null; a conversation
     * with neither set sorts after all others.
     */
    private Calendar createdTime;

    public int getBranchId() {
        return branchId;
    }

    public Integer getClientId() {
        return clientId;
    }

    /**
     * @return the clinic's participants (its sending number)
     */
    public List<SmsConversationParticipant> getClinicParticipant() {
        // A new list on each call, so changing the result leaves participants unchanged; it is
        // empty when participants is null.
        List<SmsConversationParticipant> result = new ArrayList<SmsConversationParticipant>();
        if (participants != null) {
            for (SmsConversationParticipant participant : participants) {
                if (participant.isClinic()) {
                    result.add(participant);
                }
            }
        }
        return result;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getDraftMessage() {
        return draftMessage;
    }

    public Calendar getLastAnsweredTime() {
        return lastAnsweredTime;
    }

    public List<SmsConversationMessage> getMessages() {
        return messages;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    /**
     * @return the participants other than the clinic
     */
    public List<SmsConversationParticipant> getNonClinicParticipants() {
        // The same filter as getClinicParticipant with the test inverted, so each participant
        // lands in exactly one of the two lists.
        List<SmsConversationParticipant> result = new ArrayList<SmsConversationParticipant>();
        if (participants != null) {
            for (SmsConversationParticipant participant : participants) {
                if (!participant.isClinic()) {
                    result.add(participant);
                }
            }
        }
        return result;
    }

    public List<SmsConversationParticipant> getParticipants() {
        return participants;
    }

    public long getSmsSendingNumberId() {
        return smsSendingNumberId;
    }

    public Integer getUserId() {
        return userId;
    }

    public boolean isAnswered() {
        return answered;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isDraft() {
        return draft;
    }

    public boolean isMultipleMatchedNumbers() {
        return multipleMatchedNumbers;
    }

    public boolean isSpam() {
        return spam;
    }

    /**
     * @return true when the client of the conversation is reached through an alternate contact
     */
    public boolean linkedClientIsAltContact() {
        // False both when no participant matches the client and when the match has no relationship
        // id.
        SmsConversationParticipant participant = linkedClientParticipant();
        return participant != null && participant.getAlternateContactRelationshipId() != null;
    }

    /**
     * @return true when the client of the conversation asked not to be texted
     */
    public boolean linkedClientIsDoNotText() {
        // False when no participant matches the client, as well as when the match allows texting.
        SmsConversationParticipant participant = linkedClientParticipant();
        return participant != null && participant.isDoNotText();
    }

    /**
     * @return the participant that is the conversation's client, or null
     */
    private SmsConversationParticipant linkedClientParticipant() {
        if (participants != null) {
            for (SmsConversationParticipant participant : participants) {
                // getClientId's int is boxed for Objects.equals, so a participant with no client
                // (id 0) matches only a conversation whose clientId is 0. The clinic is skipped
                // first, so its entry is never chosen, and the first match in list order wins.
                if (!participant.isClinic() && Objects.equals(participant.getClientId(), clientId)) {
                    return participant;
                }
            }
        }
        return null;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public void setCreatedTime(Calendar createdTime) {
        this.createdTime = createdTime;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public void setDraftMessage(String draftMessage) {
        this.draftMessage = draftMessage;
    }

    public void setMessages(List<SmsConversationMessage> messages) {
        this.messages = messages;
    }

    public void setParticipants(List<SmsConversationParticipant> participants) {
        this.participants = participants;
    }

    public void setSmsSendingNumberId(long smsSendingNumberId) {
        this.smsSendingNumberId = smsSendingNumberId;
    }

    public void setSpam(boolean spam) {
        this.spam = spam;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setLastAnsweredTime(Calendar lastAnsweredTime) {
        this.lastAnsweredTime = lastAnsweredTime;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    /**
     * The conversation's text, which the SMS screen's Quick Find searches: the other participants'
     * names (and the client an alternate contact texts for) and numbers, as sent and as the
     * conversation shows them ("(416) 555-0411"), and the latest message.
     */
    @Override
    public String toString() {
        List<String> parts = new ArrayList<String>();
        // Only non-clinic participants are added, so the clinic's own name and number never match
        // a search.
        for (SmsConversationParticipant participant : getNonClinicParticipants()) {
            parts.add(participant.getName());
            parts.add(participant.getAlternateContactClientName());
            parts.add(participant.getMobileNumber());
            // The plus sign and the global country code are removed before the display mask is
            // applied. With country code 1, +14165550411 becomes 4165550411 first, so the number
            // can be found both as sent and as shown.
            parts.add(OMSUtil.formatTelephoneNumber(participant.getMobileNumber().replace("+" + OMSUtil.getGlobalSettings().getCountryCode(), ""),
                    "TELEPHONE_NUMBER_DISPLAY_FORMAT_MASK"));
        }
        if (messages != null && !messages.isEmpty()) {
            // The newest message is the one with the greatest sentTime, whatever its place in the
            // list, and only its text is added.
            parts.add(Collections.max(messages, Comparator.comparing(SmsConversationMessage::getSentTime)).getMessage());
        }
        // Drops null names, alternate contact names and message text, since String.join would
        // otherwise write the word null into the search text.
        parts.removeIf(Objects::isNull);
        return String.join(" ", parts);
    }

    /** Orders conversations by their last answer, else their start, latest first. */
    public int compareTo(SmsConversation other) {
        // reverseOrder puts later times first, and nullsLast puts conversations with no time after
        // all others. For example, one answered at 10:00 sorts after one never answered but
        // created at 11:00, and two with neither time compare equal.
        return Comparator.comparing((SmsConversation c) -> c.lastAnsweredTime != null ? c.lastAnsweredTime : c.createdTime,
                Comparator.nullsLast(Comparator.<Calendar>reverseOrder())).compare(this, other);
    }
}
