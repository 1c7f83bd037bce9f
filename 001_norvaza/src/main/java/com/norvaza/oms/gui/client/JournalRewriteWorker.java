/*
 * Rewrites a piece of journal text through GUIUtil.processOpenAIRequest in a SwingWorker and shows
 * the result in a text pane. rewriteInBackground first shows the summary container with a bold
 * generating caption, sizes the pane to one font line and the container to five pixels more. It
 * then sends the rewrite caption, the default language's description and the text. done streams a
 * non-null result into the cleared pane in plain font and shows the copy label. If get throws,
 * done streams the error caption instead and hides the copy label.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Dimension;

import javax.swing.JTextPane;
import javax.swing.SwingWorker;

class JournalRewriteWorker
        extends SwingWorker {

    final JTextPane textPane;
    final String text;
    final ClientJournalPanel panel;
    
    JournalRewriteWorker(ClientJournalPanel cap, JTextPane ta, String t)
    {
    	this.panel = cap;
    	this.textPane = ta;
    	this.text = t;
    }
    
    protected String rewriteInBackground() {
    	panel.summaryContainer.setVisible(true);
        textPane.setText(ClientJournalPanel.labels.getString("GENERATING_LABEL"));
        textPane.setFont(GuiConstants.boldFont);
        int prefHeight = textPane.getFontMetrics(textPane.getFont()).getHeight();
        textPane.setPreferredSize(new Dimension(textPane.getWidth(), prefHeight));
        panel.summaryContainer.setPreferredSize(
                new Dimension(panel.summaryContainer.getWidth(), prefHeight + 5));
        panel.summaryContainer.revalidate();
        String originalInstructions = ClientJournalPanel.labels.getString("REWRITE_PROFESSIONAL_LABEL");
        String language = ClientJournalPanel.settings.getDefaultLanguage().getDescription();
        String revisedText = GUIUtil.processOpenAIRequest(1,
                originalInstructions,
                language,
                false,
                text
        );
        return revisedText;
    }

    @Override
    protected Object doInBackground() {
        return rewriteInBackground();
    }

    @Override
    protected void done() {
        try {
            String result = (String) get();
            // A null result leaves the generating caption and the bold font in place and does not
            // touch the copy label.
            if (result != null) {
                textPane.setText("");
                GUIUtil.appendAITextGradually(textPane, result);
                textPane.setFont(GuiConstants.plainFont);
                panel.copyLabel.setVisible(true);
            }
        } catch (Exception ex) {
            textPane.setText("");
            GUIUtil.appendAITextGradually(textPane, ClientJournalPanel.labels.getString("LAUNCH_BLUEPRINT_AI_ERROR_MESSAGE"));
            textPane.setFont(GuiConstants.plainFont);
            panel.copyLabel.setVisible(false);
        }
    }
}
