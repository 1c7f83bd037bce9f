package com.norvaza.oms.common.marketing;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.OMSConstants;

/**
 * The selection of the clients a marketing campaign targets: a primary query, sub-queries and
 * client attribute criteria. Editors listen to it and are told of changes by
 * {@link #notifyObservers()}.
 */
public class CompositeQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    private Query primaryQuery;
    private List<Query> subQueries = new ArrayList<Query>();
    private List<QueryAttribute> attributes = new ArrayList<QueryAttribute>();

    private transient PropertyChangeSupport propertyChangeSupport;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Tells every listener that the query changed.
     */
    public void notifyObservers() {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.firePropertyChange("compositeQuery", null, this);
        }
    }

    public Query getPrimaryQuery() {
        return primaryQuery;
    }

    public void setPrimaryQuery(Query primaryQuery) {
        this.primaryQuery = primaryQuery;
    }

    public List<Query> getSubQueries() {
        return subQueries;
    }

    public void addSubQuery(Query query) {
        subQueries.add(query);
        notifyObservers();
    }

    public void removeSubQuery(Object query) {
        if (subQueries.remove(query)) {
            notifyObservers();
        }
    }

    /**
     * @return the SQL texts of the sub-queries
     */
    public List<String> getSubQueryStrings() {
        List<String> strings = new ArrayList<String>();
        for (Query query : subQueries) {
            strings.add(query.getQueryString());
        }
        return strings;
    }

    public List<QueryAttribute> getAttributes() {
        return attributes;
    }

    public void addAttribute(QueryAttribute attribute) {
        attributes.add(attribute);
        notifyObservers();
    }

    public void removeAttribute(Object attribute) {
        if (attributes.remove(attribute)) {
            notifyObservers();
        }
    }

    /**
     * @return true when the query can run: it has a primary query and every criterion has an
     *         operator
     */
    public boolean isValid() {
        if (primaryQuery == null) {
            return false;
        }
        for (QueryAttribute attribute : attributes) {
            if (attribute.getSelectedOperatorId() == null) {
                return false;
            }
        }
        for (Query query : subQueries) {
            for (QueryParameter parameter : query.getQueryParameters()) {
                if (parameter.getSelectedOperatorId() == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The query's SQL, as the targeting panel runs it: the primary query, then each criterion
     * "name operator value" joined by AND. Operators are OMSConstants.SQL_OPERATORS (the _DATE ones
     * for a ####-##-## mask); a list value reads IN (...), a yes/no value yes or no, a number as it
     * is and any other value quoted.
     */
    public String toString() {
        StringBuilder sql = new StringBuilder(primaryQuery == null ? "" : primaryQuery.getQueryString());
        String joiner = sql.toString().toUpperCase().contains(" WHERE ") ? " AND " : " WHERE ";
        for (QueryAttribute attribute : attributes) {
            int operatorId = attribute.getSelectedOperatorId() == null ? 0 : attribute.getSelectedOperatorId();
            boolean date = "####-##-##".equals(attribute.getTemplate().getFormatMask());
            String operator = (date ? OMSConstants.SQL_OPERATORS_DATE : OMSConstants.SQL_OPERATORS)[operatorId];
            sql.append(joiner).append(((QueryAttributeTemplate) attribute.getTemplate()).getName()).append(' ');
            if (attribute.getCollectionValue() != null && !attribute.getCollectionValue().isEmpty()) {
                sql.append(operatorId == 1 ? "NOT IN (" : "IN (");
                String separator = "";
                for (Object value : attribute.getCollectionValue()) {
                    sql.append(separator).append(literal(value));
                    separator = ", ";
                }
                sql.append(')');
            } else if (operator.startsWith("IS ")) {
                sql.append(operator);
            } else {
                sql.append(operator).append(' ').append(literal(attribute.getValue()));
            }
            joiner = " AND ";
        }
        return sql.toString();
    }

    private static String literal(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "yes" : "no";
        }
        if (value instanceof Number || "yes".equals(value) || "no".equals(value)) {
            return value.toString();
        }
        if (value instanceof GenericListItem) {
            return Long.toString(((GenericListItem) value).getItemId());
        }
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
