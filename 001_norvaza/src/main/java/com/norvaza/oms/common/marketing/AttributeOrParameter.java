package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

/**
 * A attribute or parameter, as held by the client and exchanged with the OMS server.
 */
public class AttributeOrParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private Collection collectionValue;
    private BigDecimal displayValue;
    private int selectedOperatorId;
    private Object template;
    private Object value;

    public Collection getCollectionValue() {
        return collectionValue;
    }

    public BigDecimal getDisplayValue() {
        return displayValue;
    }

    public int getSelectedOperatorId() {
        return selectedOperatorId;
    }

    public Object getTemplate() {
        return template;
    }

    public Object getValue() {
        return value;
    }

    public void setCollectionValue(Collection collectionValue) {
        this.collectionValue = collectionValue;
    }

    public void setSelectedOperatorId(int selectedOperatorId) {
        this.selectedOperatorId = selectedOperatorId;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
