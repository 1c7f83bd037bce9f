/*
 * Wraps a filterable, sortable table of saleable items with client pricing inside a scroll pane.
 * The constructor builds the table component, whose type depends on mode, and then setItems
 * installs a fresh model, collapses columns, and attaches one row sorter and one row filter that
 * are shared with the search field. getSelectedSale, setInsurerId and selectItemByPrefix all read
 * the model and sorter made by setItems, so setItems must run first.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.address.GenericNameComparator;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ClientPricingTable;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.FilterableTablePanel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;

import java.awt.BorderLayout;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableRowSorter;

public class SaleablePricingTablePanel
    extends ResultPanel
{
    protected SaleablePricingTableModel model;
    protected int mode;
    protected Client client;
    protected ClientOrder clientOrder;
    protected TableRowSorter rowSorter;
    protected boolean hideColumns;
    protected InsurerID insurerId;
    protected JTable table;
    protected TableSearchFilter filterHandler;
    private FilterableTablePanel filterField;
    private JScrollPane scrollPane;

    /**
     * Builds no components, so table, filterHandler, model and rowSorter stay null here.
     */
    public SaleablePricingTablePanel()
    {
        model = null;
        hideColumns = false;
        insurerId = null;
    }

    public SaleablePricingTablePanel(int theMode, Client theClient, ClientOrder theClientOrder, boolean hideCols)
    {
        model = null;
        hideColumns = false;
        insurerId = null;
        client = theClient;
        clientOrder = theClientOrder;
        mode = theMode;
        hideColumns = hideCols;
        initComponents();
        table = filterField.getTable();
        filterHandler = filterField.getSearchField();
        // Null clears any fixed minimum and preferred sizes, so Swing falls back to sizes computed
        // from the content.
        table.setMinimumSize(null);
        table.setPreferredScrollableViewportSize(null);
        table.setPreferredSize(null);
    }

    public void setItems(Set itemList)
    {
        // Each call replaces the model, and the new sorter below replaces the old one.
        model = new SaleablePricingTableModel(labels, itemList, clientOrder, settings);
        table.setModel(model);
        // Columns are hidden by collapsing their width to zero
        if(!hideColumns)
        {
            table.getColumnModel().getColumn(1).setMinWidth(0);
            table.getColumnModel().getColumn(1).setMaxWidth(0);
        }
        // Column 0 is also collapsed when catalog numbers are not shown on the service tree, or
        // when mode is 10.
        if(!OMSClient.isCatalogNumberOnServiceTree() || mode == 10)
        {
            table.getColumnModel().getColumn(0).setMinWidth(0);
            table.getColumnModel().getColumn(0).setMaxWidth(0);
        }
        rowSorter = new TableRowSorter(model);
        rowSorter.setComparator(1, new GenericNameComparator());
        rowSorter.setComparator(2, new GenericNameComparator());
        table.setRowSorter(rowSorter);
        // The search field gets the same sorter and filter instance, so the table and the field
        // work on one filter.
        filterHandler.setRowSorter(rowSorter);
        SaleableRowFilter pricingFilter = new SaleableRowFilter(this);
        rowSorter.setRowFilter(pricingFilter);
        filterHandler.setRowFilter(pricingFilter);
        rowSorter.addRowSorterListener(new PricingSorterListener(this));
    }

    public void setInsurerId(InsurerID id)
    {
        insurerId = id;
        // Needs setItems to have run first, because model is null until then.
        model.setInsurerId(id);
    }

    public SaleableSale getSelectedSale()
    {
        // The selected row is a view index and is mapped to a model index through the sorter; for
        // example, view row 0 of a sorted list may be model row 7. With nothing selected the
        // result is null.
        return table.getSelectedRow() != -1 ? model.getSaleAt(rowSorter.convertRowIndexToModel(table.getSelectedRow())) : null;
    }

    public JTable getTable()
    {
        return table;
    }

    public SaleablePricingTableModel getModel()
    {
        return model;
    }

    public void selectItemByPrefix(String prefix)
    {
        // Matching ignores case: the prefix "ab" becomes "AB" and matches "Abbot". Rows are
        // scanned in model order, rows hidden by the filter (view index -1) are skipped, and the
        // first visible match is selected. On no match the selection is left unchanged.
        int rowCount = model.getRowCount();
        prefix = prefix.toUpperCase();
        boolean found = false;
        for(int i = 0; !found && i < rowCount; i++)
            if(model.getItemAt(i).toString().toUpperCase().toUpperCase().startsWith(prefix) && table.convertRowIndexToView(i) != -1)
            {
                table.changeSelection(table.convertRowIndexToView(i), 0, false, false);
                found = true;
            }

    }

    public TableSearchFilter getFilterHandler()
    {
        return filterHandler;
    }

    private void initComponents()
    {
        scrollPane = new JScrollPane();
        // Mode 0 uses a ClientPricingTable built for the client; every other mode uses a
        // DataGridTable.
        filterField = mode != 0 ? new FilterableTablePanel(new DataGridTable(), OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"), true) : new FilterableTablePanel(new ClientPricingTable(client), OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"), true);
        setLayout(new BorderLayout());
        scrollPane.setViewportView(filterField);
        add(scrollPane, "Center");
    }

}
