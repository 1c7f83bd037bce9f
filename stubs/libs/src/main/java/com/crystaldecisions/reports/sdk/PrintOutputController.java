// Stand-in for the Crystal Reports for Java runtime (report engine and viewer, not served by any registry):
// exports a report. No served engine lays out .rpt templates, so the PDF is the report's plain listing
// (as ReportViewerBean shows it), written with iText 2.1.7, which the client has too.
package com.crystaldecisions.reports.sdk;

import com.businessobjects.samples.pojo.POJOResultSet;
import com.crystaldecisions.sdk.occa.report.exportoptions.ReportExportFormat;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * Exports the report.
 */
public class PrintOutputController {

    private final ReportClientDocument document;

    PrintOutputController(ReportClientDocument document) {
        this.document = document;
    }

    /**
     * Writes the report as PDF: the template's name as the title, each parameter as a "name: value"
     * line, and each table under its name, as a table of its rows (a one-row table as its fields
     * beside their values).
     *
     * @param format the output format; only PDF is written
     * @return the exported report
     * @throws ReportSDKException when no template is open, or the format is not PDF
     */
    public InputStream export(ReportExportFormat format) throws ReportSDKException {
        document.checkOpen();
        if (format != ReportExportFormat.PDF) {
            throw new ReportSDKException("Cannot export " + document.getTemplatePath() + " as " + format);
        }
        ReportSource report = document.getReportSource();
        Font cell = FontFactory.getFont(FontFactory.HELVETICA, 8);
        Font heading = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11);
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document page = new Document();
        try {
            PdfWriter.getInstance(page, pdf);
            page.open();
            page.add(new Paragraph(report.getTitle(), FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16)));
            for (Map.Entry<String, Object> parameter : report.getParameters().entrySet()) {
                page.add(new Paragraph(parameter.getKey() + ": " + (parameter.getValue() == null ? "" : parameter.getValue()), cell));
            }
            for (Map.Entry<String, POJOResultSet> table : report.getTables().entrySet()) {
                page.add(new Paragraph(table.getKey(), heading));
                String[] columns = table.getValue().getColumnNames();
                String[][] rows = table.getValue().getValues();
                if (columns.length == 0 || rows.length == 0) {
                    continue;
                }
                boolean oneRow = rows.length == 1;
                PdfPTable grid = new PdfPTable(oneRow ? 2 : columns.length);
                grid.setWidthPercentage(100);
                grid.setSpacingBefore(4);
                for (int column = 0; column < columns.length; column++) {
                    grid.addCell(new Phrase(columns[column], cell));
                    if (oneRow) {
                        grid.addCell(new Phrase(rows[0][column], cell));
                    }
                }
                for (int row = 0; !oneRow && row < rows.length; row++) {
                    for (String value : rows[row]) {
                        grid.addCell(new Phrase(value, cell));
                    }
                }
                page.add(grid);
            }
            page.close();
        } catch (DocumentException e) {
            throw new ReportSDKException("Cannot export " + document.getTemplatePath() + ": " + e.getMessage());
        }
        return new ByteArrayInputStream(pdf.toByteArray());
    }
}
