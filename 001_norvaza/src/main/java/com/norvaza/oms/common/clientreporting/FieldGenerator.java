package com.norvaza.oms.common.clientreporting;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Computes the field values a report template is filled with, from the report's basic data (the
 * client, order, user... it is made for), and reads back field values and data saved as JSON
 * with a filled form. Generators travel with their report templates.
 */
public interface FieldGenerator extends Serializable {

    /**
     * @param basicReportData the data the report is made for, by name
     */
    void setBasicReportData(Map basicReportData);

    /**
     * @param parameters the report parameters
     * @return the field values, by field name
     */
    Map generateFields(Map parameters);

    /**
     * @return the field values saved as JSON with a filled form
     */
    Map deserializeFieldValuesFromJSON(String json);

    /**
     * @return the data rows saved as JSON with a filled form
     */
    Collection deserializeDataSourceFromJSON(String json);
}
