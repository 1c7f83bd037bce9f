package com.norvaza.oms.common.reporting;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleTextReportConfiguration;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;
import net.sf.jasperreports.export.TextReportConfiguration;
import net.sf.jasperreports.view.JRSaveContributor;

/**
 * Saves a filled report as plain text (a grid of characters laid out like the page) from the
 * report save dialog. The dialog itself asks before an existing file is replaced, so the save
 * writes the file without asking again.
 */
public class BlueprintJRTxtSaveContributor extends JRSaveContributor {

    private static final String EXTENSION = ".txt";

    /** Width and height in points of one character of the text grid, unless the report sets them. */
    private static final float CHARACTER_WIDTH = 7f;
    private static final float CHARACTER_HEIGHT = 14f;

    public BlueprintJRTxtSaveContributor(Locale locale, ResourceBundle resBundle) {
        super(locale, resBundle);
    }

    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(EXTENSION);
    }

    public String getDescription() {
        return "TXT (*" + EXTENSION + ")";
    }

    public void save(JasperPrint jasperPrint, File file) throws JRException {
        JRTextExporter exporter = new JRTextExporter(getJasperReportsContext());
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        exporter.setExporterOutput(new SimpleWriterExporterOutput(
                BlueprintJRCsvSaveContributor.withExtension(file, EXTENSION)));
        SimpleTextReportConfiguration configuration = new SimpleTextReportConfiguration();
        if (jasperPrint.getProperty(TextReportConfiguration.PROPERTY_CHARACTER_WIDTH) == null
                && jasperPrint.getProperty(TextReportConfiguration.PROPERTY_PAGE_WIDTH) == null) {
            configuration.setCharWidth(Float.valueOf(CHARACTER_WIDTH));
        }
        if (jasperPrint.getProperty(TextReportConfiguration.PROPERTY_CHARACTER_HEIGHT) == null
                && jasperPrint.getProperty(TextReportConfiguration.PROPERTY_PAGE_HEIGHT) == null) {
            configuration.setCharHeight(Float.valueOf(CHARACTER_HEIGHT));
        }
        exporter.setConfiguration(configuration);
        exporter.exportReport();
    }
}
