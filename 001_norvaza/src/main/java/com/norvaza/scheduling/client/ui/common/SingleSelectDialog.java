/*
 * Shows a modal dialog where the user picks one row of a filterable table, and reports the pick
 * through static fields that every instance shares. The caller constructs it, supplies a
 * BaseTableModel with setTableModel, and once the dialog closes reads getSelectedItem and
 * isActionCancelled. OK, double-click and Enter all reach jButton1ActionPerformed, which stores
 * the item under the selected row, while Cancel goes through jButton2ActionPerformed; both close
 * via closeDialog. Selection changes re-check the OK button, and a filter that leaves exactly one
 * row selects it automatically.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.gui.common.FilterableTablePanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Allows the user to select a single item from a list of items.
 */
public class SingleSelectDialog extends SchedulingDialog {

  /**
   * Shared by all instances and written by OK or setSelectedItem; the constructor does not reset
   * it, so it keeps an earlier dialog's value until OK is pressed.
   */
  protected static Object selectedItem;

  /**
   * Shared by all instances; reset to true for each new dialog and set false only by the OK path.
   */
  protected static boolean actionCancelled = true;

  protected java.awt.Frame owner;

  private BaseTableModel model;

  /**
   * Created in setTableModel and null until then; the OK handler and SorterChangeListener read it.
   */
  TableRowSorter<TableModel> sorter;

  private boolean requireSelection;

  JTable table;

  protected TableSearchFilter filterField;

  private FilterableTablePanel filterPanel;

  /**
   * Package-visible so the key, mouse and sorter helpers can check, enable and focus it.
   */
  JButton okButton;

  private JButton cancelButton;

  protected JPanel buttonPanel;

  /**
   *Create a dialog for selecting a single item from a list.
   * 
   * @param parent
   * @param title
   * @param modal
   * @param requireSelection Indicates whether to disable the OK button until
   * one or more items is selected.
   */
  public SingleSelectDialog(java.awt.Frame parent, final String title, boolean modal,
                    boolean requireSelection) {

    super(parent, modal);
    this.owner = parent;
    this.setTitle(title);
    this.requireSelection = requireSelection;
    // initComponents creates the filter panel and OK button, so it must run before the table is
    // fetched and validateSelections runs.
    initComponents();
    table = filterPanel.getTable();
    filterField = filterPanel.getSearchField();
    this.setLocationRelativeTo(parent);
    this.getRootPane().setDefaultButton(okButton);
    filterField.requestFocus();
    // Enter pressed while the table or a component inside it has focus runs EnterKeyAction, which
    // presses OK only when enabled.
    table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
    table.getActionMap().put("Enter", new EnterKeyAction(this));
    table.addMouseListener(new DoubleClickListener(this));
    // With requireSelection and no row selected yet, this disables OK.
    validateSelections();
    actionCancelled = true;
  }

  /**
   * Add the list of items contained in the data model.
   * 
   * @param model The table data model.
   * @param selectedRow The row that is currently selected. If null, ignore.
   */
  public void setTableModel(final BaseTableModel model, final Integer selectedRow) {
    // The OK handler reads the model and sorter created here, so this must be called before the
    // dialog is used.
    this.model = model;
    this.sorter = new TableRowSorter<TableModel>(model);
    table.setModel(model);
    table.setRowSorter(sorter);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setTableHeader(null);
    table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
    // selectedRow is used as a view index; it equals the model row here because the new sorter has
    // no sort or filter yet.
    if ((selectedRow != null) && (selectedRow > -1)) {
      table.setRowSelectionInterval(selectedRow, selectedRow);
      Rectangle rect = new Rectangle(table.getCellRect(selectedRow, 0, true));
      table.scrollRectToVisible(rect);
    }
    filterField.setRowSorter(sorter);
    // Added after the preselection, so it reacts only to later sort or filter changes.
    sorter.addRowSorterListener(new SorterChangeListener(this));
  }

  public static Object getSelectedItem() {
    return selectedItem;
  }

  public static void setSelectedItem(final Object selectedItem) {
    SingleSelectDialog.selectedItem = selectedItem;
  }

  /**
   * Validate that only the appropriate number of rows are selected in the table.
   */
  @SuppressWarnings("boxing")
  final void validateSelections() {
    // Same as !requireSelection || a row is selected; for example, requireSelection true with
    // selected row -1 disables OK.
    okButton.setEnabled((!requireSelection) || ((requireSelection) && (table.getSelectedRow() > -1)));
  }

  public static boolean isActionCancelled() {
    return actionCancelled;
  }

  public TableSearchFilter getTableFilterTextField1() {
    return filterField;
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    filterPanel = new FilterableTablePanel(new StripedTable(),
                                           SchedulingMainPanel.loadIcon("FILTER_TEXT_FIELD_ICON"),
                                           SchedulingMainPanel.loadIcon("CLEAR_TEXT_FIELD_ICON"),
                                           false);

    this.setModal(true);
    this.setResizable(false);
    this.addWindowListener(new WindowCloseAdapter(this));

    this.getContentPane().setLayout(new GridBagLayout());

    buttonPanel.setMinimumSize(new Dimension(170, 50));
    buttonPanel.setPreferredSize(new Dimension(170, 50));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

    //======== okButton ========
    okButton.setIcon(SchedulingMainPanel.loadIcon("BUTTON_SAVE_ICON"));
    okButton.setText(labels.getString("OK_BUTTON_LABEL"));
    // Starts disabled; validateSelections in the constructor sets the real state.
    okButton.setEnabled(false);
    okButton.setNextFocusableComponent(cancelButton);
    okButton.addActionListener(new SingleSelectOkListener(this));
    buttonPanel.add(okButton);

    //======== cancelButton ========
    cancelButton.setIcon(SchedulingMainPanel.loadIcon("BUTTON_CANCEL_ICON"));
    cancelButton.setText(labels.getString("CANCEL_BUTTON_LABEL"));
    cancelButton.setPreferredSize(null);
    cancelButton.addActionListener(new SingleSelectCancelListener(this));
    buttonPanel.add(cancelButton);

    // The buttons sit on grid row 1 below the table panel on row 0, and only the table panel takes
    // extra height.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;

    getContentPane().add(buttonPanel, gridBagConstraints);

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
    getContentPane().add(filterPanel, gridBagConstraints1);

    pack();
  }

  final void jButton2ActionPerformed(ActionEvent evt) {
    // Leaves selectedItem untouched and marks the dialog cancelled before closing.
    actionCancelled = true;
    closeDialog(null);
  }

  final void jButton1ActionPerformed(ActionEvent evt) {
    // Disabled first so a further Enter or double-click, which both check isEnabled, cannot press
    // OK again before disposal.
    okButton.setEnabled(false);
    actionCancelled = false;
    // Sorting or filtering may reorder rows, so the view row is mapped to the model; if the filter
    // leaves only model row 7, view row 0 maps to 7.
    if (table.getSelectedRow() != -1) {
      setSelectedItem(model.getItemAt(sorter.convertRowIndexToModel(table.getSelectedRow())));
    }
    else {
      setSelectedItem(null);
    }
    closeDialog(null);
  }

  final void closeDialog(java.awt.event.WindowEvent evt) {
    // Re-enables and focuses the owner frame before hiding and disposing the dialog.
    owner.setEnabled(true);
    owner.requestFocus();
    setVisible(false);
    dispose();
  }


}
