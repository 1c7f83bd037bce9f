/*
 * Lays out a filter text field above a scrolling table and links keyboard navigation between them.
 * Construction runs initComponents, which puts an empty model on the given table, so callers set
 * their real model afterwards. Down in the field selects the first or next row and focuses the
 * table, Up in the field moves the selection up, and Up on row 0 of the table returns focus to the
 * field. The table's header stays available through tableHeader even when removed.
 */
package com.norvaza.oms.gui.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

/**
 * Generic table container that includes filtering text box. It can be used to filter text in any
 * table. Simply set the model to view and call the methods in the filtering text box to filter
 * contents.
 */
public class GenericFilterTable extends JPanel {
  /**
   * Creates new instance of <code>GenericFilterTable</code>.
   */
  public GenericFilterTable() {
    // Builds an empty panel; initComponents is not run, so the getters return null.
    super();
  }

  public GenericFilterTable(JTable table, ImageIcon searchIcon, ImageIcon clearIcon,
      boolean showTableHeader) {
    super();
    this.table = table;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;

    // Must run before the lines below, since it assigns jTable1 and tableFilterTextField1 from the
    // constructor arguments.
    initComponents();

    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Captured before the header may be removed, so getTableHeader can still return it.
    tableHeader = jTable1.getTableHeader();

    if (!showTableHeader) {
      jTable1.setTableHeader(null);
    }

    tableFilterTextField1.addKeyListener(new KeyListener() {
      @Override
      public void keyPressed(KeyEvent e) {
        // Skipped on an empty table, where setRowSelectionInterval would be out of range.
        if (jTable1.getRowCount() > 0) {
          if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            int selectedRow = jTable1.getSelectedRow();

            // With 5 rows: no selection goes to row 0, row 2 goes to row 3, and row 4 stays on row
            // 4 but the table still takes focus.
            if (selectedRow == -1) {
              selectedRow = 0;
            } else if (selectedRow != jTable1.getRowCount() - 1) {
              selectedRow = selectedRow + 1;
            }

            jTable1.setRowSelectionInterval(selectedRow, selectedRow);
            jTable1.requestFocus();
          } else if (e.getKeyCode() == KeyEvent.VK_UP
              && jTable1.getSelectedRow() > 0) {
            int selectedRow = jTable1.getSelectedRow() - 1;
            jTable1.setRowSelectionInterval(selectedRow, selectedRow);
            jTable1.requestFocus();
          }
        }
      }

      @Override
      public void keyTyped(KeyEvent e) {}

      @Override
      public void keyReleased(KeyEvent e) {}
    });

    jTable1.addKeyListener(new KeyListener() {
      @Override
      public void keyPressed(KeyEvent e) {
        // Only Up on the first row leaves the table; on other rows the table's own Up handling
        // moves the selection.
        if (e.getKeyCode() == KeyEvent.VK_UP && jTable1.getSelectedRow() == 0) {
          tableFilterTextField1.requestFocus();
        }
      }

      @Override
      public void keyTyped(KeyEvent e) {}

      @Override
      public void keyReleased(KeyEvent e) {}
    });
  }

  private void initComponents() {
    jScrollPane1 = new JScrollPane();
    jTable1 = table;
    tableFilterTextField1 = new TableFilterTextField(null, searchIcon, clearIcon);

    setLayout(new GridBagLayout());

    jScrollPane1.setFocusable(false); // don't have table receive focus on tab
    // Replaces any model the caller set on the table before construction with an empty one that
    // has no columns.
    jTable1.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {}, new String[] {}));
    jScrollPane1.setViewportView(jTable1);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    this.add(jScrollPane1, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 0, 5, 0);
    this.add(tableFilterTextField1, gridBagConstraints);
  }

  public JTable getJTable1() {
    return jTable1;
  }

  public TableFilterTextField getTableFilterTextField1() {
    return tableFilterTextField1;
  }

  public JTableHeader getTableHeader() {
    return tableHeader;
  }

  // Variables declaration
  private JTable table;
  private ImageIcon searchIcon;
  private ImageIcon clearIcon;
  private JTableHeader tableHeader;

  private JScrollPane jScrollPane1;
  private JTable jTable1;
  protected TableFilterTextField tableFilterTextField1;
}
