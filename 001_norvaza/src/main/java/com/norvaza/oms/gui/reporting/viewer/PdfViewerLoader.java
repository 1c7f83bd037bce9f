/*
 * Builds the PDF viewer for an EditablePDFViewerPanel from the given bytes and mounts it in the
 * panel's center, writing pdfViewer and documentPanel straight into the panel's fields. If the
 * panel is showing text snippets, the document listener is attached and the viewer becomes the
 * left side of a new horizontal split pane whose right side starts empty. Otherwise the viewer
 * fills the center alone.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;

import org.faceless.pdf2.viewer2.DocumentPanelListener;
import org.faceless.pdf2.viewer2.PDFViewer;

class PdfViewerLoader implements Runnable {

	final byte[] pdfBytes;
	final ResultCallback callback;
	final DocumentPanelListener documentListener;
	final EditablePDFViewerPanel viewerPanel;

	PdfViewerLoader(EditablePDFViewerPanel owner, byte[] pdfBytes, ResultCallback callback,
			DocumentPanelListener listener) {

		this.viewerPanel = owner;
		this.pdfBytes = pdfBytes;
		this.callback = callback;
		this.documentListener = listener;
	}

	@Override
	public void run() {
		viewerPanel.pdfViewer = (PDFViewer) OMSClient.getGuiController().createPDFViewer(pdfBytes, true, false,
				callback);
		viewerPanel.documentPanel = viewerPanel.pdfViewer.getActiveDocumentPanel();

		if (viewerPanel.showingTextSnippet) {
			viewerPanel.documentPanel.addDocumentPanelListener(documentListener);
			viewerPanel.splitPane = new JSplitPane();
			viewerPanel.splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			// A weight of 1.0 gives all extra width to the viewer side.
			viewerPanel.splitPane.setResizeWeight(1.0);
			viewerPanel.splitPane.setOneTouchExpandable(true);
			viewerPanel.splitPane.setLeftComponent(viewerPanel.pdfViewer);
			viewerPanel.splitPane.setRightComponent(null);

			viewerPanel.add(viewerPanel.splitPane, BorderLayout.CENTER);
		} else {
			viewerPanel.add(viewerPanel.pdfViewer, BorderLayout.CENTER);
		}
	}
}
