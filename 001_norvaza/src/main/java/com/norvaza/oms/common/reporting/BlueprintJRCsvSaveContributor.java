package com.norvaza.oms.common.reporting;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;
import net.sf.jasperreports.view.save.JRCsvSaveContributor;

/**
 * Saves a filled report as CSV from the report save dialog. The dialog itself asks before an
 * existing file is replaced, so the save writes the file without asking again (it runs when the
 * report arrives, after the dialog has closed).
 */
public class BlueprintJRCsvSaveContributor extends JRCsvSaveContributor {

    private static final String EXTENSION = ".csv";

    public BlueprintJRCsvSaveContributor(Locale locale, ResourceBundle resBundle) {
        super(locale, resBundle);
    }

    public void save(JasperPrint jasperPrint, File file) throws JRException {
        JRCsvExporter exporter = new JRCsvExporter(getJasperReportsContext());
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        exporter.setExporterOutput(new SimpleWriterExporterOutput(withExtension(file, EXTENSION)));
        exporter.exportReport();
    }

    /** The file, with the extension added when its name lacks it. */
    static File withExtension(File file, String extension) {
        return file.getName().toLowerCase().endsWith(extension) ? file : new File(file.getAbsolutePath() + extension);
    }
}
