/*
 * Variant of the text snippet task pane that passes every constructor argument to the base class
 * unchanged and turns off its row-height update.
 */
package com.norvaza.oms.gui.common.reporting.il.viewer;

import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetTaskPane;

import java.util.ResourceBundle;

import javax.swing.text.JTextComponent;

public class TextSnippetTaskPane_IL extends TextSnippetTaskPane {

    public TextSnippetTaskPane_IL(TextSnippetCategory textSnippetCategory, JTextComponent jTextPane, TextSnippetPanel textSnippetPanel, ResourceBundle guiLabels, User loggedOnUser) {
        super(textSnippetCategory, jTextPane, textSnippetPanel, guiLabels, loggedOnUser);
    }

    /**
     * An empty body means any base-class call to this method leaves row heights as they are.
     */
    @Override
    protected void updateRowHeights() {
        // Suppressed
    }
}
