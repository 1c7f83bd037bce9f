package com.norvaza.oms.common.reporting;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsReportConfiguration;
import net.sf.jasperreports.view.save.JRMultipleSheetsXlsSaveContributor;

/**
 * Saves a filled report as an XLS workbook with one sheet a page, from the report save dialog.
 * The dialog itself asks before an existing file is replaced, so the save writes the file without
 * asking again (it runs when the report arrives, after the dialog has closed).
 */
public class BlueprintJRMultipleSheetsXlsSaveContributor extends JRMultipleSheetsXlsSaveContributor {

    private static final String EXTENSION = ".xls";

    public BlueprintJRMultipleSheetsXlsSaveContributor(Locale locale, ResourceBundle resBundle) {
        super(locale, resBundle);
    }

    public void save(JasperPrint jasperPrint, File file) throws JRException {
        JRXlsExporter exporter = new JRXlsExporter(getJasperReportsContext());
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(
                BlueprintJRCsvSaveContributor.withExtension(file, EXTENSION)));
        SimpleXlsReportConfiguration configuration = new SimpleXlsReportConfiguration();
        configuration.setOnePagePerSheet(Boolean.TRUE);
        exporter.setConfiguration(configuration);
        exporter.exportReport();
    }
}
