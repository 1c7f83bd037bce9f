/*
 * Shows a modal dialog where the user ticks any number of items in a filterable, sortable table
 * and, on OK, writes the ticked values back into the caller's selectedKeys set. The constructor
 * builds the layout, takes the table and search field from the filter panel, then populateRows
 * wraps each item in a SelectableItem and installs one TextRowFilter on both the sorter and the
 * search field. Clicks reach toggleRow through RowClickListener, while OkListener, CancelListener
 * and MultiSelectWindowCloseListener route to onOk, onCancel and dismiss. The rows array, in model
 * order, holds all tick state that getSelectedItems and hasSelection read.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.address.GenericNameComparator;
import com.norvaza.oms.gui.common.FilterableTablePanel;
import com.norvaza.oms.gui.common.ItemListTableModel;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.TableRowSorter;

/**
 * Allows the user to select items from a list of items.
 * 
 */
public class MultiSelectDialog2 extends SchedulingDialog {

  /**
   * When true, Cancel is hidden and OK is enabled only while at least one row is ticked.
   */
  protected boolean readOnly;

  protected ItemListTableModel model = null;

  /**
   * Indexes follow the model, not the sorted or filtered view, so a view index must be converted
   * before use here.
   */
  protected SelectableItem[] rows;

  protected TableRowSorter<ItemListTableModel> sorter;

  protected boolean sortRows;

  protected boolean showAllRows;

  /**
   * The caller's set, cleared and refilled in place on OK; an empty set makes every row start
   * ticked.
   */
  protected Set selectedKeys;

  protected JTable table;

  protected TableSearchFilter filterField;

  private FilterableTablePanel filterPanel;

  private javax.swing.JButton okButton;

  private javax.swing.JButton cancelButton;

  private javax.swing.JPanel buttonPanel;

  private javax.swing.JPanel tablePanel;

  /**
   * Create a multiselect dialog.
   * 
   * @param parent
   * @param modal
   * @param title
   * @param selectedKeys
   * @param items
   * @param sortRows
   */
  public MultiSelectDialog2(java.awt.Frame parent, boolean modal, final String title,
                            Set selectedKeys, Set items, boolean sortRows,
                            boolean readOnly) {
    super(parent, modal);
    this.sortRows = sortRows;
    this.readOnly = readOnly;
    this.selectedKeys = selectedKeys;
    buildLayout();
    // The filter panel is created inside buildLayout, so the table and search field can only be
    // fetched after that call.
    table = filterPanel.getTable();
    table.addMouseListener(new RowClickListener(this));
    filterField = filterPanel.getSearchField();
    table.setMinimumSize(null);
    table.setPreferredScrollableViewportSize(null);
    table.setPreferredSize(null);
    table.setTableHeader(filterPanel.getTableHeader());
    table.setCellSelectionEnabled(false);
    cancelButton.setVisible(!readOnly);
    this.setTitle(title);
    this.setLocationRelativeTo(parent);
    this.getRootPane().setDefaultButton(okButton);
    // Must be non-null before populateRows calls isEmpty on it and before onOk clears it; a fresh
    // empty set also means all rows start ticked.
    if (this.selectedKeys == null) {
      this.selectedKeys = new HashSet();
    }
    populateRows(this.selectedKeys, items);
    // Sets the first OK button state from the initial ticks.
    updateOkButton();
  }

  /**
   * @return The list of selected items.
   */
  public List getSelectedItems() {
    // Walks rows in model order, so the result follows the item order (sorted when sortRows is
    // true) whatever the view's sort or filter.
    List list = new ArrayList();
    for (int i = 0; i < rows.length; i++) {
      if (rows[i].getSelected()) {
        list.add(rows[i].getValue());
      }
    }
    return list;

  }

