package com.norvaza.oms.gui.reporting.pojo;

import java.util.Arrays;
import java.util.Collection;

import com.businessobjects.samples.pojo.POJOResultSet;

/**
 * Makes report tables from the client's own objects: one table of the given class, one object a
 * row, the object's properties its columns.
 */
public class OMSPOJOResultSetFactory {

    private final Class<?> rowClass;

    /**
     * @param rowClass the class of the objects that become rows
     */
    public OMSPOJOResultSetFactory(Class<?> rowClass) {
        this.rowClass = rowClass;
    }

    /** A table of these objects, in array order. */
    public POJOResultSet createResultSet(Object[] rows) {
        return new POJOResultSet(rowClass, Arrays.asList(rows));
    }

    /** A table of these objects, in the collection's order. */
    public POJOResultSet createResultSet(Collection<?> rows) {
        return new POJOResultSet(rowClass, rows);
    }
}
