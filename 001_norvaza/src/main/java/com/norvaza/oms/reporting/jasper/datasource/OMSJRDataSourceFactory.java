package com.norvaza.oms.reporting.jasper.datasource;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import java.util.Collection;
import java.util.Map;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Makes the data source a Jasper report is filled from when its field generator gives none: the
 * rows passed in the "dataObjects" parameter, else one empty row, so a report made of parameters
 * and fields alone prints once.
 */
public class OMSJRDataSourceFactory {

    public JRDataSource createJRDataSource(ReportTemplate template, Map parameters) {
        Object rows = parameters == null ? null : parameters.get("dataObjects");
        if (rows instanceof Collection) {
            return new JRBeanCollectionDataSource((Collection) rows);
        }
        return new JREmptyDataSource(1);
    }
}
