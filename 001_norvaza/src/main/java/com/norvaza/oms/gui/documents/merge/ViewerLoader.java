/*
 * Runnable that builds a PDF viewer from the given bytes through the GUI controller and places it
 * in the centre of the panel.
 */
package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.gui.OMSClient;

import java.awt.BorderLayout;

import org.faceless.pdf2.viewer2.PDFViewer;

class ViewerLoader implements Runnable {

    final byte[] pdfData;
    final MergedDocumentViewerPanel panel;

    ViewerLoader(MergedDocumentViewerPanel panel, byte[] pdfData) {
        this.panel = panel;
        this.pdfData = pdfData;
    }

    @Override
    public void run() {
        panel.viewerPanel = OMSClient.getGuiController()
                .createPdfViewer(pdfData, false, false, panel.owner);
        // Both panel fields now refer to the same viewer. The cast requires createPdfViewer to
        // return a PDFViewer.
        panel.pdfViewer = (PDFViewer) panel.viewerPanel;
        panel.add(panel.viewerPanel, BorderLayout.CENTER);
    }
}
