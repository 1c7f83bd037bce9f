package com.norvaza.oms.common.form;

import java.io.Serializable;

/**
 * A forms request dto, as held by the client and exchanged with the OMS server.
 */
public class FormsRequestDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean completed;
    private boolean incomplete;
    private boolean signOnTablet;
    private boolean submitted;

    /**
     * The stored request's states, as the list's state filter reads them.
     */
    public FormsRequestDto(FormsRequest request) {
        completed = request.isCompleted();
        incomplete = request.isIncomplete();
        signOnTablet = request.isSignOnTablet();
        submitted = request.isSubmitted();
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isIncomplete() {
        return incomplete;
    }

    public boolean isSignOnTablet() {
        return signOnTablet;
    }

    public boolean isSubmitted() {
        return submitted;
    }
}
