package com.norvaza.messaging.reminder;

import java.io.Serializable;
import java.util.Date;

/**
 * A reminder sent to a client (e-mail, text or letter about an appointment or a recall): where it
 * went, when it was sent and opened, and its delivery status.
 */
public class Reminder implements Serializable {

    private static final long serialVersionUID = 1L;

    private long reminderTypeId;
    private Integer messageType;
    private String destination;
    private String messageStatus;
    private Date sentTime;
    private Date openedTime;

    public long getReminderTypeId() {
        return reminderTypeId;
    }

    /**
     * @return the kind of message (e-mail, text...)
     */
    public Integer getMessageType() {
        return messageType;
    }

    /**
     * @return the address or number the reminder went to
     */
    public String getDestination() {
        return destination;
    }

    /**
     * @return the delivery status the messaging service reported
     */
    public String getMessageStatus() {
        return messageStatus;
    }

    public Date getOpenedTime() {
        return openedTime;
    }

    /**
     * @return when the reminder was sent, as shown in the journal
     */
    public Date itemTime() {
        return sentTime;
    }
}
