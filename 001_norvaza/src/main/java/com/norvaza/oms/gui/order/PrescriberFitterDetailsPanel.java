package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SelectedItemCellEditor;
import com.norvaza.oms.gui.common.UserComboBoxEditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Dialog panel that displays prescriber and fitter information.
 */
public class PrescriberFitterDetailsPanel extends ResultPanel implements PropertyChangeListener {
    /**
     * Loaded once, when the class is initialised, and shared by all instances.
     */
    private static final ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

    // Incidentals
    protected MainWindowActions navigator;
    protected Client client;
    protected ClientOrder order;
    protected AidOrderTableModel4 prescriberTableModel;
    protected Object[] cachedRows;

    // Callback Function
    protected ResultCallback callback;

    // Selections
    protected boolean activeOnly;

    /**
     * Holds both User and ReferralSource entries. They are used to keep already assigned but
     * inactive prescribers selectable.
     */
    protected Set prescribers;
    /**
     * Already assigned deliverers, kept so that inactive ones still appear in the editor.
     */
    protected Set<User> deliverers;

    protected TableRowSorter<AidOrderTableModel4> rowSorter;

    /**
     * Creates new PrescriberFitter details panel dialog.
     * @param navigator MainWindowActions
     * @param client Client
     * @param order Order
     * @param editable boolean
     * @param callback ResultCallback
     */
    public PrescriberFitterDetailsPanel(MainWindowActions navigator, Client client, ClientOrder order, boolean editable, ResultCallback callback) {
        // Store incidentals
        this.navigator = navigator;
        this.client = client;
        this.order = order;
        this.callback = callback;

        // Both sets must exist before loadUsers fills them. loadUsers must also run before the
        // editors are built, because the editors consult them.
        prescribers = new HashSet();
        deliverers = new HashSet();
        loadUsers();

        // Initialize the GUI
        initComponents();

        // Displays the order id if there is no invoice number
        if (this.order.getInvoiceNumber() == null) {
            // initComponents wrote String.valueOf of a null invoice number, which is the text
            // "null". It is replaced here by the order id.
            transactionIdValue.setText(String.valueOf(this.order.getOrderId()));
        }

        // Determine whether the user is authorized to update information
        boolean accessAllowed = this.navigator.getCurrentUser().hasPrivilege(44L);
        // The update button and the active-only checkbox are enabled only with privilege 44.
        updateButton.setEnabled(accessAllowed);
        activeOnlyCheckBox.setEnabled(accessAllowed);

        // Determine whether to show only active prescribers/fitters
        activeOnly = activeOnlyCheckBox.isSelected();

        // Create the prescriber table model
        prescriberTableModel = new AidOrderTableModel4(labels, this.order, editable);
        // Replaces the placeholder model. With JTable's default column creation, setModel rebuilds
        // the columns, so the cell editors must be set afterwards.
        ordersTable.setModel(prescriberTableModel);

        // Set the prescriber & fitter combo cell editors
        setPrescriberEditor(ordersTable, 1, activeOnly);
        // Column 1 holds prescribers and column 2 holds deliverers.
        setDelivererEditor(ordersTable, 2, activeOnly);
        // Pass the current order to the table
        ( (OrderGridTable) ordersTable).setCurrentOrder(this.order);

        // Create the row sorter
        rowSorter = new TableRowSorter<>(prescriberTableModel);

        // The sorter must be installed before the keys are set and the sort runs.
        ordersTable.setRowSorter(rowSorter);
        List sortKeys = new ArrayList();
        // Sort columns based off of display indexes
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        // SortKey columns are model indexes. Column 1 only breaks ties in column 0, and column 2
        // only breaks ties in column 1.
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
        rowSorter.setSortKeys(sortKeys);
        // Sorts immediately so the first display is already ordered.
        rowSorter.sort();

        // Add ourselves as a listener to the order:
        this.order.addPropertyChangeListener(this);

        // Refresh the panel
        propertyChange(null);

    }

