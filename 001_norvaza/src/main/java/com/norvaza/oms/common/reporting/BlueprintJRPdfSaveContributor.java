package com.norvaza.oms.common.reporting;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.view.save.JRPdfSaveContributor;

/**
 * Saves a filled report as PDF from the report save dialog. The dialog itself asks before an
 * existing file is replaced, so the save writes the file without asking again (it runs when the
 * report arrives, after the dialog has closed).
 */
public class BlueprintJRPdfSaveContributor extends JRPdfSaveContributor {

    private static final String EXTENSION = ".pdf";

    public BlueprintJRPdfSaveContributor(Locale locale, ResourceBundle resBundle) {
        super(locale, resBundle);
    }

    public void save(JasperPrint jasperPrint, File file) throws JRException {
        JRPdfExporter exporter = new JRPdfExporter(getJasperReportsContext());
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(
                BlueprintJRCsvSaveContributor.withExtension(file, EXTENSION)));
        exporter.exportReport();
    }
}
