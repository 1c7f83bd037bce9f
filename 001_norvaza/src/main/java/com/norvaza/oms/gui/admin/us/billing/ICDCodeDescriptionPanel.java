/*
 * Shows a labelled, word-wrapping text area for a code's description and treats the panel as valid
 * only while that text holds non-whitespace characters. The constructor builds the components
 * first, then fills the text from the given code, then registers the inherited document listener
 * and calls markEdited so validity matches the starting text. getDescription returns the raw text,
 * untrimmed.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

public class ICDCodeDescriptionPanel extends OMSEntryPanel {

    private static final int textRows = 5;

    /////////////////////////
    // Components
    //////////////////////////////

    private JLabel descriptionLabel;
    private JScrollPane scrollPane;
    private JTextArea descriptionArea;


    ////////////////////////////
    // Constructors
    ////////////////////////////

    public ICDCodeDescriptionPanel(ICDCode code) {
        super(new MigLayout("insets 0, fillx"));
        buildComponents();

        // A null code leaves the area empty, so the panel starts out invalid.
        if (code != null) {
            descriptionArea.setText(code.getCodeDescription());
            // setText leaves the caret after the inserted text, so it is moved back to show a long
            // description from its first line.
            descriptionArea.setCaretPosition(0);
        }

        // The listener is added after the initial setText, so loading the text does not notify it;
        // markEdited is called directly instead.
        descriptionArea.getDocument().addDocumentListener(documentListener);
        markEdited();
    }


    ////////////////////////////
    // EntryPanel Methods
    ////////////////////////////

    /**
     * Marks the panel data as edited and updates components that are enabled based on data.
     */
    @Override
    public void markEdited() {
        // Text of only spaces or newlines trims to length 0, so "   " counts as invalid.
        setValid((descriptionArea.getText().trim().length() > 0));
    }


    ////////////////////////////
    // Exposed Methods
    ////////////////////////////

    /**
     * Returns the description.
     *
     * @return the description.
     */
    public String getDescription() {
        return descriptionArea.getText();
    }


    ////////////////////////////
    // GUI Methods
    ////////////////////////////

    private void buildComponents() {
        // Initialize each component

        descriptionLabel = new JLabel();
        descriptionLabel.setText(labels.getString("DESCRIPTION_COLUMN_LABEL"));
        add(descriptionLabel, "wrap");

        scrollPane = new JScrollPane();
        // With horizontal scrolling off, the line wrap set below decides how text fits the width.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        descriptionArea = new JTextArea();
        descriptionArea.setRows(textRows);
        descriptionArea.setCaretPosition(0);
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        scrollPane.setViewportView(descriptionArea);
        add(scrollPane, "growx");


    }
}
