/*
 * Serves as the base for admin screens that list items in a sortable, filterable table with
 * create, edit, delete and refresh buttons. The constructor builds the components, has the
 * subclass load its items, then wraps the model that loadItems installed on the table in a row
 * sorter and wires the selection, search and mouse listeners. Selection changes go through
 * updateSelection, which maps the selected view row back to the model and enables edit and delete.
 * Create, edit and delete clicks are forwarded to the subclass's onCreate, onEdit and onDelete.
 * Showing the panel, refreshing and a successful result all end in the model's refresh.
 */
package com.norvaza.oms.gui.admin.common;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

/**
 * Base panel that lists items in a sortable table with a quick find field, an active-only
 * filter and create, edit, delete and refresh buttons.
 */
public abstract class GenericListItemEditingPanel
    extends ResultPanel {

  public MainWindowActions owner; //We want a reference to the owner of this panel
  /**
   * Holds the model installed by loadItems; null until the constructor casts it from the table.
   */
  public AbstractItemTableModel itemModel = null;
  /**
   * The model item behind the selected row, or null when nothing is selected; only updateSelection
   * changes it.
   */
  protected GenericListItem selectedItem = null;
  /**
   * Starts true to match the checkbox, which is selected by default; applyActiveFilter copies the
   * checkbox state in.
   */
  protected boolean activeOnly = true;
  protected JMenuItem editMenuItem;
  protected JPopupMenu popupMenu;

  protected TableRowSorter<AbstractItemTableModel> rowSorter;

  protected JButton refreshButton;
  protected JCheckBox activeOnlyCheckBox;
  protected JLabel quickFindLabel;
  protected JPanel searchPanel;
  protected JPanel tablePanel;
  protected JPanel contentPanel;
  protected JPanel listPanel;
  protected JScrollPane tableScrollPane;
  public JTable table;
  protected ResultPanel buttonPanel;
  protected PrivilegeButton createButton;
  protected PrivilegeButton editButton;
  protected PrivilegeButton deleteButton;
  public TableSearchFilter filterField;

  /**
   * Order matters here. initComponents gives the table an empty DefaultTableModel, loadItems must
   * replace it with an AbstractItemTableModel, and only then can the model be cast and given a
   * sorter. loadItems runs inside this constructor, before the subclass constructor body and field
   * initializers, so an override must not rely on subclass fields being set.
   */
  public GenericListItemEditingPanel(final MainWindowActions owner) {
    this.owner = owner;
    initComponents();
    activeOnlyCheckBox.setFont(GuiConstants.plainFont);
    // Load the items into the table
    loadItems();
    // Add sorting and selection listener
    itemModel = (AbstractItemTableModel) table.getModel();
    table.addMouseListener(new ListItemMouseAdapter(this));
    table.setComponentPopupMenu(popupMenu);

    // The sorter wraps the same model the selection code reads, so view indexes can be mapped back
    // to it with convertRowIndexToModel.
    rowSorter = new TableRowSorter<AbstractItemTableModel>(itemModel);
    table.setRowSorter(rowSorter);
    // Single selection means getSelectedRow in updateSelection describes the whole selection.
    table.getSelectionModel().setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION);

    addSelectionListener();

    filterField.getDocument().addDocumentListener(
        new ListItemSearchDocumentListener(this));

    // All three buttons get the subclass's privilege ids, and getSecurityIds is called once per
    // button.
    createButton.setPrivilegeIds(this.getSecurityIds());
    editButton.setPrivilegeIds(this.getSecurityIds());
    deleteButton.setPrivilegeIds(this.getSecurityIds());

    filterField.grabFocus();
  }

  /**
   * A new menu is built on every popup, so the Edit item's enabled state reflects the selection at
   * that moment: it needs exactly one selected row and an enabled edit button.
   */
  protected void createPopupMenu() {
    popupMenu = new JPopupMenu();
    editMenuItem = new JMenuItem(labels.getString("EDIT_DETAILS_MENU_ITEM"),
                                 OMSClient.loadIcon("EDIT_MENU_ICON"));

    editMenuItem.addActionListener(new ListItemEditMenuItemListener(this));
    editMenuItem.setEnabled(
        table.getSelectedRowCount() == 1 && editButton.isEnabled()
    );
    popupMenu.add(editMenuItem);
  }

  protected abstract void loadItems();

  protected abstract boolean canDelete();

  /**
   * getSelectedRow is a view index and is mapped through the sorter before the model is read;
   * after sorting, view row 0 may be model row 3. Edit is enabled for any selection, delete only
   * when canDelete also returns true, and with no selection both are disabled.
   */
  protected void updateSelection() {
    if (table.getSelectedRow() >= 0) {
      selectedItem = (GenericListItem) itemModel.getItemAt(
          rowSorter.convertRowIndexToModel(table.getSelectedRow())
      );
    } else {
      selectedItem = null;
    }
    editButton.setEnabled(selectedItem != null);
    deleteButton.setEnabled(selectedItem != null && canDelete());
  }

  protected abstract long[] getSecurityIds();

  /**
   * Protected and non-final, so a subclass can attach a different selection listener.
   */
  protected void addSelectionListener() {
    table.getSelectionModel().addListSelectionListener(
        new ListItemSelectionListener(this)
    );
  }

  /**
   * Builds the list area, a search row above the scrolling table, with the button bar below it,
   * everything stretching with the panel. Edit and delete start disabled until a row is selected.
   */
  private void initComponents() {
    contentPanel = new JPanel();
    buttonPanel = new ResultPanel();
    createButton = new PrivilegeButton(OMSClient.getCurrentUser());
    editButton = new PrivilegeButton(OMSClient.getCurrentUser());
    deleteButton = new PrivilegeButton(OMSClient.getCurrentUser());
    refreshButton = new JButton();
    listPanel = new JPanel();
    tablePanel = new JPanel();
    tableScrollPane = new JScrollPane();
    table = new DataGridTable();
    searchPanel = new JPanel();
    quickFindLabel = new JLabel();
    filterField = new TableSearchFilter(null,
                                        OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                                        OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
    activeOnlyCheckBox = new JCheckBox();
    GridBagConstraints gridBagConstraints;

    setPreferredSize(new Dimension(850, 600));
    addComponentListener(new ListItemComponentShownListener(this));

    setLayout(new GridBagLayout());

    contentPanel.setLayout(new GridBagLayout());

    //======== buttonPanel ========

    createButton.setIcon(new ImageIcon(getClass().getResource(
        labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
    createButton.setText(labels.getString("CREATE_NEW_BUTTON"));
    createButton.addActionListener(new ListItemCreateButtonListener(this));
    buttonPanel.add(createButton);

    editButton.setIcon(new ImageIcon(getClass().getResource(
        labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
    editButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
    editButton.setEnabled(false);
    editButton.addActionListener(new ListItemEditButtonListener(this));
    buttonPanel.add(editButton);

    deleteButton.setIcon(new ImageIcon(getClass().getResource(
        labels.getString("BUTTON_DELETE_ICON"))));
    deleteButton.setText(labels.getString("DELETE_BUTTON"));
    deleteButton.setEnabled(false);
    deleteButton.addActionListener(new ListItemDeleteButtonListener(this));
    buttonPanel.add(deleteButton);

    refreshButton.setIcon(new ImageIcon(getClass().getResource(
        labels.getString("BUTTON_REFRESH_ICON"))));
    refreshButton.setText(labels.getString("REFRESH_BUTTON"));
    refreshButton.addActionListener(new ListItemRefreshButtonListener(this));
    buttonPanel.add(refreshButton);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    contentPanel.add(buttonPanel, gridBagConstraints);

    //======== listPanel ========
    listPanel.setLayout(new GridBagLayout());

    //======== tablePanel ========
    tablePanel.setBorder(BorderFactory.createTitledBorder(labels.getString("BATTERIES_LABEL")));
    tablePanel.setLayout(new GridBagLayout());

    //---- table ----
    table.setModel(new DefaultTableModel(
        new Object[][] {
            },
        new String[] {
            }
    ));
    // The empty placeholder model set above is replaced by loadItems before the constructor casts
    // it; this click listener is on the table itself, so it stays attached across that model
    // change.
    table.addMouseListener(new ListItemMouseClickListener(this));
    tableScrollPane.setViewportView(table);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    tablePanel.add(tableScrollPane, gridBagConstraints);

    //======== searchPanel ========
    searchPanel.setMinimumSize(new Dimension(600, 30));
    searchPanel.setLayout(new GridBagLayout());

    quickFindLabel.setText(labels.getString("QUICK_FIND_LABEL"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 0, 0, 10);
    searchPanel.add(quickFindLabel, gridBagConstraints);

    //---- filterField ----
    ((AbstractDocument) filterField.getDocument()).setDocumentFilter(
        new InputValidatingFilter(
            0,
            labels.getString("ITEM_SEARCH_VALID_CHARS"), false));
    filterField.setMinimumSize(new Dimension(160, 25));
    filterField.setPreferredSize(new Dimension(300, 25));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 40);
    searchPanel.add(filterField, gridBagConstraints);

    //---- activeOnlyCheckBox ----
    activeOnlyCheckBox.setSelected(true);
    activeOnlyCheckBox.setText(labels.getString("SHOW_ACTIVE_ITEMS_ONLY_LABEL"));
    activeOnlyCheckBox.setIconTextGap(5);
    activeOnlyCheckBox.addActionListener(new ListItemActiveOnlyListener(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    searchPanel.add(activeOnlyCheckBox, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 15, 10, 15);
    tablePanel.add(searchPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.5;
    gridBagConstraints.insets = new Insets(0, 0, 10, 0);
    listPanel.add(tablePanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 0.7;
    gridBagConstraints.weighty = 0.9;
    contentPanel.add(listPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(10, 10, 10, 10);
    add(contentPanel, gridBagConstraints);
  }

  /**
   * Fired by the active-only checkbox listener; the work happens in applyActiveFilter so
   * subclasses can override it.
   */
  void onActiveFilterChanged(ActionEvent e) {
    applyActiveFilter();
  }

  /**
   * Copies the checkbox state into activeOnly before passing it to the model's accept method, so
   * the field and the checkbox agree afterwards.
   */
  protected void applyActiveFilter() {
    activeOnly = activeOnlyCheckBox.isSelected();
    this.itemModel.accept(
        new Boolean(activeOnly));
  }

  /**
   * Forwards to handleTableClick, which does nothing unless a subclass overrides it.
   */
  void onTableClick(MouseEvent e) {
    this.handleTableClick(e);
  }

  void onRefreshClicked(ActionEvent e) {
    refreshItems();
  }


  /**
   * Refreshes the table data and puts the focus on the filter field when the panel is shown.
   * @param e the component event fired when the panel is shown
   */
  public void onComponentShown(ComponentEvent e) {
    // Refresh table data if it is being reshown
    reloadItems();

    //Set the focus to this field
    filterField.grabFocus();
  }

  void onDeleteClicked(ActionEvent e) {
    onDelete(e);
  }

  void onEditClicked(ActionEvent e) {
    onEdit(e);
  }

  /**
   * Final, so subclasses change what Create does through onCreate rather than this forwarder.
   */
  final void onCreateClicked(ActionEvent e) {
    onCreate(e);
  }

  /**
   * rowAtPoint gives -1 when the pointer is below the last row, and that index is still set as
   * anchor and lead. The menu is only rebuilt and shown when the event is the platform's popup
   * trigger, which some platforms report on mouse press and others on release.
   */
  public void selectRowAndShowPopup(MouseEvent e) {
    int row = table.rowAtPoint(new Point(e.getX(), e.getY()));
    table.getSelectionModel().setAnchorSelectionIndex(row);
    table.getSelectionModel().setLeadSelectionIndex(row);
    if (e.isPopupTrigger()) {
      this.createPopupMenu();
      table.getSelectionModel().setLeadSelectionIndex(row);
      popupMenu.show(e.getComponent(),
                     e.getX(), e.getY());
    }
  }

  protected abstract void onCreate(ActionEvent e);

  protected abstract void onEdit(ActionEvent e);

  protected abstract void onDelete(ActionEvent e);

  /**
   * refreshItems, reloadItems and handleSuccess all end in itemModel.refresh; overriding
   * refreshItems changes only what the Refresh button does.
   */
  protected void refreshItems() {
    reloadItems();
  }

  // Does nothing by default; subclasses may react to table clicks
  protected void handleTableClick(MouseEvent e) {
  }

  /**
   * Ignores the result object and refreshes the whole model.
   */
  @Override
  public void handleSuccess(Object result) {
    itemModel.refresh();
  }

  protected void reloadItems() {
    itemModel.refresh();
  }

  public AbstractItemTableModel getItemModel() {
    return itemModel;
  }

  public JCheckBox getActiveOnlyCheckBox() {
    return activeOnlyCheckBox;
  }
}
