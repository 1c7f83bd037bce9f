// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// a table of plain Java objects handed to a report as a data source.
package com.businessobjects.samples.pojo;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Rows of one class of Java beans, one bean a row, as a report table: the beans' readable
 * properties are its columns.
 */
public class POJOResultSet {

    private final Class<?> rowClass;
    private final List<Object> rows;
    private final List<PropertyDescriptor> columns = new ArrayList<PropertyDescriptor>();

    /**
     * @param rowClass class of the beans; its properties are the table's columns
     * @param rows the beans, in row order
     */
    public POJOResultSet(Class<?> rowClass, Collection<?> rows) {
        this.rowClass = rowClass;
        this.rows = Collections.unmodifiableList(new ArrayList<Object>(rows));
        try {
            for (PropertyDescriptor property : Introspector.getBeanInfo(rowClass, Object.class).getPropertyDescriptors()) {
                if (property.getReadMethod() != null) {
                    columns.add(property);
                }
            }
        } catch (java.beans.IntrospectionException e) {
            // a class that cannot be introspected gives a table without columns
        }
    }

    /**
     * @return number of rows
     */
    public int rowCount() {
        return rows.size();
    }

    /**
     * @return the column names: the beans' property names, alphabetically
     */
    public String[] getColumnNames() {
        String[] names = new String[columns.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = columns.get(i).getName();
        }
        return names;
    }

    /**
     * @return each row's property values as text, in column order; a null row or value, or a
     *         property that cannot be read, is empty
     */
    public String[][] getValues() {
        String[][] values = new String[rows.size()][columns.size()];
        for (int row = 0; row < values.length; row++) {
            for (int column = 0; column < columns.size(); column++) {
                try {
                    values[row][column] = rows.get(row) == null ? "" : text(columns.get(column).getReadMethod().invoke(rows.get(row)));
                } catch (Exception e) {
                    values[row][column] = "";
                }
            }
        }
        return values;
    }

    private static String text(Object value) {
        if (value instanceof Calendar) {
            value = ((Calendar) value).getTime();
        }
        if (value instanceof Date) {
            return DateFormat.getDateInstance(DateFormat.SHORT).format((Date) value);
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * @return the row count and bean class, e.g. "3 Client rows"
     */
    @Override
    public String toString() {
        return rows.size() + " " + rowClass.getSimpleName() + " rows";
    }
}
