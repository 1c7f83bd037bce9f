/*
 * Backs an editable table of PQRS measures for one sale. Each measure fills one row, and one extra
 * empty row at the end lets the user add a measure by picking a G code. The list comes from the
 * sale, and measureRows is an array snapshot of it that every row lookup uses; reloadMeasures
 * rebuilds the snapshot and refreshes the table after each change. Modifier columns become
 * editable only on rows that already hold a measure. Additions and removals fire
 * PQRS_MEASURE_ADDED with the current list to listeners added through addChangeListener, and any
 * property change this model receives triggers a reload.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.us.GCode;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.common.us.order.PQRSMeasure;
import com.norvaza.oms.common.us.order.SaleableSale_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class PQRSMeasureTableModel extends RemovableRowTableModel implements PropertyChangeListener
{
    public static final int COL_G_CODE = 0;
    public static final int COL_MODIFIER_A = 1;
    public static final int COL_MODIFIER_B = 2;
    public static final int COL_MODIFIER_C = 3;
    public static final int COL_MODIFIER_D = 4;

    private static int[] columnWidths = {200, 200, 200, 200, 200};
    
    protected ResourceBundle bundle;
    protected SaleableSale_US saleableSale;
    protected boolean editable;
    protected List<PQRSMeasure> pqrsMeasures;
    protected Object[] measureRows;
    protected GlobalSettings_US globalSettings;

    /**
     * Type code returned for the G code cell of the trailing empty row; rows that hold a measure
     * use 0.
     */
    private int emptyRowDataType = -1;
    private Vector columnNames;
    
    public static final String PQRS_MEASURE_ADDED = "pqrsMeasureAdded";
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);



    public PQRSMeasureTableModel(ResourceBundle bundle, SaleableSale_US saleableSale, boolean editable)
    {
        this.bundle = bundle;
        this.saleableSale = saleableSale;
        this.editable = editable;
        this.globalSettings = (GlobalSettings_US) OMSClient.getGlobalSettings();

        columnNames = new Vector();
        columnNames.add(bundle.getString("G_CODE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("MODIFIER_A_COLUMN_LABEL"));
        columnNames.add(bundle.getString("MODIFIER_B_COLUMN_LABEL"));
        columnNames.add(bundle.getString("MODIFIER_C_COLUMN_LABEL"));
        columnNames.add(bundle.getString("MODIFIER_D_COLUMN_LABEL"));

        // Starts with no data rows; getRowCount and getValueAt are overridden, so rows come from
        // measureRows and not from the inherited data vector.
        setDataVector((Object[][])null,
                      columnNames.toArray());

        pqrsMeasures = saleableSale.getPQRSMeasures();

        reloadMeasures();
    }

    
    public void addChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    
    public void removeChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }
    
    
    public int getRowCount()
    {
        // One row per measure plus the trailing entry row, so an empty list still shows 1 row and
        // 3 measures show 4.
        return (measureRows != null ? measureRows.length + 1 : 1);
    }


    public void reloadMeasures()
    {
        // A null or empty list is replaced by a new ArrayList, so later additions go to this
        // model's own list and not to the list the sale returned; read them through getMeasures or
        // the change event.
        if (pqrsMeasures == null || pqrsMeasures.isEmpty())
        {
            measureRows = null;
            pqrsMeasures = new ArrayList<PQRSMeasure>();
        }
        else
        {
            measureRows = pqrsMeasures.toArray();
        }

        fireTableDataChanged();
    }


    public Object getValueAt(int row, int col)
    {
        Object value = null;
        
        // Row 0 passes the check even when the list is empty, but with measureRows null it still
        // yields null; the trailing row, whose index equals the list size, also yields null.
        if ((pqrsMeasures != null) && (row == 0 || row < pqrsMeasures.size()))
        {
            if (measureRows != null)
            {
                PQRSMeasure measure = (PQRSMeasure)measureRows[row];
    
                switch (col)
                {                
                    case COL_G_CODE:
                        // The G code is looked up by id in the global settings and shown in its
                        // string form.
                        value = globalSettings.getGCodeById(measure.getGCodeId()).toString();
                        break;
                        
                    case COL_MODIFIER_A:
                        value = measure.getModifierA();
                        break;
                        
                    case COL_MODIFIER_B:
                        value = measure.getModifierB();
                        break;
                        
                    case COL_MODIFIER_C:
                        value = measure.getModifierC();
                        break;
                        
                    case COL_MODIFIER_D:
                        value = measure.getModifierD();
                        break;
                }
            }
        }

        return value;
    }


    public boolean isCellEditable(int row, int col)
    {
        boolean editableCell = false;
        
        if (editable)
        {
            if (col != PQRSMeasureTableModel.COL_G_CODE)
            {
                // A modifier cell is editable only when its row already has a G code, so on the
                // trailing empty row the G code must be chosen before any modifier.
                editableCell = (getValueAt(row, PQRSMeasureTableModel.COL_G_CODE) != null);
            }
            else
            {
                editableCell = true;
            }
        }
        
        return editableCell;
    }


    public void setValueAt(Object obj, int row, int col)
    {
        // A new measure is built on every call but kept only for the G code column; its CPT code
        // id comes from the CPT code whose name equals the sale item's catalog number.
        PQRSMeasure measure = new PQRSMeasure();
        measure.setCptCodeId(globalSettings.getCptCodeByName(saleableSale.getSaleable().getCatalogNo()).getItemId());
        
        if (obj != null)
        {
            switch (col)
            {
                case COL_G_CODE:
                    // Picking a G code appends a new measure at the end of the list, whatever the
                    // row was.
                    measure.setGCodeId(((GCode)obj).getItemId());
                    pqrsMeasures.add(measure);
                    break;
                    
                case COL_MODIFIER_A:
                    HCPCSModifier hcpcsModifier = (HCPCSModifier)obj;
                    // Modifier edits change the measure already at this row, storing the
                    // modifier's item id.
                    getMeasure(row).setModifierA(hcpcsModifier.getItemId());
                    break;
                    
                case COL_MODIFIER_B:
                    hcpcsModifier = (HCPCSModifier)obj;
                    getMeasure(row).setModifierB(hcpcsModifier.getItemId());
                    break;
                    
                case COL_MODIFIER_C:
                    hcpcsModifier = (HCPCSModifier)obj;
                    getMeasure(row).setModifierC(hcpcsModifier.getItemId());
                    break;
                    
                case COL_MODIFIER_D:
                    hcpcsModifier = (HCPCSModifier)obj;
                    getMeasure(row).setModifierD(hcpcsModifier.getItemId());
                    break;
            }
        }

        // The snapshot is rebuilt even when obj is null, and because the old value passed is null,
        // the event fires on every call.
        reloadMeasures();
        changeSupport.firePropertyChange(PQRS_MEASURE_ADDED, null, pqrsMeasures); 
    }


    public int getCellDataType(int row, int col)
    {
        int dataType = 0;

        switch (col)
        {
            case COL_G_CODE:

                // existing rows keep the default type, the trailing empty row uses emptyRowDataType
                dataType = ((measureRows != null) && (row <= measureRows.length - 1) ?
                            0 : emptyRowDataType);
                break;

            case COL_MODIFIER_A:
            case COL_MODIFIER_B:
            case COL_MODIFIER_C:
            case COL_MODIFIER_D:
                // All four modifier columns share type code 1145.
                dataType = 1145;
                break;

            default:
                dataType = 0;
        }

        return dataType;
    }


    public int getDataLength(int row, int col)
    {
        // Modifier cells report a length of 2, and the G code column reports 0.
        return (col == 0 ? 0 : 2);
    }


    public int getClickCountToEdit()
    {
        return 1;
    }
    
    
    public String getValidChars(int row, int col)
    {
        // Every cell returns the same valid-character set, read from the ICD_CODE_VALID_CHARS key.
        return bundle.getString("ICD_CODE_VALID_CHARS");
    }    


    public List<PQRSMeasure> getMeasures()
    {
        // Returns the model's own list rather than a copy, so a caller's changes to it appear in
        // the table after the next reload.
        return pqrsMeasures;
    }

    
    public PQRSMeasure getMeasure(int index)
    {
        PQRSMeasure measure = null;
        
        // Returns null for the trailing entry row and for any index past the last measure.
        if ((measureRows != null) && (index < measureRows.length))
            measure = (PQRSMeasure)measureRows[index];
        
        return measure;
    }
    

    public boolean hasGCode(long gCodeId)
    {
        boolean found = false;

        if (pqrsMeasures != null && !pqrsMeasures.isEmpty())
        {
            // Stops at the first measure with a matching G code id; a null or empty list gives
            // false.
            for (Iterator i = pqrsMeasures.iterator(); i.hasNext() && !found;)
            {
                if ((((PQRSMeasure)i.next()).getGCodeId() == gCodeId))
                {
                    found = true;
                }
            }
        }

        return found;
    }
    

    public void removeMeasures(int[] indices)
    {
        for (int i = 0; i < indices.length; i++)
        {
            // Indices refer to the snapshot, which is not rebuilt until after the loop, so
            // removing one measure doesn't shift the later indices. Indices at or past the last
            // measure, such as the entry row, are skipped.
            if (indices[i] < measureRows.length)
            {
                pqrsMeasures.remove(measureRows[indices[i]]);
            }
        }

        reloadMeasures();
        changeSupport.firePropertyChange(PQRS_MEASURE_ADDED, null, pqrsMeasures); 
    }


    public void propertyChange(PropertyChangeEvent e)
    {
        // Any property change this model receives rebuilds the snapshot from the current list.
        reloadMeasures();
    }    
    

    public boolean isRowRemovable(int row)
    {
        // Only rows that hold a measure can be removed; the trailing entry row can't.
        return (measureRows != null && row < measureRows.length);
    }

    
    public void removeClickedRow(int row)
    {
        if (isRowRemovable(row))
            removeMeasures(new int[]{row});
    }
}
