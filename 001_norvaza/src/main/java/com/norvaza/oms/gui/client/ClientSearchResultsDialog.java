package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

/**
 * Displays the clients that match the search criteria specified by the user.
 */
public class ClientSearchResultsDialog extends OMSDialog {
    /**
     * Keeps track of whether or not a client was chosen.
     */
    static boolean clientSelected;
    /**
     * The Client MVC controller.
     */
    protected MainWindowActions controller;
    /**
     * Data sorter for the results table.
     */
    protected TableRowSorter<ClientListTableModel> rowSorter;

    private JButton cancelButton;
    /**
     * Package-private so SearchResultsSelectionListener can enable or disable it from the same package.
     */
    JButton continueButton;
    private JLabel statusLabel;
    private JPanel footerPanel;
    private JPanel continuePanel;
    private JPanel tablePanel;
    private JScrollPane tableScrollPane;
    /**
     * Package-private because the selection listener reads its selected row count.
     */
    DataGridTable resultsTable;

    /**
     * Constructs a <code>ClientSearchResultsDialog</code> instance.
     *
     * @param parent     The parent window frame.
     * @param modal      Modal or modeless.
     * @param controller The OMS Client MVC controller.
     * @param clients    The list of matching clients.
     */
    public ClientSearchResultsDialog(final Frame parent, final boolean modal, final
    MainWindowActions controller, final Set clients) {
        // Initialize the underlying dialog object.
        super(parent, modal);

        this.controller = controller;

        // Creates resultsTable and the other widgets, so it must run before anything below touches
        // them.
        initComponents();

        // No client has yet been selected.
        clientSelected = false;

        // Set up the table model.
        final ClientListTableModel model = new ClientListTableModel(guiLabels);
        // Replaces the four-column placeholder model installed by initComponents.
        resultsTable.setModel(model);

        // Apply the display format provided by the controller.
        resultsTable.setLookupMap(this.controller.getNextAppointmentMap());

        // Tell the table about the client results.
        model.setClients(clients);

        // Set the column widths.
        resultsTable.getColumnModel().getColumn(0).setPreferredWidth(150);
        // Widths index columns 0, 1, 2 and 5, so the client model needs at least six columns;
        // columns 3 and 4 keep their default width.
        resultsTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        resultsTable.getColumnModel().getColumn(2).setPreferredWidth(120);
        resultsTable.getColumnModel().getColumn(5).setPreferredWidth(300);

        // Allow only one item selection at a time.
        final ListSelectionModel selectionModel = resultsTable.getSelectionModel();
        // With single selection, getSelectedRow in onContinue identifies exactly one client.
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Enables Continue only while a row is selected and the user holds privilege 31.
        selectionModel.addListSelectionListener(new SearchResultsSelectionListener(this));

        // Sort by the first column by default.
        rowSorter = new TableRowSorter<ClientListTableModel>(model);
        // Sorts ascending on model column 0 before the sorter is attached to the table.
        final List listColumnSortKeys = new ArrayList();
        listColumnSortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        rowSorter.setSortKeys(listColumnSortKeys);
        rowSorter.sort();

        // The count is the size of the incoming set, e.g. 3 clients gives "3 " followed by the
        // label text.
        statusLabel.setText(clients.size() + " " + guiLabels.getString("CLIENTS_FOUND_MESSAGE"));
        // From here on, view rows can differ from model rows, which is why onContinue converts the
        // index.
        resultsTable.setRowSorter(rowSorter);
    }

    /**
     * Checks if a client was selected from the search results.
     *
     * @return  <code>true</code> if a client was selected, <code>false</code>
     *          otherwise.
     */
    public static boolean isClientSelected() {
        // Static, so it is shared by every instance: each constructor resets it to false and the
        // last Continue or Cancel decides it.
        return clientSelected;
    }

