package com.norvaza.oms.common.marketing;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * A composite query, as held by the client and exchanged with the OMS server.
 */
public class CompositeQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient PropertyChangeSupport propertyChangeSupport;

    private List<QueryAttribute> attributes;
    private Query primaryQuery;
    private List<Query> subQueries;
    private List subQueryStrings;
    private boolean valid;

    public void addAttribute(QueryAttribute arg0) {
        // MORDER-TODO
    }

    public void addPropertyChangeListener(PropertyChangeListener arg0) {
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        propertyChangeSupport.addPropertyChangeListener(arg0);
    }

    public void addSubQuery(Query arg0) {
        // MORDER-TODO
    }

    public List<QueryAttribute> getAttributes() {
        return attributes;
    }

    public Query getPrimaryQuery() {
        return primaryQuery;
    }

    public List<Query> getSubQueries() {
        return subQueries;
    }

    public List getSubQueryStrings() {
        return subQueryStrings;
    }

    public boolean isValid() {
        return valid;
    }

    public void notifyObservers() {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.firePropertyChange("compositeQuery", null, this);
        }
    }

    public void removeAttribute(Object arg0) {
        // MORDER-TODO
    }

    public void removeSubQuery(Object arg0) {
        // MORDER-TODO
    }

    public void setPrimaryQuery(Query primaryQuery) {
        this.primaryQuery = primaryQuery;
    }
}
