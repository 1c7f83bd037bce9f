package com.norvaza.oms.gui;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JDialog;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFParser;
import org.faceless.pdf2.PDFReader;
import org.faceless.pdf2.PagePainter;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Loads the first page of a PDF file as an image, then closes the progress
 * dialog.
 * 
 */
class PdfFileImageLoader extends BackgroundTask {

    final File file;

    final JDialog dialog;
    final ResultCallback resultHandler;
    final GUIController controller;

    /**
     * resultHandler receives the image; controller reports any failure.
     */
    PdfFileImageLoader(GUIController controller, File file, JDialog dialog, ResultCallback resultHandler) {
        this.controller = controller;
        this.file = file;
        this.dialog = dialog;
        this.resultHandler = resultHandler;
    }

    @Override
    public Object compute() {
        try {
            // The file is opened in compute, so a missing or unreadable file comes back as an
            // Exception result instead of a throw.
            PDF pdf = new PDF(new PDFReader(file));
            PagePainter pagePainter = new PDFParser(pdf).getPagePainter(0);
            BufferedImage image = null;
            try {
                // Same fallback as for in-memory PDFs: 150 dpi only after an OutOfMemoryError at
                // 300 dpi.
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

        // Load the result into the Image
        Object result = getResult();
        // Any non-Exception result is cast to BufferedImage, so compute may return only an image
        // or an exception.
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            resultHandler.handleSuccess((BufferedImage) result);
        }
    }
}
