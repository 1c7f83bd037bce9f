package com.norvaza.oms.himsa.patientexport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The actions (sessions, e.g. an audiogram or a tympanogram taken) recorded for a patient in a
 * NOAH data exchange document, in document order.
 */
public class Actions implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Action> action;

    /**
     * @param action the actions, in document order
     */
    public Actions(List<Action> action) {
        this.action = new ArrayList<Action>(action);
    }

    /**
     * @return the list of actions itself (not a copy)
     */
    public List<Action> getActionAsReference() {
        return action;
    }

    public int getActionCount() {
        return action.size();
    }

    /**
     * @return the action at the index
     * @throws IndexOutOfBoundsException when there is no action at the index
     */
    public Action getAction(int index) {
        return action.get(index);
    }
}
