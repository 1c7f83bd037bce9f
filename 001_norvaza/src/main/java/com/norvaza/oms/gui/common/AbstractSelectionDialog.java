/*
 * Shows a dialog in which the user ticks items from a set, presented as SelectableItem rows in a
 * filterable, sortable table, and hands the ticked values to a subclass through processSelection.
 * The constructor stores its options, builds the widgets, takes the table and search field from
 * the FilterableTablePanel and only then loads rows, because loadItems installs the model, sorter
 * and row filter on those two objects. Tick state lives only in the rows array, whose order
 * matches the table model, so each click handler maps the view row through rowSorter before
 * touching it. Changes of ticks end with updateOkButton so OK tracks requireSelection.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.address.GenericNameComparator;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.SelectionLimitListModel;
import com.norvaza.oms.gui.common.renderer.ActivatableItemRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableRowSorter;

public abstract class AbstractSelectionDialog extends OMSDialog
{
    /**
     * The items that were passed in as already selected.
     */
    protected Set selectedSet = null;
    protected boolean sorted;
    protected boolean excludeExisting;
    /**
     * Held in model order: index i here is model row i, which is why view rows are converted with
     * rowSorter before indexing.
     */
    protected SelectableItem[] rows;
    protected boolean requireSelection;
    protected boolean cancelVisible;
    protected TableRowSorter<SelectionLimitListModel> rowSorter;
    public JTable table;
    public TableSearchFilter tableController;
    protected String title;
    protected boolean confirmed = true;
    protected boolean cancelled = false;
    protected MouseAdapter mouseListener;
    protected Dimension preferredSize;
    protected Boolean searchEnabled;
    /**
     * Null means no limit; it is set only through setMaxSelection.
     */
    protected Integer maxSelection;
    protected FilterableTablePanel filterField;
    public JButton okButton;
    protected JButton cancelButton;
    protected JPanel buttonPanel;
    protected JPanel tablePanel;
    protected JToggleButton includeAllToggle;
    protected SelectionLimitListModel model = null;
    
    public AbstractSelectionDialog(Frame parent, 
                           boolean isModal, 
                           String labelText, 
                           Set selectedItems, 
                           Set possibleItems, 
                           boolean sortList, 
                           boolean excludeExisting, 
                           boolean requireSelection,
                           boolean cancelVisible,
                           String title,
                           Dimension preferredSize,
                           Boolean searchEnabled)
    {
        super(parent, isModal);
        
        selectedSet = selectedItems;
                       
        this.sorted = sortList;
        this.excludeExisting = excludeExisting;
        this.requireSelection = requireSelection;
        this.cancelVisible = cancelVisible;
        this.title = title;
        this.preferredSize = preferredSize;
        // These fields are set before buildLayout because it reads searchEnabled and
        // preferredSize.
        this.searchEnabled = searchEnabled;
        
        buildLayout();

        // The table and search controller exist only after buildLayout, and loadItems below needs
        // both.
        table = filterField.getTable();
        
        mouseListener = new MouseClickAdapter(this);
        table.addMouseListener(mouseListener);
        tableController = filterField.getSearchField();
        table.setMinimumSize(null);
        table.setPreferredScrollableViewportSize(null);
        table.setPreferredSize(null);
        table.setTableHeader(filterField.getTableHeader());
        table.setCellSelectionEnabled(false);
        cancelButton.setVisible(cancelVisible);
        
        setTitle(labelText);
        
        // Pressing Enter in the dialog fires OK.
        getRootPane().setDefaultButton(okButton);

        // A null selection becomes an empty set so loadItems can call removeAll and contains on
        // it; otherwise the caller's set is kept as given.
        if (selectedSet == null) {
            selectedSet = new HashSet();
        }
        loadItems(selectedSet, possibleItems);
        // Run once after loading so OK starts disabled when requireSelection is set and nothing
        // was pre-ticked.
        updateOkButton();
    }

    /**
     * Collects the values of ticked rows, including rows hidden by the current filter, since it
     * scans rows rather than the view.
     */
    public Set getSelectedItems()
    {
        Set resultSet = new HashSet();
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].getSelected()) {
                resultSet.add(rows[i].getValue());
            }
        }
        return resultSet;
    }
    
    public Set getAllItems()
    {
        Set resultSet = new HashSet();
        for (int i = 0; i < rows.length; i++) {
            resultSet.add(rows[i].getValue());
        }
        return resultSet;
    }
    
    protected void loadItems(Set selections, Set possibleItems)
    {
        // Works on a copy so the caller's possibleItems set is not changed by removeAll or sort.
        List list = new ArrayList(possibleItems);
        if (excludeExisting) {
            // Example: possible items A, B, C with selections holding B give rows A and C when
            // excludeExisting is true, or A, B, C with B ticked when it is false.
            list.removeAll(selections);
        }
        if (sorted) {
            // Natural ordering, so the elements must be mutually Comparable when sorted is true;
            // header clicks later reorder through the column 0 comparator instead.
            Collections.sort(list);
        }
        
        rows = new SelectableItem[list.size()];
        for (int i=0; i < list.size(); i++) {
            rows[i] = new SelectableItem(list.get(i));
        }

        // Each call builds a fresh model and sorter around the new rows array, replacing whatever
        // was installed before.
        model = new SelectionLimitListModel(rows);
        table.setModel(model);
        rowSorter = new TableRowSorter<>(model);
        rowSorter.setComparator(0, new GenericNameComparator());
        table.setRowSorter(rowSorter);
        tableController.setRowSorter(rowSorter);
        table.getColumnModel().getColumn(0).setCellRenderer(new ActivatableItemRenderer(title, OMSClient.isHearingClinic()));
        // The same filter instance goes to both the sorter and the search controller.
        HearingAidRowFilter raf = new HearingAidRowFilter(this);
        rowSorter.setRowFilter(raf);
        tableController.setRowFilter(raf);

        // Pre-select the items that were passed in as already selected.
        if (!excludeExisting) {
            for (int i=0; i < list.size(); i++) {
                if (selections.contains(list.get(i))) {
                    rows[i].setSelected(true);
                }
            }
        }
    }
    
    /**
     * Creates the buttons and the filterable table and packs the dialog; the include-all toggle
     * stays hidden until configureIncludeAll is called.
     */
    private void buildLayout()
    {
        buttonPanel = new JPanel();
        includeAllToggle = new JToggleButton();
        okButton = new JButton();
        cancelButton = new JButton();
        tablePanel = new JPanel();
        filterField = new FilterableTablePanel(
                new DataGridTable(), 
                OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"),
                searchEnabled);

        setModal(true);
        setResizable(false);
        addWindowListener(new DialogWindowCloseListener(this));
        buttonPanel.setPreferredSize(new Dimension(174, 50));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        includeAllToggle.setFont(GuiConstants.plainFont);
        includeAllToggle.setIcon(OMSClient.loadIcon("BUTTON_FILTER_ICON"));
        includeAllToggle.setText(guiLabels.getString("INCLUDE_ALL_BUTTON"));
        includeAllToggle.setFocusPainted(false);
        includeAllToggle.setVisible(false);
        includeAllToggle.addActionListener(new DialogActionListener(this));
        buttonPanel.add(includeAllToggle);
        
        okButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        okButton.setText(guiLabels.getString("OK_BUTTON"));
        // OK runs processSelection through handleOkButtonAction; the callers read !isConfirmed() as OK.
        okButton.addActionListener(new SelectionDialogOkListener(this));
        buttonPanel.add(okButton);
        
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new SelectionDialogCancelListener(this));
        buttonPanel.add(cancelButton);
        
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        
        // Without a given size the table area defaults to 320 by 400 pixels.
        if (preferredSize != null) {
            tablePanel.setPreferredSize(preferredSize); 
        } else {
            tablePanel.setPreferredSize(new Dimension(320, 400)); 
        }
        tablePanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        tablePanel.add(filterField, gridBagConstraints);

        getContentPane().add(tablePanel, BorderLayout.CENTER);

        pack();
    }
    
    protected abstract void processSelection();

    /**
     * Shows the include-all toggle with its starting state; its label names the action the next
     * press performs, so a selected toggle reads as exclude all. The strut goes in at index 1,
     * between the toggle and OK.
     */
    public void configureIncludeAll(boolean includeAllVisible, boolean initialIncludeAll)
    {
        if (includeAllVisible) {
            includeAllToggle.setVisible(true);
            includeAllToggle.setSelected(initialIncludeAll);
            includeAllToggle.setText(guiLabels.getString(initialIncludeAll ? "EXCLUDE_ALL_BUTTON" : "INCLUDE_ALL_BUTTON"));
            buttonPanel.add(Box.createHorizontalStrut(30), 1);
        }
    }

    void handleOkButtonAction(ActionEvent evt)
    {
        confirmed = false;
        cancelled = true;
        // Does not close the dialog itself; closing is left to the processSelection
        // implementation.
        processSelection();
    }

    /**
     * Closes without calling processSelection, so the subclass never sees the ticks.
     */
    final void handleCancelButtonAction(ActionEvent evt)
    {
        confirmed = true;
        cancelled = false;
        closeDialog((WindowEvent)null);
    }

    /**
     * Re-enables and focuses the parent frame before hiding and disposing this dialog.
     */
    void closeDialog(WindowEvent evt)
    {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Ticks or clears every row, including rows the filter currently hides, and does nothing while
     * the toggle is hidden.
     */
    final void toggleIncludeAll(ActionEvent evt)
    {
        if (includeAllToggle.isVisible()) {
            if (includeAllToggle.isSelected()) {
                includeAllToggle.setText(guiLabels.getString("EXCLUDE_ALL_BUTTON"));
                for (int i = 0; i < rows.length; i++) {
                    rows[i].setSelected(true);
                }
            } else {
                includeAllToggle.setText(guiLabels.getString("INCLUDE_ALL_BUTTON"));
                for (int i = 0; i < rows.length; i++) {
                    rows[i].setSelected(false);
                }
            }
            table.repaint();
            updateOkButton();
        }
    }

    public void close()
    {
        closeDialog((WindowEvent)null);
    }

    /**
     * Sets the maximum number of rows that can be selected and installs
     * a click handler that stops further rows being toggled on once it is reached.
     */
    public void setMaxSelection(Integer maxToSelect)
    {
        // Requires the constructor to have finished, since it writes the limit into the model that
        // loadItems created.
        maxSelection = maxToSelect;
        model.setMaxSelected(maxSelection);
        // The old click handler is removed first so exactly one mouse listener stays on the table.
        table.removeMouseListener(mouseListener);
        mouseListener = new DialogMouseListener(this);
        table.addMouseListener(mouseListener);
    }
    
    /**
     * Flips the clicked row only when a limit is set. A row may be unticked at any time but ticked
     * only while the ticked count differs from maxSelection: with a limit of 3 and 3 ticked,
     * clicking an unticked row changes nothing, while clicking a ticked one clears it.
     */
    protected void toggleSelectedRow()
    {
        int viewRow = table.getSelectedRow();
        // A negative view row means no row is selected and is kept as -1 instead of being
        // converted.
        int i = viewRow < 0 ? -1 : rowSorter.convertRowIndexToModel(viewRow);

        if (i >= 0 && (maxSelection != null)) {
            boolean selected = !rows[i].getSelected();
            if ( (getSelectedItems().size() != maxSelection && selected)
                 || !selected ){
                rows[i].setSelected(selected);
                table.repaint();                
            }
            updateOkButton();
        }
    }

    /**
     * Scans every row, filtered or not.
     */
    protected boolean hasSelection()
    {
        boolean hasSelection = false;
        for (int i=0; i<rows.length; i++) {
            if (rows[i].getSelected()) {
                hasSelection = true;
            }
        }
        return hasSelection;
    }

    /**
     * Flips the clicked row with no limit check; the repaint and OK update run even when no row is
     * selected.
     */
    void toggleRowOnClick(MouseEvent evt)
    {
        int viewRow = table.getSelectedRow();
        int i = viewRow < 0 ? -1 : rowSorter.convertRowIndexToModel(viewRow);

        if (i >= 0) {
            rows[i].setSelected(!rows[i].getSelected());
        }
        table.repaint();
        updateOkButton();
    }

    protected void updateOkButton()
    {
        // Example: with requireSelection true and no ticks, OK is disabled; one tick enables it.
        okButton.setEnabled(!requireSelection || hasSelection());
    }

    public boolean isConfirmed()
    {
        return confirmed;
    }


    public boolean isCancelled()
    {
        return cancelled;
    }

}
