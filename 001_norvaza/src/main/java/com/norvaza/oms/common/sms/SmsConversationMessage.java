/*
 * Carries one message of a two-way SMS conversation between client and server: its text, the
 * sender's number and display name, the send time, the delivery status and flags on how it was
 * sent. SmsConversation reads getSentTime and getMessage to find the newest message for its search
 * text.
 */
package com.norvaza.oms.common.sms;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A sms conversation message, as held by the client and exchanged with the OMS server.
 */
public class SmsConversationMessage implements Serializable {

    /**
     * Client and server must hold the same value, or Java serialization rejects the object with an
     * InvalidClassException when it crosses between them.
     */
    private static final long serialVersionUID = 1L;

    private String deliveryStatus;
    private String deliveryStatusDetails;
    private String message;
    /**
     * The class has no equals, so two copies of the same message with this same id are still
     * unequal objects.
     */
    private long messageId;
    private String senderPhoneNo;
    /**
     * SmsConversation orders a conversation's messages by this value to pick the newest one, so
     * each message in a conversation needs it set.
     */
    private Calendar sentTime;
    private String userDisplayName;
    private boolean hidden;
    private boolean internal;
    private boolean reminder;
    private boolean sentByClinic;
    private int branchId;
    private boolean newMessage;
    private int userId;

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDeliveryStatusDetails() {
        return deliveryStatusDetails;
    }

    public String getMessage() {
        return message;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getSenderPhoneNo() {
        return senderPhoneNo;
    }

    public Calendar getSentTime() {
        return sentTime;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isInternal() {
        return internal;
    }

    public boolean isReminder() {
        return reminder;
    }

    public boolean isSentByClinic() {
        return sentByClinic;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setDeliveryStatusDetails(String deliveryStatusDetails) {
        this.deliveryStatusDetails = deliveryStatusDetails;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public void setSenderPhoneNo(String senderPhoneNo) {
        this.senderPhoneNo = senderPhoneNo;
    }

    public void setSentByClinic(boolean sentByClinic) {
        this.sentByClinic = sentByClinic;
    }

    public void setSentTime(Calendar sentTime) {
        this.sentTime = sentTime;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
