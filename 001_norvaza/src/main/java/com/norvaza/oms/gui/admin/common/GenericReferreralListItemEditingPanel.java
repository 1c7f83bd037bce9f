/*
 * Abstract base for admin screens that list items in a sortable table, with create, edit, delete
 * and refresh buttons, a quick-find field and a show-active-only box. The constructor builds the
 * widgets and lets the subclass load its item and install the table model. It then wraps that
 * model in a row sorter and wires selection, search and privilege handling. Every listener object
 * it registers is given this panel, and the package-private on* methods forward to protected
 * abstract handlers that subclasses supply. onComponentShown, onRefreshAction and handleSuccess
 * each refresh the table model.
 */
package com.norvaza.oms.gui.admin.common;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

/**
 * GUI for editing (creating, editing isActive state, and deleting) items of a list of GenericListItem objects.
 */
public abstract class GenericReferreralListItemEditingPanel extends ResultPanel {

    protected MainWindowActions dataSource;
    /**
     * Set from the table's model in the constructor and used by every refresh, filter and row
     * lookup. It is null until then.
     */
    protected AbstractSaleableTableModel tableModel = null;
    /**
     * Updated only by updateButtonStates; null when no row is selected.
     */
    protected GenericListItem selectedItem = null;
    /**
     * Mirrors the active-only check box, which starts selected. onActiveOnlyToggled keeps the two
     * in step.
     */
    protected boolean showActiveOnly = true;
    /**
     * Maps between view rows, which sorting reorders, and model rows.
     */
    protected TableRowSorter<AbstractSaleableTableModel> rowSorter;
        
    private JButton refreshButton;
    protected JCheckBox activeOnlyCheckBox;
    private JLabel quickFindLabel;
    private JPanel searchPanel;
    protected JPanel listPanel;
    private JPanel outerPanel;
    private JPanel contentPanel;
    private JScrollPane scrollPane;
    protected JTable table;
    protected ResultPanel buttonPanel;
    protected PrivilegeButton createButton;
    protected PrivilegeButton editButton;
    protected PrivilegeButton deleteButton;
    /**
     * Package-private quick-find field. This class attaches both its document filter and its
     * document listener.
     */
    TableSearchFilter searchField;

    
    /**
     * Creates item editing GUI for managing the items in a list of items that are a type of GenericListItem.
     * @param dataSource main window actions
     * @param item Item to load into the GUI.
     */
    public GenericReferreralListItemEditingPanel(MainWindowActions dataSource, GenericListItem item) {
        // The widgets must exist first, because loadItem and the lines below work on the table and
        // buttons.
        initComponents();

        this.dataSource = dataSource;
        // This runs before the subclass constructor body, so subclass fields are still at their
        // default values inside loadItem and updateValidity.
        loadItem(item); //  subclasses must implement this
        updateValidity(); // subclasses must implement this
        // loadItem must have replaced the placeholder DefaultTableModel set by initComponents with
        // an AbstractSaleableTableModel; otherwise this cast throws ClassCastException.
        tableModel = (AbstractSaleableTableModel)table.getModel();
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The sorter is bound to tableModel, so it must be created after the cast above.
        rowSorter = new TableRowSorter<AbstractSaleableTableModel>(tableModel);
        table.setRowSorter(rowSorter);
        registerSelectionListener();

        searchField.getDocument().addDocumentListener(new ReferralSearchDocumentListener(this));
        // The subclass supplies one id array, which is given to all three privilege buttons.
        long[] itemIds = this.getItemIds();
        createButton.setPrivilegeIds(itemIds);
        editButton.setPrivilegeIds(itemIds);
        deleteButton.setPrivilegeIds(itemIds);
        // Puts keyboard focus in quick find so the user can type a search at once.
        searchField.grabFocus();
    }

    protected abstract void loadItem(GenericListItem item);

    protected abstract void updateValidity();

    protected abstract boolean canDelete();

    /** Enables and disables the edit and delete button depending upon item selection and if the selected item can be deleted */
    protected void updateButtonStates() {
        // Selection indices are view rows, and convertRowIndexToModel maps them to model rows. For
        // example, with five rows sorted in reverse, view row 0 may be model row 4.
        if (table.getSelectedRow() >= 0) {selectedItem = (GenericListItem)tableModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        } else {selectedItem = null;}
        editButton.setEnabled(selectedItem != null);
        // Delete needs both a selection and canDelete(), which a subclass can base on the
        // selectedItem set just above.
        deleteButton.setEnabled(selectedItem != null && canDelete()); // Subclasses implement canDelete()
    }

    protected abstract long[] getItemIds();

    /**
     * Called from the constructor after the row sorter is installed, so selection handling can map
     * view rows through it.
     */
    protected void registerSelectionListener() {table.getSelectionModel().addListSelectionListener(new ReferralSelectionListener(this));}

