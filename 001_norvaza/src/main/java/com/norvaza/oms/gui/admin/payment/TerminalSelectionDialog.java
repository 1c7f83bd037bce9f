/*
 * A dialog that lists terminal names in one column sorted ascending and lets the user pick one.
 * The constructor loads the names, selects the first sorted row and sets selectedTerminal to the
 * name shown there, so it expects at least one terminal. Mouse presses change selectedTerminal; OK
 * takes the current table selection, sets selectionConfirmed and closes; Cancel closes and leaves
 * selectionConfirmed false. Callers read both public fields once the dialog has closed.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class TerminalSelectionDialog extends OMSDialog {
    /**
     * Width of the table's scroll pane, whose height is fixed at 200.
     */
    private static final int PREFERRED_WIDTH = 300;

    /**
     * Chosen name; it starts as the first sorted name and changes on each row press and on OK.
     */
    public String selectedTerminal;
    /**
     * Only OK sets this, and it is the only way to tell OK from Cancel, since selectedTerminal is
     * already set either way.
     */
    public boolean selectionConfirmed = false;

    /**
     * Names in model order; the row indexes the sorter returns are mapped back into this array.
     */
    private String[] terminals;
    private ResultPanel contentPanel;
    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    /**
     * Package-private so TerminalKeyListener can check whether it is enabled.
     */
    JButton okButton;
    private JButton cancelButton;
    private OrderGridTable terminalTable;

    private TerminalTableModel tableModel;

    private TableRowSorter rowSorter;

    public TerminalSelectionDialog(Frame parent, boolean modal, String[] terminals) {
        super(parent, modal);

        this.terminals = terminals;

        initComponents();

        setTerminals(terminals);
        terminalTable.setRowSelectionInterval(0,0);
        // The view row is converted to a model row because sorting reorders the display. For
        // example, with terminals {"T2", "T1"}, view row 0 shows "T1", its model index is 1, and
        // selectedTerminal becomes "T1".
        int rowIdx = rowSorter.convertRowIndexToModel(0);
        selectedTerminal = this.terminals[rowIdx];

        // selectedTerminal is now set, so OK becomes enabled.
        updateOkButton();
    }

    private void initComponents() {
        setTitle(guiLabels.getString("SELECT_TERMINAL_DIALOG_TITLE"));

        // set the layout
        setLayout(new MigLayout("insets dialog, fill", "", "[][][]"));

        contentPanel = new ResultPanel(new MigLayout(""));

        tableModel = new TerminalTableModel(guiLabels);
        terminalTable = new OrderGridTable();
        scrollPane = new JScrollPane();

        terminalTable.setModel(tableModel);
        // Single selection keeps the table selection to one terminal.
        terminalTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        terminalTable.getTableHeader().setReorderingAllowed(false);
        terminalTable.addMouseListener(new TerminalMouseListener(this));
        terminalTable.addKeyListener(new TerminalKeyListener(this));

        rowSorter = new TableRowSorter<TypedTableModel>(tableModel);
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(TerminalTableModel.TERMINAL_COLUMN, SortOrder.ASCENDING));
        rowSorter.setSortKeys(sortKeys);
        // The sorter is sorted before being attached, so the first view row is already the lowest
        // name when the constructor selects it.
        rowSorter.sort();
        terminalTable.setRowSorter(rowSorter);
        scrollPane.setViewportView(terminalTable);
        scrollPane.setPreferredSize(new Dimension(PREFERRED_WIDTH, 200));
        contentPanel.add(scrollPane, "grow, wrap");
        add(contentPanel, "wrap");

        // create the buttons in their own panel
        buttonPanel = new JPanel(new MigLayout("center, insets 10 0 0 0"));

        okButton = new JButton();
        okButton.setIcon(new ImageIcon(getClass().getResource(
                guiLabels.getString("BUTTON_CONTINUE_ICON"))));
        okButton.setText(guiLabels.getString("OK_BUTTON"));
        okButton.addActionListener(this::onOk);
        buttonPanel.add(okButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(
                guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(this::onCancel);
        buttonPanel.add(cancelButton);

        // add the button panel
        add(buttonPanel, "span 3, grow");

        setResizable(false);
        // A focused JTable binds Enter to moving to the next row, so TerminalKeyListener handles
        // Enter on the table as well.
        getRootPane().setDefaultButton(okButton);

        // selectedTerminal is still null here, so OK starts disabled.
        updateOkButton();

        // pack enlarges a window to its minimum size, so a zero minimum lets the dialog take its
        // preferred size.
        this.setMinimumSize(new Dimension(0, 0));

        pack();
    }

    private void onOk(ActionEvent evt) {
        int viewRow = terminalTable.getSelectedRow();
        // With no selected row, the value chosen earlier is kept, and the selection is still
        // confirmed.
        if (viewRow >= 0) {
            selectedTerminal = terminals[rowSorter.convertRowIndexToModel(viewRow)];
        }
        selectionConfirmed = true;

        close(null);
    }

    /**
     * Maps the pressed point to a view row, and that row to the model row that indexes terminals.
     */
    protected void onRowSelected(MouseEvent evt) {
        java.awt.Point point = evt.getPoint();

        int row = terminalTable.rowAtPoint(point);

        //translate row to model
        row = rowSorter.convertRowIndexToModel(row);

        selectedTerminal = terminals[row];

        updateOkButton();
    }

    /**
     * Keeps this array and the model's array the same, so one model index is valid in both.
     */
    private void setTerminals(String[] terminals) {
        this.terminals = terminals;

        tableModel.setTerminals(terminals);
    }

    private void onCancel(java.awt.event.ActionEvent evt) {
        close(null);
    }

    /**
     * Prepare for dialog close by re-enabling parent and setting that it as the focused window.
     */
    private void close(java.awt.event.WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();

        setVisible(false);
        dispose();
    }

    /**
     * Re-checks whether OK should be enabled.
     */
    public void onPropertyChange(PropertyChangeEvent event) {
        updateOkButton();
    }

    /**
     * OK is enabled exactly when a terminal has been chosen.
     */
    private void updateOkButton() {
        okButton.setEnabled(selectedTerminal != null);
    }

    // gives the key listener access to the private OK handler
    static void confirm(TerminalSelectionDialog dialog, ActionEvent evt) {
        dialog.onOk(evt);
    }
}
