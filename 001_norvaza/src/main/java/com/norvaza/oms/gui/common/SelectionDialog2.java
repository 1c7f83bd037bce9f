package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A dialog window, modal or modeless as built, that allows user to do something with the table
 * displayed in the dialog window.
 */
public class SelectionDialog2 extends OMSDialog
{
    /**
     * Static, so every instance shares the last OK result. Read it after the dialog closes.
     * Pressing OK with no row selected sets it to null.
     */
    protected static Object selectedItem;                                       // The Object corresponding to the selected row in the table

    /**
     * Static and shared. The constructor resets it to true, and only the OK path sets it false, so
     * Cancel and closing the window both leave it true.
     */
    public static boolean actionCancelled = true;                               // Indicates if the dialog action was cancelled by the user

    public final MainWindowActions context;                                     // The context the dialog was invoked from defined by the MainWindowActions interface

    public final ResourceBundle labels;

    private TypedTableModel tableModel;

    TableRowSorter<TableModel> rowSorter;                                       // The sorter used by the table

    protected final boolean requireSelection;                                   // Indicates if a selection is required for the dialog interaction to proceed

    protected JTable table;                                                     // The table to be used in the selection dialog

    private TableSearchFilter searchField;

    private boolean searchEnabled;

    public FilterableTablePanel searchPanel;                                    // The panel which contains both the filter search box as well as the data grid table

    protected JButton okButton;

    private JButton cancelButton;

    protected JPanel buttonPanel;

    /**
     * Creates new form SelectionDialog
     */
    public SelectionDialog2(Window proDialog, MainWindowActions context, String title, boolean modal, boolean requireSelection, boolean searchEnabled)
    {
        super(proDialog, modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);

        this.context = context;

        this.labels = OMSClient.loadLabels();

        setTitle(title);

        this.requireSelection = requireSelection;

        this.searchEnabled = searchEnabled;

        // Must run first: table, searchField and okButton are all read from the components it
        // builds.
        initComponents();

        this.table = searchPanel.getTable();

        this.searchField = searchPanel.getSearchField();

        // Enter in any child that has no binding of its own presses OK.
        getRootPane().setDefaultButton(okButton);               // Set the default button for the dialog

        searchField.requestFocus();

        // Replaces the table's own Enter binding, so Enter confirms the choice instead of moving
        // to the next row.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
        table.getActionMap().put("Enter", new EnterKeyAction(this));

        table.addMouseListener(new DoubleClickAdapter(this));

        // OK starts disabled. This enables it at once when no selection is required.
        validateSelections();

        // Resets the shared flag so an earlier dialog's OK result does not carry over.
        actionCancelled = true;
    }

    /**
     * Sets the table to allow multiple rows to be selected.
     */
    public void enableMultipleSelection()
    {
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * selectedRow is a view index; null or negative selects nothing. Each call adds another
     * selection listener and another sorter listener.
     */
    public void setTableModel(final TypedTableModel model, Integer selectedRow)
    {
        tableModel = model;

        rowSorter = new TableRowSorter<>(model);

        table.setModel(model);

        table.setRowSorter(rowSorter);

        ((DataGridTable) table).setCurrentTitle(OMSClient.getGeneralSetting("RECENT_INTERACTIONS_IN_DAYS", "90"));

        ((DataGridTable) table).setLookupMap(context.getNextAppointmentMap());

        ((DataGridTable) table).setAddressFormatter((AddressFormatter) OMSClient.getSpringContext().getBean("addressFormatter"));

        table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));

        if (selectedRow != null && selectedRow > -1)
        {
            // Must be below the table's row count, or setRowSelectionInterval throws
            // IllegalArgumentException.
            table.setRowSelectionInterval(selectedRow, selectedRow);
            table.scrollRectToVisible(new Rectangle(table.getCellRect(selectedRow, 0, true)));
        }

        // The search box filters through this same sorter. Table indices are view indices and must
        // be converted to reach the model.
        searchField.setRowSorter(rowSorter);

