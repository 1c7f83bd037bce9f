package com.norvaza.oms.common.order;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * A aid state transition, as held by the client and exchanged with the OMS server.
 */
public class AidStateTransition implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private int newState;
    private int oldState;

    /** Creates an empty transition (filled in by the server mapping). */
    public AidStateTransition() {
    }

    public AidStateTransition(int arg0, int arg1, ResourceBundle arg2) {
        // MORDER-CTOR
    }

    public String getDescription() {
        return description;
    }

    public int getNewState() {
        return newState;
    }

    public int getOldState() {
        return oldState;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
