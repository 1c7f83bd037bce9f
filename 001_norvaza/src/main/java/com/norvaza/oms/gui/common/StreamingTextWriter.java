package com.norvaza.oms.gui.common;

import java.util.List;

import javax.swing.JTextPane;
import javax.swing.SwingWorker;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

/**
 * SwingWorker used to display progressively the text result of an AI rewrite into a JTextPane
 */
final class StreamingTextWriter extends SwingWorker<Void, String> {
	//The result of the AI rewrite.
	final String result;
	//The document into which the AI rewrite result is displayed.
	final StyledDocument document;
	//The text attributes.
	final SimpleAttributeSet attributeSet;
	//The JTextPane into which the AI rewrite result is displayed.
	final JTextPane textPane;

	/**
	 * Constructor
	 *
	 * @param result       The result of the AI rewrite.
	 * @param document     The document into which the AI rewrite result is displayed.
	 * @param attributeSet The text attributes.
	 * @param textPane     The JTextPane into which the AI rewrite result is displayed.
	 */
	StreamingTextWriter(final String result, final StyledDocument document,
						final SimpleAttributeSet attributeSet, final JTextPane textPane) {
		super();
		this.result = result;
		this.document = document;
		this.attributeSet = attributeSet;
		this.textPane = textPane;
	}

	/**
	 * Publishes the AI rewrite result one character at a time.
	 *
	 * @return Always null.
	 */
	protected Void streamText() {
		// Runs on the worker thread. Each character is published on its own, and the 10 ms sleep
		// sets the pace, so a 500-character result takes about 5 s to appear.
		for (char c : this.result.toCharArray()) {
			this.publish(String.valueOf(c));
			try {
				Thread.sleep(10);  // Delay between characters
			} catch (InterruptedException e) {
				// The interrupt flag is restored but the loop keeps going. Every later sleep then
				// throws at once, so the remaining characters are published with no delay.
				Thread.currentThread().interrupt();
			}
		}
		return null;
	}

	/**
	 * Process the given data
	 *
	 * @param data the data to process.
	 */
	@Override
	protected void process(List<String> data) {
		// Runs on the event dispatch thread. publish may merge several characters into one call,
		// so each one is appended in order at the end of the document.
		try {
			for (String c : data) {
				this.document.insertString(document.getLength(), c, this.attributeSet);
				// The caret is moved to the end after each insert so the pane follows the growing
				// text.
				this.textPane.setCaretPosition(document.getLength());
				GUIUtil.resizeTextPaneToFitContent(this.textPane);
			}
		} catch (BadLocationException bLEx) {
			// A location error drops the rest of this batch only; later batches still try to
			// insert.
			GUIUtil.logger.error("Error while displaying Quillon AI rewrite result", bLEx);
		}
	}

	/**
	 * Streams the AI rewrite result in the background thread.
	 *
	 * @return Always null.
	 */
	@Override
	protected Void doInBackground() {
		return this.streamText();
	}
}
