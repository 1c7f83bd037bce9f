/*
 * Gives a label link-style hover feedback: entering underlines its text and sets one background,
 * leaving restores the plain text and another background, and clicks go straight to the wrapped
 * adapter. For the copy and copied captions the text is rewritten only when matchesCopyState
 * agrees with the panel's copyConfirmationShown flag. Any other text is rewritten on every hover.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.event.MouseAdapter;

import javax.swing.JLabel;

class HoverLinkHandler
        extends MouseAdapter {

	final String text;
	final JLabel label;
	final MouseAdapter delegate;
	final ClientJournalPanel panel;
	
    HoverLinkHandler(ClientJournalPanel cap, String t, JLabel jl, MouseAdapter ma)
    {
    	this.panel = cap;
    	this.text = t;
    	this.label = jl;
    	this.delegate = ma;
    }
    
    @Override
    public void mouseEntered(java.awt.event.MouseEvent e) {
        // Example: with copyConfirmationShown true, a handler holding the copy caption skips
        // setText, while one holding the copied caption underlines it. The background changes
        // either way.
        if (((text.equals(ClientJournalPanel.labels.getString("COPY_LABEL"))
                || text.equals(ClientJournalPanel.labels.getString("COPIED_LABEL"))) && matchesCopyState())
                || (!text.equals(ClientJournalPanel.labels.getString("COPY_LABEL"))
                && !text.equals(ClientJournalPanel.labels.getString("COPIED_LABEL")))) {
        	label.setText(GUIUtil.formatUnderlinedText(text));
        }
        label.setBackground(GuiConstants.darkGray29B);
    }

    @Override
    public void mouseExited(java.awt.event.MouseEvent e) {
        if (((text.equals(ClientJournalPanel.labels.getString("COPY_LABEL"))
                || text.equals(ClientJournalPanel.labels.getString("COPIED_LABEL"))) && matchesCopyState())
                || (!text.equals(ClientJournalPanel.labels.getString("COPY_LABEL"))
                && !text.equals(ClientJournalPanel.labels.getString("COPIED_LABEL")))) {
        	label.setText(text);
        }
        label.setBackground(GuiConstants.darkGray58C);
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
    	delegate.mouseClicked(e);
    }

    /**
     * Reads the panel flag on each hover, so it follows changes the panel makes after this handler
     * is built.
     */
    private boolean matchesCopyState() {
        String copyLabel = ClientJournalPanel.labels.getString("COPY_LABEL");
        String copiedLabel = ClientJournalPanel.labels.getString("COPIED_LABEL");
        return (panel.copyConfirmationShown && !text.equals(copyLabel))
                || (!panel.copyConfirmationShown && !text.equals(copiedLabel));
    }
}