    /**
     * Initializes the GUI components.
     */
    private void initComponents() {
        // GUI component declaration
        footerPanel = new JPanel();
        cancelButton = new JButton();
        statusLabel = new JLabel();
        tablePanel = new JPanel();
        tableScrollPane = new JScrollPane();
        resultsTable = new DataGridTable();
        continuePanel = new JPanel();
        continueButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(guiLabels.getString("SEARCH_RESULTS_TITLE"));
        // Routes the close box through closeDialog so the parent is re-enabled as on Cancel;
        // clientSelected is left as it is.
        addWindowListener(new SearchResultsWindowCloseListener(this));
        getContentPane().setLayout(new GridBagLayout());

        footerPanel.setRequestFocusEnabled(false);
        footerPanel.setLayout(new GridBagLayout());

        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.setPreferredSize(new java.awt.Dimension(75, 32));
        cancelButton.addActionListener(new SearchResultsCancelListener(this));

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START; // Align to left
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        footerPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        footerPanel.add(statusLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        // Footer is at column 1 of row 1, to the right of the continue panel at column 0; the
        // table above spans both columns.
        getContentPane().add(footerPanel, gridBagConstraints);

        tablePanel.setMinimumSize(new java.awt.Dimension(950, 400));
        tablePanel.setPreferredSize(new java.awt.Dimension(950, 400));
        tablePanel.setLayout(new GridBagLayout());

        tableScrollPane.setMaximumSize(null);
        tableScrollPane.setMinimumSize(null);

        // Placeholder model only; the constructor swaps in the client model right after this
        // method returns.
        resultsTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        resultsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        resultsTable.setMaximumSize(null);
        resultsTable.setMinimumSize(null);
        resultsTable.setPreferredScrollableViewportSize(new java.awt.Dimension(768, 96));
        resultsTable.setPreferredSize(null);
        resultsTable.addMouseListener(new TableDoubleClickListener(this));
        tableScrollPane.setViewportView(resultsTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        tablePanel.add(tableScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        getContentPane().add(tablePanel, gridBagConstraints);

        continuePanel.setRequestFocusEnabled(false);
        continuePanel.setLayout(new GridBagLayout());

        // The icon path comes from the label bundle and resolves against this class; a missing
        // resource makes the ImageIcon constructor throw.
        continueButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        continueButton.setText(guiLabels.getString("CONTINUE_BUTTON"));
        // Starts disabled and is enabled only by the selection listener.
        continueButton.setEnabled(false);
        continueButton.addActionListener(new ContinueButtonListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        continuePanel.add(continueButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        getContentPane().add(continuePanel, gridBagConstraints);

        pack();
    } // End of initComponents.

    /**
     * Called when the Cancel button is clicked.
     *
     * @param event The action event.
     */
    void onCancel(final ActionEvent event) {
        clientSelected = false;
        closeDialog(null);
    }

    /**
     * Closes the dialog.
     *
     * @param event The <code>WindowEvent</code> that triggered this method, or
     * <code>null</code> if the dialog was closed programatically.
     */
    void closeDialog(final WindowEvent event) {
        // The event argument is unused and may be null.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Handles a double-click on an item in the table. For users that have the
     * required privilege, it will be interpreted as a click on the Continue
     * button.
     *
     * @param event The mouse event.
     */
    void handleTableClick(final MouseEvent event) {
        // Same privilege as the selection listener, so double-click and Continue have the same
        // access.
        if ((event.getClickCount() == 2) && (controller.getCurrentUser().hasPrivilege(31L))) { // Double click
            onContinue(null);
        }
    }

    /**
     * Called when the Continue button is clicked.
     *
     * @param event The action event.
     */
    final void onContinue(final ActionEvent event) {
        // Get the currently selected client ID and look it up.
        final int rowIndex = rowSorter.convertRowIndexToModel(resultsTable.getSelectedRow());
        // Requires a selected row: with none, getSelectedRow is -1 and the conversion throws
        // IndexOutOfBoundsException.
        final TargetedClientInformation client =
                ((ClientListTableModel) resultsTable.getModel()).getClient(rowIndex);
        // The client dialog is keyed by both branch and id.
        final ClientID clientId = new ClientID(client.getBranchId(), client.getId());

        // Show the client dialog.
        controller.showClientDialog(client.toString(), clientId, null);
        // Set only after showClientDialog returns; if it throws, the flag stays false and the
        // dialog stays open.
        clientSelected = true;
        closeDialog(null);
    } // End of onContinue.
}
