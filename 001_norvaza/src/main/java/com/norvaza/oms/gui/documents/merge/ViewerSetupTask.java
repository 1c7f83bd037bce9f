/*
 * Runnable that builds a PDF viewer for the given bytes and places it in the centre of the panel.
 * When showSnippetPanel is set, the viewer becomes the left side of a new split pane, and the
 * listener is attached to the viewer's active document panel; otherwise the viewer stands alone.
 * Unlike ViewerLoader, it sets pdfViewer but not viewerPanel.
 */
package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.gui.OMSClient;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;

import org.faceless.pdf2.viewer2.DocumentPanelListener;
import org.faceless.pdf2.viewer2.PDFViewer;

class ViewerSetupTask implements Runnable {

    final byte[] pdfData;
    final DocumentPanelListener listener;
    final MergedDocumentViewerPanel panel;

    ViewerSetupTask(MergedDocumentViewerPanel panel, byte[] pdfData, DocumentPanelListener listener) {
        this.panel = panel;
        this.pdfData = pdfData;
        this.listener = listener;
    }

    @Override
    public void run() {
        panel.pdfViewer = (PDFViewer) OMSClient.getGuiController().createPdfViewer(pdfData, false, false,
                panel.owner);

        if (panel.showSnippetPanel) {
            panel.pdfViewer.getActiveDocumentPanel()
                    .addDocumentPanelListener(listener);

            panel.splitPane = new JSplitPane();
            panel.splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);

            // Resize weight 1 sends all extra width to the viewer on the left; the right side
            // starts empty.
            panel.splitPane.setResizeWeight(1d);
            panel.splitPane.setOneTouchExpandable(true);

            panel.splitPane.setLeftComponent(panel.pdfViewer);
            panel.splitPane.setRightComponent(null);
            panel.add(panel.splitPane, BorderLayout.CENTER);
        } else {
            panel.add(panel.pdfViewer, BorderLayout.CENTER);
        }
    }
}
