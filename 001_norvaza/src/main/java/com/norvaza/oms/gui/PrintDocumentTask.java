/*
 * Prints a document after the user picks a printer in a dialog. The content is either a PDF
 * already in memory, optionally reduced to its form annotations by PDFUtil, or the document's
 * stored bytes fetched from the service when no PDF is given. compute only prepares that content.
 * prepare checks that at least one print service exists, shows the dialog and sends the job to the
 * chosen printer. A PDF result is printed directly from memory; raw bytes are first written to a
 * temporary PDF file, which is opened, printed, closed and deleted.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.reporting.pdf.util.PDFUtil;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFParser;
import org.faceless.pdf2.PDFReader;

/**
 * Prints a generic document. Can optionally render the form annotations
 * only.
 * 
 */
class PrintDocumentTask extends BackgroundTask {

    /**
     * When null, the content is fetched by document; when set, document is not used to get
     * content.
     */
    final PDF pdf;
    final boolean renderFormOnly;
    final GenericDocument document;
    final GUIController controller;

    PrintDocumentTask(GUIController controller, PDF pdf, boolean renderFormOnly,
            GenericDocument document) {
        this.controller = controller;
        this.pdf = pdf;
        this.renderFormOnly = renderFormOnly;
        this.document = document;
    }

    @Override
    public Object compute() {
        try {
            Object result;
            if (pdf != null) {
                // renderFormOnly only has an effect when a PDF is supplied; with a null pdf the
                // stored bytes are printed unchanged.
                if (renderFormOnly) {
                    result = PDFUtil.renderFormOnly(pdf);
                } else {
                    result = pdf;
                }
            } else {
                // Fetched as the current user; prepare treats these bytes as PDF content.
                byte[] fileBytes = controller.omsService.retrieveDocumentContent(
                        document, controller.currentUser.getUsername());
                result = fileBytes;
            }
            return result;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

            // Null flavor and attributes ask for every print service. An empty array ends here
            // with the localized no-printers message passed to handleException.
            PrintService[] printServices = PrintServiceLookup.lookupPrintServices(
                    null, null);
            if (printServices.length == 0) {
                controller.handleException(new Exception(controller
                        .labels.getString("NO_PRINTERS_AVAILABLE_MESSAGE")));
            } else {
                try {
                    // Screen position, in pixels, of the print dialog's top-left corner.
                    int x = 300;
                    int y = 300;
                    // The PAGEABLE flavor matches the PDFParser that is set as the job's Pageable
                    // below.
                    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
                    // The same attribute set collects the user's choices in the dialog and is then
                    // given to print, so those choices apply to the job.
                    PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
                    PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();

                    // Create dialog.
                    PrintService printService = ServiceUI
                            .printDialog(
                                    GUIUtil.getOMSParentFrame().getGraphicsConfiguration(),
                                    x, y, printServices, defaultService,
                                    flavor, attributes);

                    // A null service means the user cancelled the dialog, and nothing is printed.
                    if (printService != null) {
                        // User selected OK. Now create and set the Pageable.
                        PrinterJob pJob = PrinterJob.getPrinterJob();
                        pJob.setPrintService(printService);

                        // Print
                        if (result instanceof PDF) {
                            // Any PDF result, whether the supplied one or what renderFormOnly
                            // returned, is printed straight from memory.
                            PDFParser parser = new PDFParser((PDF) result);
                            pJob.setPageable(parser);
                            pJob.print(attributes);
                        } else {
                            // Any other result is taken as raw bytes, written to a temporary
                            // ".pdf" file and read back with PDFReader.
                            File tempFile = File.createTempFile("printable",
                                    ".pdf");
                            try {
                                OutputStream os = new FileOutputStream(tempFile);
                                try {
                                    os.write((byte[]) result);
                                    os.flush();
                                } finally {
                                    // Closing the stream here finishes the file before it is
                                    // parsed.
                                    os.close();
                                }

                                // The nested finally blocks close the PDF after printing and
                                // delete the temporary file even when printing throws.
                                PDF pdf = new PDF(new PDFReader(tempFile));
                                try {
                                    PDFParser parser = new PDFParser(pdf);
                                    pJob.setPageable(parser);
                                    pJob.print(attributes);
                                } finally {
                                    // Close the PDF
                                    pdf.close();
                                }
                            } finally {
                                // Delete the file
                                tempFile.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the dialog, the job setup or the printing itself is passed to
                    // the controller.
                    controller.handleException(e);
                }
            }
        }
    }
}
