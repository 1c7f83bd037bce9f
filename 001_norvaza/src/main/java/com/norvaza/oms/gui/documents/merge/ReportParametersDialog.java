/*
 * Prompt dialog that shows a description above one PromptEditor and an OK button. It returns the
 * entered value by writing it into the first slot of the array the caller passed in. Pressing OK,
 * or Enter since OK is the default button, goes OkListener → onOkPressed → closeDialog.
 * closeDialog re-enables and focuses the parent, then hides and disposes the dialog. Closing the
 * window any other way only disposes it and leaves the array slot unchanged.
 */
package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.reporting.prompting.PromptEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Dialog for displaying and interacting with report parameters.
 */
public class ReportParametersDialog extends OMSDialog {

    /**
     * Holds the caller's own array; values[0] is the only slot written, so it must exist.
     */
    private Object[] values;

    private JButton okButton;

    private JLabel descriptionLabel;
    private JPanel parameterPanel;
    private PromptEditor parameterEditor;

    public ReportParametersDialog(Frame parent, boolean exitOnClose, String description,
                                  String[] values) {
        super(parent, exitOnClose);
        this.values = values;
        // Must run before the next two lines: okButton and descriptionLabel are created there, and
        // the placeholder text set there is replaced below.
        initComponents();
        getRootPane().setDefaultButton(okButton);
        descriptionLabel.setText(description);
    }

    private void initComponents() {
        descriptionLabel = new JLabel();
        parameterPanel = new JPanel();
        parameterEditor = new PromptEditor();
        okButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(guiLabels.getString("ENTER_REPORT_PARAMETERS_TITLE"));
        getContentPane().setLayout(new GridBagLayout());

        descriptionLabel.setText("Parameter description goes here");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(descriptionLabel, gridBagConstraints1);

        parameterPanel.setMinimumSize(new Dimension(400, 35));
        parameterPanel.setLayout(new BorderLayout());

        parameterEditor.setPreferredSize(null);
        parameterPanel.add(parameterEditor, BorderLayout.CENTER);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        // Only this row has weights, so all extra space on resize goes to the editor.
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(parameterPanel, gridBagConstraints3);

        okButton.setText("Ok");
        okButton.addActionListener(new OkListener(this));

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.insets = new Insets(5, 10, 10, 10);
        getContentPane().add(okButton, gridBagConstraints5);

        // Sizes the dialog to its components' preferred sizes after all three are added.
        pack();
    }

    /**
     * The event is not used; onOkPressed passes null.
     */
    private void closeDialog(WindowEvent evt) {
        if (parent != null) {
            parent.setEnabled(true);
            parent.requestFocus();
        }

        setVisible(false);
        dispose();
    }

    void onOkPressed(ActionEvent evt) {
        // Stores whatever the editor returns, null included, before closing.
        values[0] = parameterEditor.getValue();
        closeDialog((WindowEvent) null);
    }
}
