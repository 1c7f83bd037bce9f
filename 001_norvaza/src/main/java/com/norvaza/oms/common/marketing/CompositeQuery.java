package com.norvaza.oms.common.marketing;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
}