    /**
     * Sets the prescriber editor.
     * @param table JTable
     * @param column int
     * @param activeOnly boolean
     */
    private void setPrescriberEditor(JTable table, int column, boolean activeOnly) {
        ArrayList possibilities = new ArrayList();
        // Add the prescribers of the branch
        Iterator prescribers = (OMSClient.getGlobalSettings().getBranchUsers()).iterator();
        while (prescribers.hasNext()) {
            User user = (User) prescribers.next();
            // Equivalent to (prescriber and (active or not activeOnly)) or (inactive and already
            // assigned). The second case does not require isPrescriber.
            if ( ((user.isPrescriber() && (activeOnly && user.isActive() ? true : !activeOnly) || (!user.isActive() && this.prescribers.contains(user))))) {
                possibilities.add(user);
            }
        }

        // If audiologists are to be treated as prescribers
        // then add active audiologists onto the prescriber picklist as well as
        // any inactive ones from the prescriber set.
        if (OMSClient.isAudiologistReferralAsProvider()) {
            // Referrer type 1 is also where loadUsers looks up non-user prescribers. Both places
            // must use the same type.
            Collection v = OMSClient.getGlobalSettings().getReferrerType(1L).getReferralSources();
            if (v != null) {
                for (Iterator iterator = v.iterator() ; iterator.hasNext() ;) {
                    ReferralSource referralSource = (ReferralSource) iterator.next();
                    // Active sources are always listed. Inactive sources are listed when
                    // activeOnly is off or when they are already assigned.
                    if (referralSource.isActive() || (!activeOnly || this.prescribers.contains(referralSource))) {
                        possibilities.add(referralSource);
                    }
                }
            }
        }

        // Sort before adding to the combo box
        Collections.sort(possibilities);
        // Create the combo editor
        ComboBoxCellEditor editor = new SelectedItemCellEditor(possibilities.toArray());

        // Add the cell editor
        table.getColumnModel().getColumn(column).setCellEditor(editor);
    }

    /**
     * Sets the deliverer editor
     * @param table JTable
     * @param column int
     * @param activeOnly boolean
     */
    private void setDelivererEditor(JTable table, int column, boolean activeOnly) {
        // Start with just the selection of users from branch
        ArrayList users = new ArrayList();
        // Get all users from the branch.
        Iterator possibleUsers = OMSClient.getGlobalSettings().getBranchUsers().iterator();
        while (possibleUsers.hasNext()) {
            User user = (User) possibleUsers.next();
            // Practitioners that pass the active check are listed. Inactive users already assigned
            // as deliverers are listed even if they are not practitioners.
            if ( ( (activeOnly && user.isActive() ? true : !activeOnly) && user.isPractitioner()) || (! (user.isActive()) && deliverers.contains(user))) {
                users.add(user);
            }
        }

        // Users are sorted by their natural ordering before being handed to the editor.
        Collections.sort(users);
        // Create the combo editor
        UserComboBoxEditor editor = new UserComboBoxEditor(users.toArray());

        // Add the cell editor
        table.getColumnModel().getColumn(column).setCellEditor(editor);
    }

