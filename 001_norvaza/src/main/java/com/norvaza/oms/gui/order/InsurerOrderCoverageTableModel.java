/*
 * Table model that lists an order's insurer coverages in two columns, insurer name and
 * authorization number, where only the authorization number can be edited. The constructor copies
 * the order's coverages into a local list and mirrors that list in an array. getValueAt and
 * setValueAt index the array by row, while getCoverages hands back the list so callers can read
 * the edited values. Insurer names are looked up in the global settings on every read.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class InsurerOrderCoverageTableModel extends TypedTableModel
{

    public InsurerOrderCoverageTableModel(ResourceBundle bundle, ClientOrder clientOrder)
    {
        this.bundle = bundle;
        settings = OMSClient.getGlobalSettings();
        columnLabels = new Vector();
        columnLabels.add(this.bundle.getString("INSURER_COLUMN_LABEL"));
        columnLabels.add(this.bundle.getString("AUTHORIZATION_NO_COLUMN_LABEL"));
        // Only the column labels matter to the base model here, because row data is served by the
        // getRowCount and getValueAt overrides below.
        Object data[][] = (Object[][])null;
        setDataVector(data, columnLabels.toArray());
        this.clientOrder = clientOrder;
        coverages = new ArrayList<InsurerOrderCoverage>();
        // A null coverage collection leaves the list empty, which gives zero rows.
        if(this.clientOrder.getInsurerCoverage() != null)
        {
            // Work on copies so edits stay local until saved
            InsurerOrderCoverage coverage;
            for(Iterator iterator = this.clientOrder.getInsurerCoverage().iterator(); iterator.hasNext(); coverages.add(new InsurerOrderCoverage(this.clientOrder, coverage.getInsurerId(), coverage.getAuthorizationNo(), coverage.getCoveredAmount(), coverage.getAccountingID())))
                coverage = (InsurerOrderCoverage)iterator.next();

        }
        // The array holds the same objects as the list, so an edit made through either is seen by
        // both. getValueAt and setValueAt read the array, so its length must stay in step with the
        // list.
        coverageArray = coverages.toArray(new InsurerOrderCoverage[0]);
        fireTableDataChanged();
    }

    public List<InsurerOrderCoverage> getCoverages()
    {
        return coverages;
    }

    public int getRowCount()
    {
        return coverages == null ? 0 : coverages.size();
    }

    public Object getValueAt(int i, int j)
    {
        Object obj = null;
        if(coverages != null)
        {
            // Row i indexes the array. Column 0 yields the insurer name from the settings, column
            // 1 the authorization number, and any other column null.
            InsurerOrderCoverage coverage = coverageArray[i];
            switch(j)
            {
            case 0:
                obj = settings.getInsurer(coverage.getInsurerId()).getName();
                break;

            case 1:
                obj = coverage.getAuthorizationNo();
                break;
            }
        }
        return obj;
    }

    public void setValueAt(Object obj, int i, int j)
    {
        if(coverages != null)
        {
            InsurerOrderCoverage coverage = coverageArray[i];
            switch(j)
            {
            case 1:
                // Text passes through OMSUtil.nullIfBlank before it is stored, and no other column
                // is written.
                coverage.setAuthorizationNo(OMSUtil.nullIfBlank((String)obj));
                break;
            }
        }
        // A full data change is fired even when no column was written.
        fireTableDataChanged();
    }

    public boolean isCellEditable(int i, int j)
    {
        return j == 1;
    }

    public int getCellDataType(int i, int j)
    {
        return 0;
    }

    public int getDataLength(int i, int j)
    {
        // Column 1 accepts up to 40 characters, and other columns report 0.
        int k = 0;
        switch(j)
        {
        case 1:
            k = 40;
            break;
        }
        return k;
    }

    public String getValidChars(int i, int j)
    {
        String s = null;
        // Only the authorization column has a set of valid characters, taken from
        // AUTHORIZATION_NO_VALID_CHARS, and other columns get null.
        if(j == 1)
            s = bundle.getString("AUTHORIZATION_NO_VALID_CHARS");
        return s;
    }

    public int getClickCountToEdit()
    {
        // A single click starts editing a cell.
        return 1;
    }

    private static int columnWidths[] = {
        200, 100
    };
    private Vector columnLabels;
    private ClientOrder clientOrder;
    private ResourceBundle bundle;
    private List<InsurerOrderCoverage> coverages;
    private InsurerOrderCoverage coverageArray[];
    private GlobalSettings settings;
    /**
     * Public names for the column indexes used in the switches above.
     */
    public final int insurerColumn = 0;
    public final int authorizationNoColumn = 1;

}
