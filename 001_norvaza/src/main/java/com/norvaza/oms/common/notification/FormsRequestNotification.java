package com.norvaza.oms.common.notification;

import com.norvaza.oms.common.form.FormsRequestDto;

import java.io.Serializable;
import java.util.List;

/**
 * A forms request notification, as held by the client and exchanged with the OMS server.
 */
public class FormsRequestNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The forms requests being notified, as the toolbar badges count them.
     */
    private final List<FormsRequestDto> formsRequests;

    /**
     * @param formsRequests the forms requests
     */
    public FormsRequestNotification(List<FormsRequestDto> formsRequests) {
        this.formsRequests = formsRequests;
    }

    public List<FormsRequestDto> getFormsRequests() {
        return formsRequests;
    }
}
