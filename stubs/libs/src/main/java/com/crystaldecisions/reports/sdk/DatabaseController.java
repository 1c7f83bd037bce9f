// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// binds tables of data to a report.
package com.crystaldecisions.reports.sdk;

import com.businessobjects.samples.pojo.POJOResultSet;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tables bound to a report, by table name.
 */
public class DatabaseController {

    private final ReportClientDocument document;
    private final Map<String, POJOResultSet> tables = new LinkedHashMap<String, POJOResultSet>();

    DatabaseController(ReportClientDocument document) {
        this.document = document;
    }

    /**
     * Binds data to a table of the report, replacing what it held.
     *
     * @param data the rows
     * @param tableName the report's table
     * @param tableAlias the table's name in the data
     * @throws ReportSDKException when no template is open
     */
    public void setDataSource(POJOResultSet data, String tableName, String tableAlias) throws ReportSDKException {
        document.checkOpen();
        tables.put(tableName, data);
    }

    /** The bound tables, e.g. "Client: 3 Client rows, Province: 13 Province rows". */
    String describeTables() {
        StringBuilder description = new StringBuilder();
        for (Map.Entry<String, POJOResultSet> table : tables.entrySet()) {
            if (description.length() > 0) {
                description.append(", ");
            }
            description.append(table.getKey()).append(": ").append(table.getValue());
        }
        return description.toString();
    }

    Map<String, POJOResultSet> tables() {
        return tables;
    }

    void clear() {
        tables.clear();
    }
}
