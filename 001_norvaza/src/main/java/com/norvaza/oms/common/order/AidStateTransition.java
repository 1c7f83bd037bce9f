package com.norvaza.oms.common.order;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * A move of an aid (order) from one state to another, as offered to the user: the two states and
 * what the move is called.
 */
public class AidStateTransition implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private int newState;
    private int oldState;

    /** Creates an empty transition (filled in by the server mapping). */
    public AidStateTransition() {
    }

    /**
     * @param oldState the state the aid is in
     * @param newState the state it moves to
     * @param labels the labels, which name the new state
     */
    public AidStateTransition(int oldState, int newState, ResourceBundle labels) {
        this(oldState, newState, labels.getString("AID_ORDER_STATE_" + newState));
    }

    /**
     * @param oldState the state the aid is in
     * @param newState the state it moves to
     * @param description what the move is called
     */
    public AidStateTransition(int oldState, int newState, String description) {
        this.oldState = oldState;
        this.newState = newState;
        this.description = description;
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

    /** Set when the transition is read back from the server's XML. */
    public void setNewState(int newState) {
        this.newState = newState;
    }

    /** Set when the transition is read back from the server's XML. */
    public void setOldState(int oldState) {
        this.oldState = oldState;
    }

    /** The transition is shown by its description in the lists of moves. */
    public String toString() {
        return description;
    }
}
