/*
 * Keeps the journal summary area sized to its text: every insert, removal or attribute change in
 * the watched document makes the summary text pane fit its content, and the container below it is
 * then resized and revalidated.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.Dimension;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class JournalDocumentResizer implements DocumentListener {
  final ClientJournalPanel panel;

  JournalDocumentResizer(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void insertUpdate(DocumentEvent e) {
    resize();
  }

  public void removeUpdate(DocumentEvent e) {
    resize();
  }

  public void changedUpdate(DocumentEvent e) {
    resize();
  }

  private void resize() {
    GUIUtil.resizeTextPaneToFitContent(panel.summaryTextPane);
    // The container keeps its current width and takes the pane's height plus 10 pixels of margin.
    panel.summaryContainer.setPreferredSize(
            new Dimension(panel.summaryContainer.getWidth(),
                          panel.summaryTextPane.getHeight() + 10));
    // Minimum size is set to the same value as preferred size, so a layout manager that honours
    // minimums cannot squeeze the container below the text.
    panel.summaryContainer.setMinimumSize(
           new Dimension(panel.summaryContainer.getWidth(),
                         panel.summaryTextPane.getHeight() + 10));
    panel.summaryContainer.revalidate();
  }
}
