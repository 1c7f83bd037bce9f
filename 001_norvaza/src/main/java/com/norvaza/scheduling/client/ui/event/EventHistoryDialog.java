/*
 * Shows a collection of history rows in a single-selection table inside a dialog with one close
 * button. The constructor builds the widgets first, then swaps the table's placeholder model for a
 * journal model, and finally hands the rows to that model. The close button's listener calls
 * onClose, which closes the dialog.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.gui.common.JournalTableModel;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

public class EventHistoryDialog extends SchedulingDialog{
    protected EventInformation eventInformation;
    protected JournalTableModel historyModel;
    
    private JButton closeButton;
    private JPanel buttonPanel;
    private JPanel tablePanel;
    private JScrollPane scrollPane;
    private OrderGridTable historyTable;
    
    /** Creates a new instance of EventHistoryDialog */
    public EventHistoryDialog(Frame parent, boolean modal, Collection histories) {
        super(parent, modal);
        
        // buildUi must run before initContent, which sets a model and selection mode on the table
        // that buildUi creates; reversed, historyTable would still be null.
        buildUi();
        initContent();
        // Rows go in last, since historyModel exists only once initContent has run.
        historyModel.setRows(histories);
    }

    private void initContent() {
        setTitle(labels.getString("EVENT_HISTORY_DIALOG_TITLE"));
        // Positioning here works from the size that pack gave the dialog in buildUi.
        setLocationRelativeTo(parent);
        historyModel = new JournalTableModel(labels);
        historyTable.setModel(historyModel);
        historyTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    
    private void buildUi() {

        buttonPanel = new JPanel();
        closeButton = new JButton();
        tablePanel = new JPanel();
        scrollPane = new JScrollPane();
        historyTable = new OrderGridTable();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        closeButton.setText(labels.getString("CLOSE_BUTTON_LABEL"));
        closeButton.setMinimumSize(new Dimension(80, 32));
        closeButton.setPreferredSize(new Dimension(80, 32));
        closeButton.addActionListener(new CloseButtonListener(this));
        buttonPanel.add(closeButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Placeholder four-by-four model with blank cells, replaced by the journal model in
        // initContent before any rows are loaded.
        historyTable.setModel(new DefaultTableModel(new Object[][] {
                { null, null, null, null }, { null, null, null, null },
                { null, null, null, null }, { null, null, null, null } },
                new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        scrollPane.setViewportView(historyTable);

        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        // The scroll pane fills the panel between container gaps in both directions, starting at
        // 708 by 202 and able to grow up to Short.MAX_VALUE.
        tablePanelLayout.setHorizontalGroup(tablePanelLayout
            .createParallelGroup(GroupLayout.LEADING)
            .add(
                tablePanelLayout
                    .createSequentialGroup()
                    .addContainerGap()
                    .add(scrollPane, GroupLayout.DEFAULT_SIZE, 708,
                        Short.MAX_VALUE).addContainerGap()));
        tablePanelLayout.setVerticalGroup(tablePanelLayout
            .createParallelGroup(GroupLayout.LEADING)
            .add(
                tablePanelLayout
                    .createSequentialGroup()
                    .addContainerGap()
                    .add(scrollPane, GroupLayout.DEFAULT_SIZE, 202,
                        Short.MAX_VALUE).addContainerGap()));

        getContentPane().add(tablePanel, BorderLayout.CENTER);

        pack();
    }
    
    /**
     * Called by CloseButtonListener when the close button fires; the event itself is not used.
     */
    final void onClose(ActionEvent event) {
        closeDialog();
    }
}