        // Added after the initial selection, so only later sorting or filtering triggers it.
        rowSorter.addRowSorterListener(new SorterChangeListener(this));
    }

    static public Object getSelectedItem()
    {
        return selectedItem;
    }

    /**
     * Sets the selected object for this dialog.
     */
    static public void setSelectedItem(Object object)
    {
        SelectionDialog2.selectedItem = object;
    }

    /**
     * Returns the items in view order, each converted through the sorter to its model row. The
     * list is empty when nothing is selected.
     */
    public List<Object> getSelectedItems()
    {
        List<Object> list = new ArrayList<>();

        int[] rows = table.getSelectedRows();

        for (int i = 0; i < rows.length; i++)
        {
            int convertedRow = rowSorter.convertRowIndexToModel(rows[i]);

            list.add(tableModel.getItemAt(convertedRow));
        }

        return list;
    }

    /**
     * Validates the selection conditions to enable or disable the OK Button.
     */
    protected void validateSelections()
    {
        // When a selection is required, OK is enabled only while some row is selected;
        // getSelectedRow returns -1 for none.
        okButton.setEnabled(!requireSelection || (requireSelection && table.getSelectedRow() > -1));
    }

    /**
     * Returns true if the action taken by the operator was cancelled.
     */
    static public boolean isActionCancelled()
    {
        return actionCancelled;
    }

    public void prefillSearch(String searchStr)
    {
        searchPanel.getSearchField().setText(searchStr);
    }

    private void initComponents()
    {
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        searchPanel = new FilterableTablePanel(new DataGridTable(), OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"), searchEnabled);

        setResizable(false);
        addWindowListener(new WindowCloseAdapter(this));

        getContentPane().setLayout(new GridBagLayout());

        buttonPanel.setMinimumSize(new Dimension(170, 50));
        buttonPanel.setPreferredSize(new Dimension(170, 50));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        okButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        okButton.setText(labels.getString("OK_BUTTON"));
        // Disabled here; validateSelections in the constructor sets its real starting state.
        okButton.setEnabled(false);
        okButton.setNextFocusableComponent(cancelButton);
        okButton.addActionListener(new SelectionDialog2OkListener(this));

        buttonPanel.add(okButton);

        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(labels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ButtonActionForwarder(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstrains = new GridBagConstraints();
        gridBagConstrains.gridx = 0;
        gridBagConstrains.gridy = 2;
        gridBagConstrains.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstrains.weightx = 1;
        getContentPane().add(buttonPanel, gridBagConstrains);

        GridBagConstraints gridBagConstrains3 = new GridBagConstraints();
        gridBagConstrains3.gridx = 0;
        gridBagConstrains3.gridy = 0;
        gridBagConstrains3.fill = GridBagConstraints.BOTH;
        gridBagConstrains3.weightx = 1;
        gridBagConstrains3.weighty = 1;
        gridBagConstrains3.insets = new Insets(10, 10, 10, 10);

        getContentPane().add(searchPanel, gridBagConstrains3);

        pack();
    }

    /*
     * Closes the dialog
     */
    public void closeDialogActionPerformed()
    {
        // Closed with a result (New Quickadd's client, View All Clients), as OK closes it.
        actionCancelled = false;
        closeDialog(null);
    }

    /**
     * The cancel button listener
     */
    final void jButton2ActionPerformed(ActionEvent evt)
    {
        actionCancelled = true;

        closeDialog(null);
    }

    /**
     * The OK button listener
     */
    final void jButton1ActionPerformed(ActionEvent evt)
    {
        // Disabled first so an Enter or double click arriving before the close cannot run OK
        // twice, since both check isEnabled.
        okButton.setEnabled(false);

        actionCancelled = false;

        if (table.getSelectedRow() != -1)
        {
            // Stores only the first selected row; use getSelectedItems when multiple selection is
            // enabled.
            setSelectedItem(tableModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow())));
        } else
        {
            setSelectedItem(null);
        }

        closeDialog(null);
    }

    /**
     * Closes the selection dialog.
     */
    final void closeDialog(WindowEvent evt)
    {
        // Re-enables and refocuses the parent before the dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();

        setVisible(false);
        dispose();
    }
}
