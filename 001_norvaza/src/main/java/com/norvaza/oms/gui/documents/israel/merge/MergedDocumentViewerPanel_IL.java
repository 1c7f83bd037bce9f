/*
 * Merged document viewer in the israel package that adds its own print button. The button prints
 * the panel's PDF bytes through a PrinterJob without a print dialog, taking paper size and
 * orientation from the first page. Each constructor runs the parent setup first and then
 * initPrintButton, so buttonPanel and labels exist when the button is added. A click goes
 * PrintActionListener → onPrintClicked → printPdf. Between those two methods the button's enabled
 * state works as the success flag, because printPdf re-enables it only when printing fails.
 */
package com.norvaza.oms.gui.documents.israel.merge;

import com.aspose.words.Document;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.OrientationRequested;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFPage;
import org.faceless.pdf2.PDFParser;
import org.faceless.pdf2.PDFReader;

public class MergedDocumentViewerPanel_IL extends MergedDocumentViewerPanel {

    private final PrivilegeButton printButton2 = new PrivilegeButton(
            (OMSClient.getCurrentUser()));

    public MergedDocumentViewerPanel_IL(TargetedClientInformation[] client_infos, byte[] pdf_bytes,
                                        ClientOrder order, Document doc, String template_name, boolean show_printer_dialog,
                                        boolean show_snippet_panel, MainWindowActions controller) {
        super(client_infos, pdf_bytes, order, doc, template_name, show_printer_dialog,
                show_snippet_panel, controller);
        initPrintButton();
    }

    public MergedDocumentViewerPanel_IL(TargetedClientInformation[] client_infos, byte[] pdf_bytes,
                                        Credit credit, Document doc, String template_name, MainWindowActions controller) {
        super(client_infos, pdf_bytes, credit, doc, template_name, controller);
        initPrintButton();
    }

    public MergedDocumentViewerPanel_IL(TargetedClientInformation[] client_infos, byte[] pdf_bytes,
                                        ReturnOrder returnOrder, Document doc, String template_name, MainWindowActions controller) {
        super(client_infos, pdf_bytes, returnOrder, doc, template_name, controller);
        initPrintButton();
    }

    private void initPrintButton() {
        printButton2.setIcon(OMSClient.loadIcon("BUTTON_PRINT_ICON"));
        printButton2.setText(labels.getString("PRINT_MENU_ITEM"));
        // Clearing the minimum and maximum sizes leaves the 129 x 34 preferred size as the
        // layout's only size hint.
        printButton2.setMaximumSize(null);
        printButton2.setMinimumSize(null);
        printButton2.setPreferredSize(new Dimension(129, 34));
        printButton2.addActionListener(new PrintActionListener(this));
        buttonPanel.add(printButton2);
    }

    final void onPrintClicked(ActionEvent evt) {
        // Disabled first; printPdf turns it back on only if printing fails, and the receipt check
        // below relies on that.
        printButton2.setEnabled(false);

        printPdf();

        // With a receipt pending, a second print runs only if the first succeeded, that is, if the
        // button is still disabled. withReceipt is cleared and propertyChange(null) is called
        // before it, and printPdf rereads this.pdfBytes on each call, so the second job prints
        // whatever bytes the panel holds by then.
        if (withReceipt) {
            if (!printButton2.isEnabled()) {
                withReceipt = false;
                propertyChange(null);
                printPdf();
            }
        }

        printButton2.setEnabled(true);
    }

    private void printPdf() {
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(
                    this.pdfBytes);

            PDFReader rdr = new PDFReader(in);
            PDF pdf = new PDF(rdr);
            PDFParser parser = new PDFParser(pdf);

            PrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet();

            // Only page 0 is measured, and the paper size and orientation for the whole job come
            // from it.
            PDFPage page = pdf.getPage(0); // assumes all pages have the same size

            // PDF sizes are in points, 72 to the inch, so an A4 page of 595 x 842 points gives
            // about 8.26 x 11.69 inches.
            float pageWidthInInches = page.getWidth() / 72f;
            float pageHeightInInches = page.getHeight() / 72f;

            // findMedia always gets the short side first. A tall page of 8.26 x 11.69 maps
            // straight to its media. A wide one of 11.69 x 8.26 is swapped to 8.26 x 11.69 and
            // LANDSCAPE is added. A square page takes the landscape branch.
            if (pageHeightInInches > pageWidthInInches) {
                attrs.add(MediaSize.findMedia(pageWidthInInches,
                        pageHeightInInches, Size2DSyntax.INCH));
            } else {
                attrs.add(MediaSize.findMedia(pageHeightInInches,
                        pageWidthInInches, Size2DSyntax.INCH));

                attrs.add(OrientationRequested.LANDSCAPE);
            }

            PrinterJob pj = PrinterJob.getPrinterJob();
            // The parser serves as the Pageable, so the job renders the PDF's own pages.
            pj.setPageable(parser);
            pj.print(attrs);
            in.close();

        } catch (IOException ioe) {
            // Each failure is logged and re-enables the button, which tells onPrintClicked to skip
            // the receipt print.
            OMSClient.logErrorWithCause("Unable to close PDF input stream", ioe);
            printButton2.setEnabled(true);
        } catch (PrinterException pe) {
            OMSClient.logErrorWithCause("Unable to print PDF", pe);
            printButton2.setEnabled(true);
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to print PDF", e);
            printButton2.setEnabled(true);
        }
    }
}
