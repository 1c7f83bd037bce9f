/*
 * Wraps a caller-supplied JTable in a scroll pane, places it under a TableSearchFilter field, and
 * links the two by keyboard. The constructor first calls initLayout, which also empties the
 * table's model. It then sets single selection and, if asked, removes the header, keeping a
 * reference for getTableHeader. Down in the search field selects the next row, or the first, and
 * moves focus into the table; Up there moves one row up. Up on the table's first row sends focus
 * back to the search field. The no-argument constructor builds nothing, so getTable and
 * getSearchField return null after it.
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * Panel showing a table below a search field, with up/down key navigation between them.
 */
public class FilterableTablePanel extends JPanel {

    /**
     * Read only by initLayout, which makes it the table field.
     */
    private JTable sourceTable;
    private ImageIcon upIcon;
    private ImageIcon downIcon;
    /**
     * Captured before the header may be removed, so getTableHeader still returns it when
     * showHeaders is false.
     */
    private JTableHeader tableHeader;

    //==============================================================================================
    //	GUI Objects
    //==============================================================================================
    private JScrollPane scrollPane;
    /**
     * The same instance as sourceTable once initLayout has run.
     */
    JTable table;
    protected TableSearchFilter searchField;

    //==============================================================================================
    //	Constructors
    //==============================================================================================
    public FilterableTablePanel() {
    }

    public FilterableTablePanel(JTable sourceTable, ImageIcon upIcon, ImageIcon downIcon, boolean showHeaders) {
        this.sourceTable = sourceTable;
        this.upIcon = upIcon;
        this.downIcon = downIcon;

        // Must run first: it assigns table and searchField, which every line below dereferences.
        initLayout();

        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        tableHeader = this.table.getTableHeader();
        // The original header stays available through tableHeader.
        if (!showHeaders) {
            this.table.setTableHeader(null);
        }

        // Add keyboard listener to allow up/down keys to function when scrolling through tables
        this.searchField.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
                // With an empty table neither arrow key does anything.
                if (table.getRowCount() > 0) {
                    if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        int row = table.getSelectedRow();
                        // Example with 5 rows: Down with nothing selected selects row 0, Down from
                        // row 2 selects row 3, and Down from row 4 stays on row 4.
                        if (row == -1) { // nothing is selected
                            row = 0;
                        } else if (row != table.getRowCount() - 1) { // not at last row
                            row++;
                        }

                        table.setRowSelectionInterval(row, row);
                        // Focus moves into the table, so further arrows reach the table and its
                        // own listener below.
                        table.requestFocus();
                    } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                        // With row 0 or no row selected, Up does nothing here.
                        if (table.getSelectedRow() > 0) {
                            int newRow = table.getSelectedRow() - 1;

                            table.setRowSelectionInterval(newRow, newRow);
                            table.requestFocus();
                        }
                    }
                }

            }

            public void keyTyped(KeyEvent e) {

            }

            public void keyReleased(KeyEvent e) {

            }

        });

        this.table.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {

            }

            public void keyPressed(KeyEvent e) {
                // Only Up on row 0 leaves the table. Other keys and rows fall through to the
                // table's default navigation.
                if (e.getKeyCode() == KeyEvent.VK_UP && table.getSelectedRow() == 0) {
                    searchField.requestFocus();
                }
            }

            public void keyReleased(KeyEvent e) {

            }
        });
    }

    //==============================================================================================
    //	Helper Methods
    //==============================================================================================
    private void initLayout() {
        scrollPane = new JScrollPane();
        table = sourceTable;
        searchField = new TableSearchFilter(null, this.upIcon, this.downIcon);

        setLayout(new GridBagLayout());

        // clear out model from table instance passed in
        scrollPane.setFocusable(false);
        // Any model the passed table had is replaced by an empty one, so callers must set their
        // model after constructing the panel.
        table.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));

        scrollPane.setViewportView(table);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        gridBagConstraints1.gridx = 0;
        // Row 1 holds the table, stretched in both directions and taking all extra space.
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;

        add(scrollPane, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

        gridBagConstraints2.gridx = 0;
        // Row 0 holds the search field, stretched horizontally only, with 5 pixels of space below
        // it.
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(0, 0, 5, 0);

        add(searchField, gridBagConstraints2);
    }

    //==============================================================================================
    //	Getters/Setters
    //==============================================================================================
    public JTable getTable() {
        return table;
    }

    public TableSearchFilter getSearchField() {
        return searchField;
    }

    public JTableHeader getTableHeader() {
        return tableHeader;
    }
}
