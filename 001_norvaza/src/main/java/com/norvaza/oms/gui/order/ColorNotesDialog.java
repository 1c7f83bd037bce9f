package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * A dialog for entering an aid's color and notes.
 *
 */

public class ColorNotesDialog extends OMSDialog {
    /**
     * These are static, so they are shared by every dialog for the rest of the session. They are
     * null until the first save, and only onSave changes them.
     */
    protected static String lastColor = null;
    protected static String lastNotes = null;


    // Internal state
    protected ResourceBundle bundle = OMSClient.loadLabels();


    protected DocumentListener documentListener;

    // UI elements
    protected JButton saveButton;
    protected JLabel colorLabel;

    protected JLabel notesLabel;

    private JPanel buttonPanel;
    private JTextField colorField;
    private JTextField notesField;


    /**
     * Constructor.
     *
     * @param parent        The parent frame to this dialog.
     * @param modal         true to create a modal dialog.
     * @param oldColor      The old color's value when the dialog is opened.
     * @param oldNotes      The old notes's value when the dialog is opened.
     */
    public ColorNotesDialog(Frame parent, boolean modal, String oldColor, String oldNotes) {
        super(parent, modal);

        // Components must exist before the fields are filled below.
        initComponents();

        // A null value leaves the field empty.
        if (oldColor != null) {
            colorField.setText(oldColor);
        }

        if (oldNotes != null) {
            notesField.setText(oldNotes);
        }
    }

    /**
     * Gets the last color value.
     *
     * @return The last color value used this program session.
     */
    public static String getLastColor() {
        return lastColor;
    }

    /**
     * Gets the last notes value.
     *
     * @return The last notes value used this program session.
     */
    public static String getLastNotes() {
        return lastNotes;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        buttonPanel = new JPanel();
        saveButton = new JButton();
        colorLabel = new JLabel();
        colorField = new JTextField();
        notesLabel = new JLabel();
        notesField = new JTextField();

        // Closing the window disposes the dialog without calling onSave, so lastColor and
        // lastNotes keep their earlier values.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("AID_COLOR_NOTES_DIALOG_TITLE"));

        // Class.getResource resolves a path without a leading slash relative to this class's
        // package.
        saveButton.setIcon(new ImageIcon(getClass().getResource(bundle.getString("BUTTON_SAVE_ICON"))));

        saveButton.setText(bundle.getString("OK_BUTTON"));

        saveButton.addActionListener(new ColorNotesSaveListener(this));

        buttonPanel.add(saveButton);

        colorLabel.setText(bundle.getString("COLOR_LABEL"));
        notesLabel.setText(bundle.getString("AID_NOTES_LABEL"));

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(notesLabel)
                                .add(colorLabel))
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(colorField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                                .add(notesField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)))
                        .add(buttonPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(colorLabel)
                        .add(colorField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(18, 18, 18)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(notesField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(notesLabel))
                    .add(18, 18, 18)
                    .add(buttonPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE))
        );
        pack();
    }


    /**
     * Callback for the 'Save' button.
     *
     * @param event The button event.
     */
    final void onSave(ActionEvent event) {
        // Disabled at once so no further clicks are taken while the dialog closes.
        saveButton.setEnabled(false);

        // Empty text is stored as an empty string, not null.
        lastColor = colorField.getText();
        lastNotes = notesField.getText();

        closeDialog();
    }


    // Common operations

    /**
     * Closes the dialog and disposes any resources.
     */
    protected void closeDialog() {
        // The parent is re-enabled before this dialog hides, so focus can move back to it.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }


}
