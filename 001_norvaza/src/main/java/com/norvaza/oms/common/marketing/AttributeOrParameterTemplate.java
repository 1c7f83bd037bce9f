package com.norvaza.oms.common.marketing;

import java.io.Serializable;

/**
 * What a criterion of a marketing query can hold: its name, the kind of value, the operators it
 * allows, and how values are entered (format mask, extra characters allowed, maximum length).
 */
public class AttributeOrParameterTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private int type;
    private int[] operators = new int[0];
    private String formatMask;
    private String extraChars;
    private int maxLength;

    public String getDescription() {
        return description;
    }

    /**
     * @return the kind of value (a cell data type)
     */
    public int getType() {
        return type;
    }

    /**
     * @return the ids of the operators the criterion allows
     */
    public int[] getOperators() {
        return operators;
    }

    public String getFormatMask() {
        return formatMask;
    }

    public String getExtraChars() {
        return extraChars;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOperators(int[] operators) {
        this.operators = operators;
    }

    public void setFormatMask(String formatMask) {
        this.formatMask = formatMask;
    }

    public void setExtraChars(String extraChars) {
        this.extraChars = extraChars;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
