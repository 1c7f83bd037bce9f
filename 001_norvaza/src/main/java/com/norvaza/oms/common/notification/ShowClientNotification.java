package com.norvaza.oms.common.notification;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.user.User;
import java.io.Serializable;

/**
 * A show client notification, as held by the client and exchanged with the OMS server.
 */
public class ShowClientNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    private Client client;
    private User user;

    public Client getClient() {
        return client;
    }

    public User getUser() {
        return user;
    }
}
