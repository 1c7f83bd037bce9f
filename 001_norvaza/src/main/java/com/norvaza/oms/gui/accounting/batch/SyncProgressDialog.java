package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import net.miginfocom.swing.MigLayout;

/**
 * Progress dialog for a processing panel. The bar is indeterminate until the first progress
 * update, then shows counted progress.
 */
public class SyncProgressDialog extends OMSDialog {

    private final int progressWidth = 400;
    private final int progressHeight = 25;

    @SuppressWarnings( {"FieldCanBeLocal", "UnusedDeclaration"})
    private PropertyChangeSupport propertyChanges = new PropertyChangeSupport(this);

    private JProgressBar progressBar;
    private JButton cancelButton;
    private JPanel buttonPanel;

    private GenericAccountingSyncProcessingPanel panel;

    private String operationName;
    private boolean firstUpdate = true;

    public SyncProgressDialog(Frame parentFrame, boolean modal, String opName,
                              GenericAccountingSyncProcessingPanel syncPanel) {
        super(parentFrame, modal);
        panel = syncPanel;
        operationName = opName;
        buildUi();
        pack();
        setTitle(guiLabels.getString("CONNECTING_TO_QUICKBOOKS_PROGRESS_BAR_DIALOG_TITLE"));
    }

    /**
     * The first update turns off the indeterminate state and sets the title to the synchronizing
     * text, followed by the lowercased operation name if it is not null.
     */
    protected void updateProgress(int progress, int max) {
        if (firstUpdate) {
            progressBar.setIndeterminate(false);
            progressBar.setStringPainted(true);
            setTitle(guiLabels.getString("SYNCHRONIZING_PROGRESS_BAR_DIALOG_TITLE") +
                    ((operationName != null) ? " " + operationName.toLowerCase() : ""));
            firstUpdate = false;
        }

        // For example, progress 3 and max 10 show "3 <OF_LABEL> 10".
        progressBar.setString(progress + " " + guiLabels.getString("OF_LABEL") + " " + max);
        progressBar.setValue(progress);
        progressBar.setMaximum(max);
    }

    private void buildUi() {
        setLayout(new MigLayout("insets dialog, fill", "", "[]unrel[]"));

        progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        progressBar.setStringPainted(false);
        progressBar.setMinimumSize(new Dimension(progressWidth, progressHeight));
        add(progressBar, "grow, wrap");

        buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        // Null sizes clear any explicit size, so the button uses the sizes computed from its icon
        // and text.
        cancelButton.setMaximumSize(null);
        cancelButton.setMinimumSize(null);
        cancelButton.setPreferredSize(null);
        cancelButton.addActionListener(new CancelActionListener(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "grow");
    }

    @SuppressWarnings( {"UnusedDeclaration"})
    void onCancel(ActionEvent event) {
        panel.beginProcessing();
        closeDialog((WindowEvent) null);
    }

    /**
     * Re-enables and refocuses the parent window, then hides and disposes the dialog. The event is
     * not read, so null may be passed.
     */
    public void closeDialog(WindowEvent event) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
}