  /**
   * Populate the table rows (i.e. the check boxes).
   * 
   * @param selectedValues
   * @param items
   */
  @SuppressWarnings("unchecked")
  protected void populateRows(Set selectedValues, Set items) {
    // Copying leaves the caller's set untouched; with sortRows the elements must be Comparable for
    // Collections.sort.
    List actualItems = new ArrayList(items);
    if (sortRows) {
      Collections.sort(actualItems);
    }

    rows = new SelectableItem[actualItems.size()];

    for (int i = 0; i < actualItems.size(); i++) {
      rows[i] = new SelectableItem(actualItems.get(i));
    }

    model = new ItemListTableModel(Arrays.asList(rows));
    table.setModel(model);
    sorter = new TableRowSorter<ItemListTableModel>(model);
    sorter.setComparator(0, new GenericNameComparator());
    table.setRowSorter(sorter);
    filterField.setRowSorter(sorter);
    // The same filter instance goes to the sorter and the search field, and it reads the field's
    // current text each time a row is tested.
    TextRowFilter filter = new TextRowFilter(this);
    sorter.setRowFilter(filter);
    filterField.setRowFilter(filter);

    // For example, items {A, B, C} with an empty selection tick all three, while a selection of
    // {B} ticks only B.
    if (selectedValues.isEmpty()) {
      for (int i = 0; i < actualItems.size(); i++) {
        rows[i].setSelected(true);
      }
    }
    else {
      for (int i = 0; i < actualItems.size(); i++) {
        if (selectedValues.contains(actualItems.get(i))) {
          rows[i].setSelected(true);
        }
      }
    }
  }

  /**
   * Initialize the dialog.
   */
  private void buildLayout() {

    buttonPanel = new javax.swing.JPanel();
    okButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();
    tablePanel = new javax.swing.JPanel();
    filterPanel = new FilterableTablePanel(new OrderGridTable(), SchedulingMainPanel.loadIcon("FILTER_TEXT_FIELD_ICON"),
        SchedulingMainPanel.loadIcon("CLEAR_TEXT_FIELD_ICON"), false);

    // Overrides the modal argument passed to the constructor, so the dialog is always modal.
    setModal(true);
    setResizable(false);
    addWindowListener(new MultiSelectWindowCloseListener(this));

    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
    okButton.setText(labels.getString("OK_BUTTON"));
    okButton.addActionListener(new OkListener(this));
    buttonPanel.add(okButton);

    cancelButton.setText(labels.getString("CANCEL_BUTTON"));
    cancelButton.addActionListener(new CancelListener(this));
    buttonPanel.add(cancelButton);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    tablePanel.setPreferredSize(new Dimension(320, 400));
    tablePanel.setLayout(new GridBagLayout());
    GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(10, 10, 0, 10);
    tablePanel.add(filterPanel, gridBagConstraints);
    getContentPane().add(tablePanel, BorderLayout.CENTER);
    pack();
  }

  void onOk(ActionEvent e) {
    // Clearing first drops any key that is not ticked, including keys that never matched an item.
    selectedKeys.clear();
    selectedKeys.addAll(getSelectedItems());
    dismiss(null);
  }

  final void onCancel(ActionEvent e) {
    this.dismiss(null);
  }

  void dismiss(java.awt.event.WindowEvent evt) {
    // Re-enables and focuses the parent frame before hiding and disposing this dialog.
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }

  private boolean hasSelection() {
    boolean selected = false;
    // True if any row is ticked; an empty item list gives false.
    for (int i = 0; i < rows.length; i++) {
      if (rows[i].getSelected()) {
        selected = true;
      }
    }
    return selected;
  }

  void toggleRow(MouseEvent evt) {
    // The table's selected row stands for the clicked row; a view index such as row 0 after
    // filtering may be model row 5, so it is converted before indexing rows.
    int viewRow = table.getSelectedRow();
    int row = viewRow < 0 ? -1 : sorter.convertRowIndexToModel(viewRow);
    // With no selected row nothing toggles, but the OK state is still refreshed below.
    if (row >= 0) {
      rows[row].setSelected(!rows[row].getSelected());
    }
    // Repaint so the flipped checkbox is redrawn at once.
    table.repaint();
    updateOkButton();
  }

  private void updateOkButton() {
    // Same as !readOnly || hasSelection(): an editable dialog always allows OK.
    okButton.setEnabled(!readOnly || (readOnly && hasSelection()));
  }
}
