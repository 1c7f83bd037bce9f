// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// a table of plain Java objects handed to a report as a data source.
package com.businessobjects.samples.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Rows of one class of Java beans, one bean a row, as a report table.
 */
public class POJOResultSet {

    private final Class<?> rowClass;
    private final List<Object> rows;

    /**
     * @param rowClass class of the beans; its properties are the table's columns
     * @param rows the beans, in row order
     */
    public POJOResultSet(Class<?> rowClass, Collection<?> rows) {
        this.rowClass = rowClass;
        this.rows = Collections.unmodifiableList(new ArrayList<Object>(rows));
    }

    /**
     * @return number of rows
     */
    public int rowCount() {
        return rows.size();
    }

    /**
     * @return the row count and bean class, e.g. "3 Client rows"
     */
    @Override
    public String toString() {
        return rows.size() + " " + rowClass.getSimpleName() + " rows";
    }
}
