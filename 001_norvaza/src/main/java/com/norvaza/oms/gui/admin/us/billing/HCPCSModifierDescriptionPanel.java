/*
 * Edits the description text of an HCPCS modifier in a wrapped, vertically scrolling text area,
 * preloaded from the given modifier when there is one. Each document change runs markEdited, which
 * marks the panel valid only when the text is not blank.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class HCPCSModifierDescriptionPanel extends OMSEntryPanel
{
    private JLabel descriptionLabel;
    private JScrollPane scrollPane;
    private JTextArea descriptionArea;

    public HCPCSModifierDescriptionPanel(HCPCSModifier modifier)
    {
        super(new MigLayout("insets 0, fillx"));
        buildComponents();

        if (modifier != null)
        {
            descriptionArea.setText(modifier.getModifierDesc());
            descriptionArea.setCaretPosition(0);
        }

        // The listener is attached after the initial text is set, and markEdited then sets the
        // starting validity; with a null modifier the panel starts invalid.
        descriptionArea.getDocument().addDocumentListener(documentListener);
        markEdited();
    }

    private void buildComponents()
    {
        descriptionLabel = new JLabel();
        descriptionLabel.setText(labels.getString("DESCRIPTION_COLUMN_LABEL"));
        add(descriptionLabel, "wrap");

        scrollPane = new JScrollPane();
        // Horizontal scrolling is off; line and word wrapping keep long text within the width.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        descriptionArea = new JTextArea();
        descriptionArea.setRows(5);
        descriptionArea.setCaretPosition(0);
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        scrollPane.setViewportView(descriptionArea);
        add(scrollPane, "growx");
    }

    @Override
    public void markEdited()
    {
        setValid((descriptionArea.getText().trim().length() > 0));
    }

    // getters ---------------------------------------------------------------

    public String getDescription()
    {
        // Returns the text untrimmed, although validity is checked on the trimmed text.
        return descriptionArea.getText();
    }
}
