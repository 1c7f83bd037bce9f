package com.norvaza.oms.common.notification;

import com.norvaza.oms.common.client.ClientRecallInformationDto;

import java.io.Serializable;
import java.util.List;

/**
 * A recall notification, as held by the client and exchanged with the OMS server.
 */
public class RecallNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The active recalls being notified.
     */
    private final List<ClientRecallInformationDto> recalls;

    /**
     * The active tasks being notified; null when none are sent.
     */
    private final List<ClientRecallInformationDto> tasks;

    /**
     * @param recalls the active recalls
     * @param tasks the active tasks, or null
     */
    public RecallNotification(List<ClientRecallInformationDto> recalls, List<ClientRecallInformationDto> tasks) {
        this.recalls = recalls;
        this.tasks = tasks;
    }

    public List<ClientRecallInformationDto> getRecalls() {
        return recalls;
    }

    public List<ClientRecallInformationDto> getTasks() {
        return tasks;
    }
}
