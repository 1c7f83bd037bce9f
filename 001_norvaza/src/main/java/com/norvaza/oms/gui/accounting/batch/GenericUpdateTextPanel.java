package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Panel representing a generic text field
 */
public class GenericUpdateTextPanel extends OMSEntryPanel {

    public static final int labelWidth = 110;
    public static final int fieldWidth = 400;
    public static final int counterWidth = 30;

    private String labelText, initialText;
    private int maxLength;
    private boolean fixedWidth, required;

    // UI Components
    private JLabel titleLabel;
    private JTextField textField;
    private JLabel counterLabel;

    /**
     * Constructs the panel.
     *
     * @param label       the field label text
     * @param text        the field's initial text
     * @param maxLength   the maximum character quantity
     * @param fixedWidth  if true, the field will have a fixed width
     * @param mandatory if true, the panel's value must not be empty in order for the panel to be valid; if
     *                  false, the field is considered optional
     */
    public GenericUpdateTextPanel(String label, String text, int maxLength, boolean fixedWidth, boolean mandatory) {
        this.labelText = label;
        this.initialText = text;
        this.maxLength = maxLength;
        this.fixedWidth = fixedWidth;
        this.required = mandatory;

        buildUi();
        // The listener is attached only after buildUi has created the field.
        textField.getDocument().addDocumentListener(documentListener);
        // Sets validity and the counter from the initial text before any edit.
        markEdited();
    }

    private void buildUi() {
        setLayout(new MigLayout("fillx, height 30, aligny center, insets 0 0 0 0", "[][fill, grow][]"));
        titleLabel = new JLabel(labelText);
        titleLabel.setPreferredSize(new Dimension(labelWidth, 24));

        textField = new JTextField(initialText);
        textField.setMinimumSize(new Dimension(fieldWidth, 24));
        // Without fixedWidth only a minimum width is set, so the field can widen with its "grow x"
        // cell.
        if (fixedWidth) {
            textField.setPreferredSize(new Dimension(fieldWidth, 24));
            textField.setMaximumSize(new Dimension(fieldWidth, 24));
        }

        // initialText must not be null. The counter reads "length/max", for example "12/40".
        counterLabel = new JLabel(initialText.length() + "/" + Integer.toString(maxLength));
        counterLabel.setPreferredSize(new Dimension(counterWidth, 24));

        add(titleLabel);
        add(textField, "grow x");
        add(counterLabel);
    }

    /**
     * Sets the panel to 'valid' if a mandatory field is filled in and the maximum character limit is not exceeded.
     */
    @Override
    public void markEdited() {
        // Input is not cut off at maxLength; text that is too long only makes the panel invalid.
        // With a maximum of 30 and required set, "" is invalid, 31 characters are invalid, and
        // "abc" is valid. If not required, "" is valid.
        setValid((!required || !textField.getText().isEmpty()) && textField.getText().length() <= maxLength);
        counterLabel.setText(textField.getText().length() + "/" + Integer.toString(maxLength));
    }

    /**
     * Gets the panel's text.
     *
     * @return the text
     */
    public String getText() {
        return textField.getText();
    }
}