    private void initComponents() {
        outerPanel = new JPanel();
        buttonPanel = new ResultPanel();
        createButton = new PrivilegeButton(OMSClient.getCurrentUser());
        editButton = new PrivilegeButton(OMSClient.getCurrentUser());
        deleteButton = new PrivilegeButton(OMSClient.getCurrentUser());
        refreshButton = new JButton();
        contentPanel = new JPanel();
        listPanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new DataGridTable();
        searchPanel = new JPanel();
        quickFindLabel = new JLabel();
        activeOnlyCheckBox = new JCheckBox();
        searchField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));

        setPreferredSize(new Dimension(850, 600));
        this.addComponentListener(new ReferralComponentShownListener(this));
        
        setLayout(new GridBagLayout());

        
        outerPanel.setLayout(new GridBagLayout());

        // Button panel

        createButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
        createButton.setText(labels.getString("CREATE_NEW_BUTTON"));
        createButton.addActionListener(new ReferralActionListener(this));
        buttonPanel.add(createButton);
        
        editButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        editButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
        // Edit and delete start disabled; updateButtonStates enables them once a row is selected.
        editButton.setEnabled(false);
        editButton.addActionListener(new ReferralPanelEditListener(this));
        buttonPanel.add(editButton);

        deleteButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_DELETE_ICON"))));
        deleteButton.setText(labels.getString("DELETE_BUTTON"));
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new ReferralPanelDeleteListener(this));
        buttonPanel.add(deleteButton);

        refreshButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.addActionListener(new ReferralPanelRefreshListener(this));
        buttonPanel.add(refreshButton);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The button bar spans two columns at row 3, below the content panel, which occupies rows
        // 1 and 2.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        outerPanel.add(buttonPanel, gridBagConstraints);

        contentPanel.setLayout(new GridBagLayout());

        // List panel
        listPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("BATTERIES_LABEL")));
        listPanel.setLayout(new GridBagLayout());

        // Placeholder four-by-four model. The constructor expects loadItem to swap in the real
        // model before it reads the model back.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
            ));
        table.setMaximumSize(null);
        table.setMinimumSize(null);
        // Clearing the table's sizes lets the scroll pane size it from its rows and columns.
        table.setPreferredSize(null);
        table.addMouseListener(new ReferralPanelMouseClickAdapter(this));

        scrollPane.setViewportView(table);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // The scroll pane takes all spare space in the list panel, while the search panel above it
        // keeps its own size.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        listPanel.add(scrollPane, gridBagConstraints);

        //Panel for search box
        searchPanel.setMinimumSize(new Dimension(600, 30));
        searchPanel.setLayout(new GridBagLayout());

        quickFindLabel.setText(labels.getString("QUICK_FIND_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        searchPanel.add(quickFindLabel, gridBagConstraints);

        // Starts selected to match the initial true value of showActiveOnly.
        activeOnlyCheckBox.setSelected(true);
        activeOnlyCheckBox.setText(labels.getString("SHOW_ACTIVE_ITEMS_ONLY_LABEL"));
        activeOnlyCheckBox.setIconTextGap(5);
        activeOnlyCheckBox.addActionListener(new ReferralPanelActiveOnlyListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        searchPanel.add(activeOnlyCheckBox, gridBagConstraints);

        ((AbstractDocument)searchField.getDocument()).setDocumentFilter(new InputValidatingFilter(0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false));
        searchField.setMinimumSize(new Dimension(300, 25));
        searchField.setPreferredSize(new Dimension(300, 25));
        // No gridx or gridy is set, so this cell uses the RELATIVE defaults.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 40);
        searchPanel.add(searchField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 15, 10, 15);
        listPanel.add(searchPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.5;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        contentPanel.add(listPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = .7;
        gridBagConstraints.weighty = .9;
        outerPanel.add(contentPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);

        add(outerPanel, gridBagConstraints);
    }

    final void onActiveOnlyToggled(ActionEvent evt) {
        showActiveOnly = activeOnlyCheckBox.isSelected();
        // The check box state is stored first so the field and the model agree, and is then passed
        // to the model as a Boolean.
        tableModel.accept(new Boolean(showActiveOnly));
    }

    /**
     * Routes table clicks to the overridable onTableMouseClicked hook.
     */
    void handleTableMouse(MouseEvent evt) {
        onTableMouseClicked(evt);
    }

    final void onRefreshAction(ActionEvent evt) {
        reloadItems();
    }

    /**
     * Reloads the list, then returns focus to quick find.
     */
    void onComponentShown(ComponentEvent evt) {
        reloadItems();
        searchField.grabFocus();
    }

    /**
     * These final entry points forward button events to the abstract handlers, so subclasses
     * override the handlers rather than the wiring.
     */
    final void onDeleteAction(ActionEvent evt) {
        onDeleteClicked(evt);
    }

    final void onEditAction(ActionEvent evt) {
        onEditClicked(evt);
    }

    final void onCreateAction(ActionEvent evt) {
        onCreateClicked(evt);
    }

    // Implemented by subclasses: handles the create button.
    protected abstract void onCreateClicked(java.awt.event.ActionEvent evt);

    // Implemented by subclasses: handles the edit button.
    protected abstract void onEditClicked(java.awt.event.ActionEvent evt);

    // Implemented by subclasses: handles the delete button.
    protected abstract void onDeleteClicked(java.awt.event.ActionEvent evt);

    // Mouse clicks on the table do nothing unless a subclass overrides this.
    protected void onTableMouseClicked(MouseEvent evt) {}

    /**
     * A successful result refreshes the table model, the same way the default reloadItems does.
     */
    @Override
    public void handleSuccess(Object result) {tableModel.refresh();}
    
    /**
     * Subclasses may override this to reload differently; onRefreshAction and onComponentShown
     * both call it.
     */
    protected void reloadItems() {tableModel.refresh();}

    public AbstractSaleableTableModel getTableModel() { return tableModel;}

    public JCheckBox getActiveOnlyCheckBox() {  return activeOnlyCheckBox;}
}
