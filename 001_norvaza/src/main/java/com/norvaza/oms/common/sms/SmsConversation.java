package com.norvaza.oms.common.sms;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A sms conversation, as held by the client and exchanged with the OMS server.
 */
public class SmsConversation implements Serializable {

    private static final long serialVersionUID = 1L;

    private int branchId;
    private int clientId;
    private List clinicParticipant;
    private String conversationId;
    private String draftMessage;
    private Date lastAnsweredTime;
    private List<SmsConversationMessage> messages;
    private int newMessageCount;
    private List<SmsConversationParticipant> nonClinicParticipants;
    private List<SmsConversationParticipant> participants;
    private int smsSendingNumberId;
    private int userId;
    private boolean answered;
    private boolean deleted;
    private boolean draft;
    private boolean multipleMatchedNumbers;
    private boolean spam;
    private Calendar createdTime;

    public int getBranchId() {
        return branchId;
    }

    public int getClientId() {
        return clientId;
    }

    public List getClinicParticipant() {
        return clinicParticipant;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getDraftMessage() {
        return draftMessage;
    }

    public Date getLastAnsweredTime() {
        return lastAnsweredTime;
    }

    public List<SmsConversationMessage> getMessages() {
        return messages;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public List<SmsConversationParticipant> getNonClinicParticipants() {
        return nonClinicParticipants;
    }

    public List<SmsConversationParticipant> getParticipants() {
        return participants;
    }

    public int getSmsSendingNumberId() {
        return smsSendingNumberId;
    }

    public int getUserId() {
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

    public boolean linkedClientIsAltContact() {
        // MORDER-TODO
        return false;
    }

    public boolean linkedClientIsDoNotText() {
        // MORDER-TODO
        return false;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setClientId(int clientId) {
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

    public void setSmsSendingNumberId(int smsSendingNumberId) {
        this.smsSendingNumberId = smsSendingNumberId;
    }

    public void setSpam(boolean spam) {
        this.spam = spam;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
