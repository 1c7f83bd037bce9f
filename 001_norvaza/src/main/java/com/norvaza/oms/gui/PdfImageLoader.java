/*
 * Renders the first page of a PDF held in memory into an image for a DisplayDocumentImage owner,
 * then closes the progress dialog. compute parses the bytes and paints the page at 300 dpi,
 * falling back to 150 dpi if memory runs out. prepare disposes of the dialog first. It then passes
 * the image to the owner's callback, or the exception to the owner's controller.
 */
package com.norvaza.oms.gui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.swing.JDialog;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFParser;
import org.faceless.pdf2.PDFReader;
import org.faceless.pdf2.PagePainter;

import com.norvaza.oms.gui.common.BackgroundTask;

class PdfImageLoader extends BackgroundTask {

    final byte[] pdfBytes;

    final JDialog dialog;
    final DisplayDocumentImage owner;

    PdfImageLoader(DisplayDocumentImage owner, byte[] pdfBytes, JDialog dialog) {
        this.owner = owner;
        this.pdfBytes = pdfBytes;
        this.dialog = dialog;
    }

    @Override
    public Object compute() {
        try {
            PDF pdf = new PDF(new PDFReader(new ByteArrayInputStream(pdfBytes)));
            // Page index 0 is the first page.
            PagePainter pagePainter = new PDFParser(pdf).getPagePainter(0);
            BufferedImage image = null;
            try {
                // An OutOfMemoryError at 300 dpi triggers one retry at half the resolution. A
                // second OutOfMemoryError is an Error, not an Exception, so the catch below does
                // not return it as a result.
                image = pagePainter.getImage(300, PDFParser.RGB);
            } catch (OutOfMemoryError outOfMemoryError) {
                // Revert to a lower resolution if 300 dpi fails
                image = pagePainter.getImage(150, PDFParser.RGB);
            }
            return image;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // Dispose of the progress dialog first
        dialog.dispose();

        // The dialog is already disposed by this point, so it closes on failure as well as
        // success.
        Object result = getResult();
        if (result instanceof Exception) {
            owner.controller.handleException((Exception) result);
        } else {
            owner.callback.handleSuccess((BufferedImage) result);
        }
    }

}
