package com.norvaza.messaging.reminder;

import java.io.Serializable;
import java.util.Date;

/**
 * A reminder, as held by the client and exchanged with the OMS server.
 */
public class Reminder implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object destination;
    private String messageStatus;
    private int messageType;
    private Date openedTime;
    private long reminderTypeId;

    public Object getDestination() {
        return destination;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public int getMessageType() {
        return messageType;
    }

    public Date getOpenedTime() {
        return openedTime;
    }

    public long getReminderTypeId() {
        return reminderTypeId;
    }

    public Object itemTime() {
        // MORDER-TODO
        return null;
    }
}
