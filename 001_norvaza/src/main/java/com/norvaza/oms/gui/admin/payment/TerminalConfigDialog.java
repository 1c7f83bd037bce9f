/*
 * Lets a user view, add, edit and remove payment terminals, which are kept as a map from
 * description to serial number taken from PayarcCredentials. The map is handed to
 * TerminalTableModel2, which shows it in a sorted table with one extra trailing row for adding a
 * terminal. Clicks open a TerminalEditDialog, which reports its result back through handleSuccess,
 * and removals arrive from the model as an ITEM_REMOVED_EVENT property change. Both paths change
 * the shared terminals map directly and then give it to the model again so the table rows are
 * rebuilt. selectedTerminal links an open edit dialog to the key it replaces, so it is set before
 * that dialog is shown.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.common.payarc.PayarcCredentials;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.PinnedFirstComparator;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class TerminalConfigDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

  private static final int TABLE_WIDTH = 500;
  private static final int TABLE_HEIGHT = 200;
  /**
   * This is the same map object the model holds and getTerminals returns; handleSuccess and
   * propertyChange change it before each setTerminals call.
   */
  private Map<String, String> terminals;
  /**
   * Holds the description (the map key) of the row being edited, or null while the open edit
   * dialog is adding a new terminal.
   */
  private String selectedTerminal;
  private final PayarcCredentials credentials;
  /**
   * The table model fires this property name from removeClickedRow, with the removed row's
   * description as the new value.
   */
  public static final String ITEM_REMOVED_EVENT = "ItemRemovedPropertyChange";
  private final String contextLabel; // shown in the dialog title

  private ResultPanel terminalsPanel;
  private RemovableRowTable terminalTable;
  private TerminalTableModel2 terminalModel;
  private TableRowSorter rowSorter;
  private JScrollPane tableScrollPane;
  private JPanel buttonPanel;
  private JButton saveButton;
  private JButton closeButton;

  /**
   * Creates new form TerminalConfigDialog
   * @param parent
   * @param modal
   * @param contextLabel
   * @param credentials
   */
  public TerminalConfigDialog(java.awt.Frame parent, boolean modal, String contextLabel, PayarcCredentials credentials) {
    super(parent, modal);
    this.contextLabel = contextLabel;
    this.credentials = credentials;
    initComponents();
    // Components have to exist first, because loading fills terminalModel.
    loadTerminals();
  }

  private void initComponents() {
    this.setLayout(new MigLayout("insets dialog", "", "[]unrel[]"));
    this.setTitle(guiLabels.getString("CONFIGURE_MULTIPLE_TERMINALS_DIALOG_TITLE") + " (" + contextLabel + ")");

    terminalsPanel = new ResultPanel(new MigLayout(""));
    terminalsPanel.setBorder(new TitledBorder(guiLabels.getString("TERMINALS_LABEL")));

    terminalModel = new TerminalTableModel2(guiLabels);
    terminalModel.addPropertyChangeListener(this);
    terminalTable = new RemovableRowTable();
    terminalTable.setPropertyChangeListener(this);
    // This standard JTable client property ends an active cell edit when the table loses focus.
    terminalTable.putClientProperty("terminateEditOnFocusLost", true);
    terminalTable.setModel(terminalModel);
    terminalTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    terminalTable.getTableHeader().setReorderingAllowed(false);
    terminalTable.addMouseListener(new TerminalTableMouseAdapter(this));
    terminalTable.setComponentPopupMenu(popupMenu);

    // add table sorter
    rowSorter = new TableRowSorter<>(terminalModel);
    // Both comparators receive the add-row label, which is the same text the model returns for its
    // trailing row.
    rowSorter.setComparator(TerminalTableModel2.DESCRIPTION_COLUMN, new PinnedFirstComparator(guiLabels.getString("CLICK_TO_ADD_TERMINAL_LABEL")));
    rowSorter.setComparator(TerminalTableModel2.SERIAL_NUMBER_COLUMN,  new PinnedFirstComparator(guiLabels.getString("CLICK_TO_ADD_TERMINAL_LABEL")));
    // sort by description by default
    List list = new ArrayList();
    // Description is the primary sort key and serial number is the secondary one.
    list.add(new RowSorter.SortKey(TerminalTableModel2.DESCRIPTION_COLUMN, SortOrder.ASCENDING));
    list.add(new RowSorter.SortKey(TerminalTableModel2.SERIAL_NUMBER_COLUMN, SortOrder.ASCENDING));
    rowSorter.setSortKeys(list);
    rowSorter.sort();
    terminalTable.setRowSorter(rowSorter);

    // After each sort change, this passes the direction of the first sort key to both comparators,
    // so they follow the order the user clicked.
    rowSorter.addRowSorterListener(evt -> {
      ((PinnedFirstComparator)((TableRowSorter)evt.getSource()).getComparator(TerminalTableModel2.DESCRIPTION_COLUMN)).setSortOrder(((RowSorter.SortKey) evt.getSource().getSortKeys().get(0)).getSortOrder());
      ((PinnedFirstComparator)((TableRowSorter)evt.getSource()).getComparator(TerminalTableModel2.SERIAL_NUMBER_COLUMN)).setSortOrder(((RowSorter.SortKey) evt.getSource().getSortKeys().get(0)).getSortOrder());
    });

    tableScrollPane = new JScrollPane();
    tableScrollPane.setViewportView(terminalTable);
    tableScrollPane.setPreferredSize(new Dimension(TABLE_WIDTH, TABLE_HEIGHT));

    // add components in order
    terminalsPanel.add(tableScrollPane, "grow, wrap");
    add(terminalsPanel, "wrap");

    buttonPanel = new JPanel(new MigLayout("center, insets 0"));
    saveButton = new JButton();
    saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
    saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
    saveButton.addActionListener((ActionEvent evt) -> {
      onSaveClicked(evt);
    });

    buttonPanel.add(saveButton);
    closeButton = new JButton();
    closeButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
    closeButton.setText(guiLabels.getString("CLOSE_BUTTON"));
    closeButton.addActionListener((ActionEvent evt) -> {
      onCancelClicked(evt);
    });
    buttonPanel.add(closeButton);
    add(buttonPanel, "grow");

    // The width is held to at least the table width, and a zero height leaves the height to pack.
    setMinimumSize(new Dimension(TABLE_WIDTH, 0));
    pack();
  }

  /**
   * Loads the terminals from the credentials into the table.
   */
  public void loadTerminals() {
    // This replaces any map loaded earlier with the one from the credentials, and the model keeps
    // a reference to that same map.
    terminals = credentials.getTerminals();
    terminalModel.setTerminals(terminals);
  }

  /**
   * Retrieves the terminals from the table.
   * @return A map of terminal descriptions to serial numbers.
   */
  public Map<String, String> getTerminals() {
    // This is the map held by the model, so it already contains every add, edit and removal made
    // in this dialog.
    return terminalModel.getTerminals();
  }
  
  protected void editTerminal(MouseEvent evt) {
    Point p = evt.getPoint();
    // rowAtPoint gives a view row, and the conversion is needed because sorting changes the row
    // order relative to the model.
    int idx = rowSorter.convertRowIndexToModel(terminalTable.rowAtPoint(p));

    String desc = terminalModel.getValueAt(idx, TerminalTableModel2.DESCRIPTION_COLUMN).toString();
    String serial = terminalModel.getValueAt(idx, TerminalTableModel2.SERIAL_NUMBER_COLUMN).toString();
    // The key is remembered so handleSuccess can remove it if the description is changed.
    selectedTerminal = desc;
    TerminalEditDialog dlg = new TerminalEditDialog((Frame) parent, true, desc, serial, this);
    dlg.setVisible(true);
  }
  
  protected void handleTableClick(MouseEvent evt) {
    Point p = evt.getPoint();
    int idx = rowSorter.convertRowIndexToModel(terminalTable.rowAtPoint(p));
    String desc = null;
    String serial = null;
    // Presses are routed here, so the first press of a double click arrives with count 1 and the
    // second with count 2.
    if (evt.getClickCount() == 1) {
      // if clicked on the last row, add a new terminal
      if (idx == ((TerminalTableModel2) terminalTable.getModel()).getRowCount() - 1) {
        // With no key remembered, handleSuccess only inserts the returned entry.
        selectedTerminal = null; // Dont get the description or serial number
        // show the terminal edit dialog to add a new terminal
        TerminalEditDialog dlg = new TerminalEditDialog((Frame) parent, true, desc, serial, this);
        dlg.setVisible(true);
      }
    } else if (evt.getClickCount() == 2) {
      // A double click opens the row under the pointer with its current values.
      desc = terminalModel.getValueAt(idx, TerminalTableModel2.DESCRIPTION_COLUMN).toString();
      serial = terminalModel.getValueAt(idx, TerminalTableModel2.SERIAL_NUMBER_COLUMN).toString();
      selectedTerminal = desc;
      // edit the selected terminal
      TerminalEditDialog dlg = new TerminalEditDialog((Frame) parent, true, desc, serial, this);
      dlg.setVisible(true);
    }
  }
  
  protected JMenuItem editMenuItem;
  protected JPopupMenu popupMenu;
  
  protected void showPopupMenu(MouseEvent evt) {
    // A new menu is built for every right click, which replaces the previous one.
    popupMenu = new JPopupMenu();

    // add menu item to edit command details
    editMenuItem = new JMenuItem(guiLabels.getString("EDIT_DETAILS_MENU_ITEM"), OMSClient.loadIcon("EDIT_MENU_ICON"));
    editMenuItem.setEnabled(true);
    editMenuItem.addActionListener(e -> {
      // The lambda keeps the original right-click event, so editTerminal opens the row under that
      // click point and not the row under the menu item.
      editTerminal(evt);
    });
    popupMenu.add(editMenuItem);
    
    popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
  }

  private void onSaveClicked(ActionEvent evt) {
    // Each edit is already written into the terminals map when its edit dialog returns, so saving
    // only closes the dialog, and callers read the result through getTerminals.
    closeDialog(null);
  }

  private void onCancelClicked(ActionEvent evt) {
    // This behaves the same as save, and any edits made so far remain in the terminals map.
    closeDialog(null);
  }

  private void closeDialog(WindowEvent evt) {
    // The parent is enabled and focused again before this dialog is hidden and disposed.
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }

  @Override
  public void handleError() {
    // do nothing
  }

  @Override
  @SuppressWarnings("unchecked")
  public void handleSuccess(Object result) {
    // The result object returned here is a map of terminal:serial keys and values
    if (result instanceof Map) {
      // TerminalEditDialog sends a map with one entry, from description to serial number.
      Map<String, String> terminalsMap = (Map<String, String>) result;
      if (selectedTerminal != null) {
        // The edited terminal needs to be removed before inserting the new value which may have changed.
        terminals.remove(selectedTerminal);
      }
      terminalsMap.forEach((desc, serial) -> {
        // If the new description matches another terminal's key, that entry is overwritten.
        terminals.put(desc, serial);
      });
      terminalModel.setTerminals(terminals);
    }
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equals(TerminalConfigDialog.ITEM_REMOVED_EVENT)) {
      // confirmed that this item should be removed.
      terminals.remove(evt.getNewValue().toString());
      terminalModel.setTerminals(terminals);
    }
  }
}