    /**
     * Collects the prescribers and fitters already set on the order's aid orders, so that
     * inactive ones can still be offered in the editors.
     */
    private void loadUsers() {
        Iterator it = order.getAidOrders().iterator();
        while (it.hasNext()) {
            NewAidOrder aidOrder = (NewAidOrder) it.next();

            // An id of 0 or below means no prescriber was set, so the aid order is skipped.
            if (aidOrder.getPrescriberId() > 0) {
                int prescriberType = aidOrder.getPrescriberType();
                long prescriberId = aidOrder.getPrescriberId();
                // Type 1 is a user in the client's branch. Any other type is looked up as a
                // referral source.
                if (prescriberType == 1) {
                    // The lookup uses the client's branch id, not the branch of the logged-in
                    // user.
                    User prescriber = settings.getUser(new UserID(client.getBranchId(), prescriberId));
                    prescribers.add(prescriber);
                } else {
                    // Otherwise the prescriber is a referral source
                    ReferralSource referralSource = settings.getReferrerType(1L)
                        .getReferralSource(prescriberId);
                    prescribers.add(referralSource);
                }
            }

            // Skip aid orders with no deliverer
            if (aidOrder.getDeliveredById() > 0) {
                long deliveredBy = aidOrder.getDeliveredById();
                // Deliverers are always users from the client's branch.
                User deliverer = settings.getUser(new UserID(client.getBranchId(), deliveredBy));
                deliverers.add(deliverer);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        headerPanel = new JPanel();
        clientNameLabel = new JLabel();
        clientNameValue = new JLabel();
        transactionIdLabel = new JLabel();
        transactionIdValue = new JLabel();
        activeOnlyCheckBox = new JCheckBox();
        tablePanel = new JPanel();
        scrollPane = new JScrollPane();
        ordersTable = new OrderGridTable();
        buttonPanel = new ResultPanel();
        updateButton = new JButton();
        cancelButton = new JButton();

        // 850 by 600 pixels is the preferred size.
        setPreferredSize(new Dimension(850, 600));
        setLayout(new GridBagLayout());

        mainPanel.setLayout(new GridBagLayout());

        headerPanel.setLayout(new GridBagLayout());

        clientNameLabel.setText(labels.getString("CLIENT_NAME_LABEL"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 10);
        headerPanel.add(clientNameLabel, gridBagConstraints1);

        clientNameValue.setFont(new Font("Dialog", Font.PLAIN, 12));
        clientNameValue.setText(client.getSurname() + ", " + client.getGivenName());
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 3;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 0, 0, 50);
        headerPanel.add(clientNameValue, gridBagConstraints2);

        transactionIdLabel.setText(labels.getString("TRANSACTION_ID_LABEL"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(0, 0, 0, 10);
        headerPanel.add(transactionIdLabel, gridBagConstraints3);

        transactionIdValue.setFont(new Font("Dialog", Font.PLAIN, 12));
        transactionIdValue.setText(String.valueOf(order.getInvoiceNumber()));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(0, 0, 0, 50);
        headerPanel.add(transactionIdValue, gridBagConstraints4);

        // Starts selected, so the constructor's first editor build uses active entries only.
        activeOnlyCheckBox.setSelected(true);
        activeOnlyCheckBox.setText(labels.getString("SHOW_ACTIVE_PRESCRIBERS_FITTERS_ONLY_LABEL"));
        activeOnlyCheckBox.setIconTextGap(5);
        activeOnlyCheckBox.addActionListener(new PrescriberFitterActiveOnlyListener(this));

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 4;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        headerPanel.add(activeOnlyCheckBox, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(10, 5, 10, 10);
        mainPanel.add(headerPanel, gridBagConstraints6);

        tablePanel.setBorder(BorderFactory.createTitledBorder(labels.getString("AID_ORDERS_PANEL_TITLE")));
        tablePanel.setLayout(new GridBagLayout());

        // Placeholder model only. The constructor replaces it with AidOrderTableModel4.
        ordersTable.setModel(new DefaultTableModel(new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        scrollPane.setViewportView(ordersTable);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        tablePanel.add(scrollPane, gridBagConstraints7);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        gridBagConstraints8.weightx = 0.7;
        gridBagConstraints8.weighty = 0.9;
        gridBagConstraints8.insets = new Insets(0, 5, 10, 5);
        mainPanel.add(tablePanel, gridBagConstraints8);

        tablePanel.getAccessibleContext().setAccessibleName("");
        updateButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
        updateButton.setText(labels.getString("UPDATE_BUTTON"));
        updateButton.addActionListener(new PrescriberFitterUpdateListener(this));

        buttonPanel.add(updateButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(labels.getString("CANCEL_BUTTON"));
        // Setting the sizes to null lets the look and feel compute them again.
        cancelButton.setMaximumSize(null);
        cancelButton.setMinimumSize(null);
        cancelButton.setPreferredSize(null);
        cancelButton.addActionListener(new PrescriberFitterCancelListener(this));

        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
        gridBagConstraints112.gridx = 0;
        gridBagConstraints112.gridy = 3;
        gridBagConstraints112.gridwidth = 2;
        gridBagConstraints112.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints112.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints112.weightx = 1.0;
        mainPanel.add(buttonPanel, gridBagConstraints112);

        GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
        gridBagConstraints82.fill = GridBagConstraints.BOTH;
        gridBagConstraints82.weightx = 1.0;
        gridBagConstraints82.weighty = 1.0;
        gridBagConstraints82.insets = new Insets(10, 10, 10, 10);
        add(mainPanel, gridBagConstraints82);

    }

    // Variables declaration
    private JLabel clientNameLabel;
    private JLabel clientNameValue;
    private JLabel transactionIdLabel;
    private JLabel transactionIdValue;
    private ResultPanel buttonPanel;
    private JButton updateButton;
    private JButton cancelButton;
    protected JCheckBox activeOnlyCheckBox;
    private JPanel mainPanel;
    private JPanel headerPanel;
    private JPanel tablePanel;
    private JScrollPane scrollPane;
    private JTable ordersTable;
    // End of variables declaration

    /**
     * Handles property changes of the order; nothing needs to be refreshed.
     * @param evt PropertyChangeEvent
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

    }

// Primary (Show Active Prescribers/Fitters)
    /**
     * Selects or deselects inactive prescribers/fitters.
     * @param evt ActionEvent
     */
    final void onActiveOnlyToggled(final ActionEvent evt) {
        // Set the prescriber active only and refresh
        activeOnly = activeOnlyCheckBox.isSelected();

        // The editors are rebuilt from scratch with the new flag. The tracked sets still add back
        // assigned inactive entries.
        setPrescriberEditor(ordersTable, 1, activeOnly);
        setDelivererEditor(ordersTable, 2, activeOnly);

        // The cast depends on the model installed in the constructor.
        AidOrderTableModel4 model = (AidOrderTableModel4) ordersTable.getModel();
        model.reloadAidOrders();
    }

// Secondary (Update)
    /**
     * Initiate order update.
     * @param evt ActionEvent
     */
    final void onUpdate(final ActionEvent evt) {
        if (settings.getInputField(24L).getRequiredStatus() == 2L && !order.isDraft()) {
            // Only a message. The save below still proceeds after it is dismissed.
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("EDIT_PRESCRIBER_FITTER_DETAILS_MESSAGE"),
                labels.getString("EDIT_PRESCRIBER_FITTER_DETAILS_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
        }
        // Disable the update button
        updateButton.setEnabled(false);
        // The button stays disabled until handleError re-enables it or handleSuccess closes the
        // panel. This panel is the save callback.
        navigator.saveOrder(order, (ResultCallback) this);
    }

// Tertiary (Cancel)
    /**
     * Close the panel.
     * @param evt ActionEvent
     */
    final void onCancel(final ActionEvent evt) {
        // Closes without saving and without calling the callback.
        order.removePropertyChangeListener(this);
        navigator.closeComponent((Component) this);
    }

    /**
     * The order was saved so close the panel.
     * @param result Object
     */
    @Override
    public void handleSuccess(Object result) {
        // Close this component.
        order.removePropertyChangeListener(this);
        navigator.closeComponent((Component) this);

        // Fire the callback function.
        if (callback != null) {
            // The panel is closed before the callback runs. A null callback is skipped.
            callback.handleSuccess(result);
        }
    }

    /**
     * Called when the order could not be saved.
     */
    @Override
    public void handleError() {
        // Re-enable the update button.
        updateButton.setEnabled(true);
    }

}
