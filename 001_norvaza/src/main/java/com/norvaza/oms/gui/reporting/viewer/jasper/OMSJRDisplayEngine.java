/*
 * Builds the Swing panel that shows a compiled Jasper report. The report is loaded from the URL
 * stored under "codeBase" in reportParms, falling back to the class path. The optional background
 * image, the template and the field values are then written into that same reportParms map, which
 * is changed in place. Data comes either from a saved form's JSON field values and data-source
 * collection, or, without form values, from the template's field generator or the data-source
 * factory. The panel class is named by a label resource and constructed reflectively, and any
 * failure is rethrown unchecked.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import com.norvaza.oms.common.clientreporting.FieldGenerator;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.reporting.jasper.datasource.OMSJRDataSourceFactory;
import com.norvaza.oms.reporting.jasper.engine.ReportDisplayEngine;

import java.awt.Frame;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.log4j.Logger;

public class OMSJRDisplayEngine implements ReportDisplayEngine {

    /**
     * Used only when there are no form field values and the generator supplies no "dataSource"
     * entry.
     */
    private OMSJRDataSourceFactory dataSourceFactory;
    private Logger log;

    public OMSJRDisplayEngine() {
        log = Logger.getLogger(this.getClass());
        dataSourceFactory = new OMSJRDataSourceFactory();
    }

    public JPanel getReportDisplayPanel(Frame parent, ReportTemplate template, Map reportParms) {
        // Passing a null form and stream sends the full overload down the no-form path, which uses
        // generated fields or the factory data source.
        return getReportDisplayPanel(parent, template, reportParms, null, null);
    }

    @Override
    public JPanel getReportDisplayPanel(Frame parent, ReportTemplate template, Map reportParms, PatientForm form, InputStream reportStream) {
        
        JRDataSource ds;
        JasperReport report;
        String fieldValuesStr;
        Map jsonMapFieldValues;
        Map fieldValues;
        
        // A null form yields a null string here, and that null selects the generate-fields branch
        // below.
        fieldValuesStr = form != null? form.getFieldValuesStr() : null;
        jsonMapFieldValues = null;
        fieldValues = null;
        ds = null;
        
        try {
            
            // check for a custom version in the codebase first
            try {
                log.info("Loading report: " + template.getFilename());
                log.info("Checking custom version in codebase first.");
                // Resolves the filename against the codeBase URL. Any exception here, such as a
                // missing "codeBase" entry, a malformed URL or an unreadable file, falls through
                // to the class-path load.
                report = (JasperReport) JRLoader.loadObject(new URL((URL) reportParms.get("codeBase"), template.getFilename()));
                log.info("Using custom version in codebase.");
            } catch (Exception ex) {
                log.info("Not found...loading from file.");
                // Errors on this fallback are not handled by the inner catch; they reach the outer
                // catch and are rethrown.
                report = (JasperReport) JRLoader.loadObject(this.getClass().getClassLoader().getResourceAsStream(template.getFilename()));
            }
            
            if (template.getBackgroundFilename() != null) {

                log.info("Loading background image: " + template.getBackgroundFilename());

                // put the loaded background image in report parameters
                InputStream bgStream = this.getClass().getClassLoader().getResourceAsStream(template.getBackgroundFilename());
                // The finally block closes the stream even when decoding fails. The null check
                // covers a background resource that was not found on the class path.
                try {
                    reportParms.put("bgImage", ImageIO.read(bgStream));
                } finally {
                    if (bgStream != null) {
                        bgStream.close();
                    }
                }
            }
            
            // make the template available to the report
            reportParms.put("template", template);
            
            // Replays a saved form. The generator is first given reportParms as basic data, the
            // JSON values become both jsonMapFieldValues and fieldValues, and the form's stored
            // collection becomes a bean collection data source. With no generator, ds and
            // fieldValues both stay null.
            if (fieldValuesStr != null) {
                
                FieldGenerator fieldGenerator = template.getFieldGenerator();
                
                if (fieldGenerator != null) {
                
                    fieldGenerator.setBasicReportData(reportParms);
                
                    jsonMapFieldValues = fieldGenerator.deserializeFieldValuesFromJSON(fieldValuesStr);
                    fieldValues = jsonMapFieldValues;
                    ds = new JRBeanCollectionDataSource(fieldGenerator.deserializeDataSourceFromJSON(form.getFormDataSourceCollectionStr()));
                }
                
            }
            else {
                if (template.getFieldGenerator() != null) {
                    fieldValues = template.getFieldGenerator().generateFields(reportParms);
                }
                // A "dataSource" entry produced by the generator takes precedence. For example, if
                // generateFields returns a map without that key, or there is no generator, the
                // factory builds the source from the template and parameters.
                ds = (fieldValues != null && fieldValues.get("dataSource") != null)? (JRDataSource) fieldValues.get("dataSource") : dataSourceFactory.createJRDataSource(template, reportParms);
            }

            // The key is written even when the value is null, so a "fieldValues" entry left in the
            // map by an earlier call is overwritten.
            reportParms.put("fieldValues", fieldValues);


            // The class named by REPORT_DISPLAY_PANEL_COMPONENT_CLASS must offer a constructor
            // that accepts these seven arguments in exactly this order. The result is cast to
            // ReportDisplayPanel.
            final Object[] args = new Object[] { parent, template, report, reportParms, form, jsonMapFieldValues, ds };
            final Class [] paramTypes = new Class[] { JFrame.class, ReportTemplate.class, JasperReport.class, Map.class, PatientForm.class, Map.class, JRDataSource.class };

            return (ReportDisplayPanel) ConstructorUtils.invokeConstructor(
                    Class.forName(OMSClient.loadLabels().getString("REPORT_DISPLAY_PANEL_COMPONENT_CLASS")),
                    args, paramTypes
            );

        }
        catch (Throwable ex) {
            // sneakyThrow never returns because it throws the original Throwable itself. This
            // throw statement only lets the method end without a return value.
            throw sneakyThrow(ex);
        }
    }

    @Override
    public InputStream getReportInputStream(ReportTemplate template, Map reportParms) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public byte[] generateFieldMapping(InputStream reportInputStream, ReportTemplate template, Map reportParms) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    // rethrows the given exception unchanged, without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at run time, so a checked exception passes through as-is
        // instead of being wrapped.
        throw (T) thrown;
    }
    
}
