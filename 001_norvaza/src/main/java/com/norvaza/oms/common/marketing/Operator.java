package com.norvaza.oms.common.marketing;

import java.io.Serializable;

/**
 * An operator, as held by the client and exchanged with the OMS server.
 */
public class Operator implements Serializable {

    private static final long serialVersionUID = 1L;

    private int operatorId;
    /** The SQL text of the operator (e.g. "=", "LIKE"). */
    private String operator;
    /** Its label shown to the user. */
    private String description;

    /**
     * @param operator the SQL text of the operator
     * @param description its label shown to the user
     */
    public Operator(String operator, String description) {
        this.operator = operator;
        this.description = description;
    }

    public int getOperatorId() {
        return operatorId;
    }

    /** The label, as shown in the operator lists. */
    public String toString() {
        return description;
    }
}
