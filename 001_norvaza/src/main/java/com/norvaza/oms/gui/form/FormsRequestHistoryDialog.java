/*
 * Shows a list of forms request state changes in a single-selection table inside a fixed-size
 * dialog. The constructor builds the components, then fills the table model from the given
 * history. The close button and the window-close event both end in closeDialog, which re-enables
 * and focuses the parent before disposing the dialog.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequestStateChange;
import com.norvaza.oms.gui.common.JournalTableModel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OrderGridTable;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

/**
 * Displays a history of status changes for a form's request
 */
public class FormsRequestHistoryDialog extends OMSDialog {

    /**
     * WIDTH and HEIGHT together form the dialog's preferred size, which is applied before pack.
     */
    public static final int WIDTH = 730;
    public static final int HEIGHT = 310;

    private JournalTableModel historyModel;
    private JButton closeButton;

    public FormsRequestHistoryDialog(Frame parent, boolean modal, List<FormsRequestStateChange> history) {
        super(parent, modal);

        // Must run before setRows because historyModel is only created inside initComponents.
        initComponents();
        setTitle(guiLabels.getString("FORMS_REQUEST_HISTORY_DIALOG_TITLE"));
        // Making Close the default button lets Enter dismiss the dialog.
        getRootPane().setDefaultButton(closeButton);

        historyModel.setRows(history);
    }

    private void initComponents() {
        setLayout(new MigLayout("insets dialog, fill", "", "[]unrel[]"));

        JScrollPane scrollPane = new JScrollPane();
        OrderGridTable table = new OrderGridTable();
        scrollPane.setViewportView(table);
        add(scrollPane, "grow");
        historyModel = new JournalTableModel(guiLabels);
        table.setModel(historyModel);
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // buttons
        JPanel buttonPanel = new JPanel(new MigLayout("center, insets dialog"));
        closeButton = new JButton();
        closeButton.setText(guiLabels.getString("CLOSE_BUTTON"));
        closeButton.setMinimumSize(new Dimension(70, 32));
        closeButton.setPreferredSize(new Dimension(70, 34));
        closeButton.addActionListener(new CloseButtonListener(this));
        buttonPanel.add(closeButton);
        add(buttonPanel, "grow, dock south");

        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        addWindowListener(new DialogWindowListener(this));
        // pack sizes the dialog from the preferred size set just above, so that size has to be set
        // first.
        pack();
    }

    /**
     * Close the dialog
     */
    protected void closeDialog(WindowEvent evt) {
        // Re-enables the parent first so that requestFocus can take effect before this dialog is
        // hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
}
