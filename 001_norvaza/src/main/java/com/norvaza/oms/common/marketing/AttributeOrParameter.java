package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.Collection;

/**
 * A criterion of a marketing query as the user set it: its template, the operator chosen and the
 * value (one value, or a collection of them).
 */
public class AttributeOrParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private AttributeOrParameterTemplate template;
    private Integer selectedOperatorId;
    private Object value;
    private Collection collectionValue;

    /** Creates an empty criterion (filled in by the server mapping). */
    public AttributeOrParameter() {
    }

    /**
     * @param template what the criterion can hold
     */
    public AttributeOrParameter(AttributeOrParameterTemplate template) {
        this.template = template;
        // a new criterion starts with the first operator its template offers (the table's editors
        // and the query's validity read it)
        if (template != null && template.getOperators() != null && template.getOperators().length > 0) {
            this.selectedOperatorId = template.getOperators()[0];
        }
    }

    public AttributeOrParameterTemplate getTemplate() {
        return template;
    }

    public void setTemplate(AttributeOrParameterTemplate template) {
        this.template = template;
    }

    public Integer getSelectedOperatorId() {
        return selectedOperatorId;
    }

    public void setSelectedOperatorId(Integer selectedOperatorId) {
        this.selectedOperatorId = selectedOperatorId;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Collection getCollectionValue() {
        return collectionValue;
    }

    public void setCollectionValue(Collection collectionValue) {
        this.collectionValue = collectionValue;
    }

    /**
     * @return the value as shown: the values of a collection separated by commas, else the value
     */
    public String getDisplayValue() {
        if (collectionValue != null && !collectionValue.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Object o : collectionValue) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(o);
            }
            return sb.toString();
        }
        return value == null ? null : String.valueOf(value);
    }
}
