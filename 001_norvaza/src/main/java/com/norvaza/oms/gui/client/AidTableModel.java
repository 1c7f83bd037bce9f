package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.product.BatterySize;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.Callback;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import hirondelle.date4j.DateTime;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Table model adapter for mapping a Collection of client hearing aids to a JTable.
 *
 */
public class AidTableModel extends RemovableRowTableModel implements Callback, PropertyChangeListener
{
    /**
     * Widths in pixels, one per column, in the order of the COLUMN_ constants below.
     */
    private static int[] columnWidths = new int[] {35, 300, 100, 100, 100, 100, 100, 150};

    /**
     * Column indexes; they must match the order in which names are added to columnNames in the
     * constructor.
     */
    public static final int COLUMN_BLANK = 0;
    public static final int COLUMN_MODEL = 1;
    public static final int COLUMN_BATTERY_SIZE = 2;
    public static final int COLUMN_WARRANTY_EXPIRY_DATE = 3;
    public static final int COLUMN_LOSS_AND_DAMAGE_WARRANTY = 4;
    public static final int COLUMN_PURCHASE_DATE = 5;
    public static final int COLUMN_COLOR = 6;
    public static final int COLUMN_OPTIONS = 7;

    /**
     * Read once from the GUI labels when the class loads, so every date column uses the same
     * pattern.
     */
    private static final String DATE_FORMAT = OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT").toUpperCase();

    private Vector columnNames;
    private Collection aids;
    private Object[] visibleAids;
    private GlobalSettings settings;
    private String[] batterySizeNames;
    private ResourceBundle resourceBundle;
    private Set activeAids;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    /**
     * Builds the column headers and the battery size name cache, then listens to its own change
     * events so fireAidsChanged() rebuilds the visible rows.
     */
    public AidTableModel(ResourceBundle resourceBundle)
    {
        settings = OMSClient.getGlobalSettings();
        this.resourceBundle = resourceBundle;

        // create cached array of battery size names
        Collection bs = OMSClient.getGlobalSettings().getBatterySizes();
        // Indexed by size id, so the ids must run from 0 to count - 1; any larger id fails here.
        batterySizeNames = new String[bs.size()];

        for (Iterator i = bs.iterator(); i.hasNext();)
        {
            BatterySize batterySize = (BatterySize) i.next();
            batterySizeNames[batterySize.getSizeId()] = batterySize.getName();
        }

        columnNames = new Vector();
        columnNames.add("");
        columnNames.add(resourceBundle.getString("MODEL_COLUMN_LABEL"));
        columnNames.add(resourceBundle.getString("BATTERY_SIZE_COLUMN_LABEL"));
        columnNames.add(resourceBundle.getString("WARRANTY_EXPIRY_DATE_COLUMN_LABEL"));
        columnNames.add(resourceBundle.getString("LOSS_AND_DAMAGE_WARRANTY_COLUMN_LABEL"));
        columnNames.add(resourceBundle.getString("PURCHASE_DATE_COLUMN_LABEL"));
        columnNames.add(resourceBundle.getString("COLOR_COLUMN_LABEL"));
        columnNames.add(resourceBundle.getString("OPTIONS_LABEL"));

        setDataVector((Object[][]) null, columnNames.toArray());
        // listen to our own change events so the visible aids are refreshed
        addChangeListener(this);
        activeAids = new HashSet();
    }


    /**
     * returns the number of rows in this model
     * @return number of visible ClientAid records or 0 if aids Collection is null
     */
    public int getRowCount()
    {
        // Zero while no collection is set, even though visibleAids is then an empty array.
        return aids != null ? visibleAids.length : 0;
    }


    /**
     * Null values are ignored. A String in the model column is looked up by model name; any other
     * value must be a HearingAidModelID.
     */
    public void setValueAt(Object aValue, int row, int column)
    {
        ClientAid aid = getAidAt(row);

        if (aValue != null)
        {
            switch (column)
            {
                case COLUMN_MODEL:
                    if (aValue instanceof String)
                    {
                        aid.setModelID(new HearingAidModelID(settings.getModelByName((String) aValue).getModelId()));
                    }
                    else
                    {
                        aid.setModelID((HearingAidModelID) aValue);
                    }
                    break;
                case COLUMN_BATTERY_SIZE:
                    // Expects an Integer size id, not the display name that getValueAt returns.
                    aid.setBatterySizeId((Integer) aValue);
                    break;
                case COLUMN_WARRANTY_EXPIRY_DATE:
                    aid.setWarrantyExpiryDate((DateTime) aValue);
                    break;
                case COLUMN_LOSS_AND_DAMAGE_WARRANTY:
                    aid.setLossAndDamageWarranty((DateTime) aValue);
                    break;
                case COLUMN_PURCHASE_DATE:
                    aid.setPurchaseDate((DateTime) aValue);
                    break;
                case COLUMN_COLOR:
                    aid.setColor(aValue.toString());
                    break;
                case COLUMN_OPTIONS:
                    aid.setNotes(aValue.toString());
            }
            // Only edits with a non-null value trigger a table refresh.
            fireTableDataChanged();
        }
    }


    /**
     * Returns null when no aids are visible or the column has no value.
     */
    public Object getValueAt(int row, int column)
    {
        Object ret = null;

        if (visibleAids != null)
        {
            ClientAid aid = (ClientAid) visibleAids[row];

            // Option names joined with ", ", e.g. options A and B give "A, B"; stays null when the
            // aid has no options.
            String options = null;

            if (!aid.getOptions().isEmpty())
            {
                for (Iterator i = aid.getOptions().iterator(); i.hasNext();)
                {
                    HearingAidModelOption o = (HearingAidModelOption) i.next();
                    if (options == null)
                    {
                        options = o.getName();
                    }
                    else
                    {
                        options += ", " + o.getName();
                    }
                }
            }

            switch (column)
            {
                case COLUMN_MODEL:
                    // The model column returns the aid itself rather than a string.
                    ret = aid;
                    break;
                case COLUMN_BATTERY_SIZE:
                    ret = batterySizeNames[aid.getBatterySizeId()];
                    break;
                case COLUMN_WARRANTY_EXPIRY_DATE:
                    ret = aid.getWarrantyExpiryDate().format(DATE_FORMAT);
                    break;
                case COLUMN_LOSS_AND_DAMAGE_WARRANTY:
                    // Loss and damage warranty may be unset; the other two dates are formatted
                    // without a null check.
                    ret = (aid.getLossAndDamageWarranty() == null) ? null : aid.getLossAndDamageWarranty().format(DATE_FORMAT);
                    break;
                case COLUMN_PURCHASE_DATE:
                    ret = aid.getPurchaseDate().format(DATE_FORMAT);
                    break;
                case COLUMN_COLOR:
                    ret = aid.getColor();
                    break;
                case COLUMN_OPTIONS:
                    ret = options;
                    break;
            }
        }
        return ret;
    }


    /**
     * Get the ClientAid for the row.
     * @param row The model index
     * @return The aid at the row.
     */
    public ClientAid getAidAt(int row)
    {
        // Returns null for a negative row, a row past the visible list, or when no collection is
        // set.
        ClientAid ret = null;
        if (aids != null && (row >= 0) && (row < visibleAids.length))
        {
            ret = (ClientAid) visibleAids[row];
        }
        return ret;
    }


    public boolean isCellEditable(int row, int column)
    {
        // Only the blank and model columns accept edits.
        return (column == 0 || column == 1);
    }


    public Collection getAids()
    {
        return aids;
    }


    /**
     * Replacing the collection rebuilds the visible rows at once.
     */
    public void setAids(Collection aids)
    {
        this.aids = aids;
        refreshVisibleAids();
    }


    /**
     * Returns the element at the specified position in this table's underlying data list.
     * @param index  index of element to return
     * @return element at the specified position
     */
    public Object getItemAt(int index)
    {
        return getAidAt(index);
    }


    /**
     * Returns a hint on how this table should display contents of the specified cell
     * @param rowIndex  row index of the cell for which the hint is made
     * @param columnIndex column index of the cell for which the hint is made
     * @return integer value as interpreted by the table
     */
    public int getCellDataType(int rowIndex, int columnIndex)
    {
        return (columnIndex == COLUMN_MODEL) ? 1163 : 0;
    }


    /**
     * Returns an int array with table column widths
     * @return int array of column widths
     */
    public int[] getColumnWidths()
    {
        return columnWidths;
    }


    /**
     * Rebuilds the internal cache of visible aids.  Call this function if the aids in the aids Collection change.
     */
    public void refreshVisibleAids()
    {
        activeAids.clear();
        if (aids != null)
        {
            for (Iterator i = aids.iterator(); i.hasNext();)
            {
                ClientAid aid = (ClientAid) i.next();
                // binarySearch only works if ACTIVE_AID_STATES is sorted ascending.
                if (Arrays.binarySearch(OMSConstants.ACTIVE_AID_STATES, aid.getState()) >= 0)
                {
                    activeAids.add(aid);
                }
            }
        }
        visibleAids = activeAids.toArray();
        // Requires ClientAid to be Comparable; otherwise the sort throws ClassCastException.
        Arrays.sort(visibleAids);
        fireTableDataChanged();
    }


    /**
     * Implements Callback interface specifying callback method
     * @param itemName not used; the visible aids are always refreshed
     */
    public void accept(Object itemName)
    {
        refreshVisibleAids();
    }


    public Object[] getVisibleAids()
    {
        return visibleAids;
    }


    public void addChangeListener(PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(listener);
    }


    public void removeChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }


    /**
     * The old value is null, so PropertyChangeSupport always delivers the event and this model
     * rebuilds its visible rows.
     */
    public void fireAidsChanged()
    {
        if (changeSupport == null)
        {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.firePropertyChange("", null, this);
    }


    public void propertyChange(PropertyChangeEvent evt)
    {
        refreshVisibleAids();
    }


    /**
     * Row indexes refer to visibleAids as it was before removal; the list is rebuilt only once,
     * after the loop, so later indexes stay valid.
     */
    public void removeAidsAt(int[] selectedRows)
    {
        Object o;
        for (int i = 0; i < selectedRows.length; i++)
        {
            // Indexes past the visible list are skipped.
            if (selectedRows[i] < visibleAids.length)
            {
                o = visibleAids[selectedRows[i]];
                aids.remove(o);
            }
        }
        fireAidsChanged();
    }


    /**
     * Any index below the visible row count is removable.
     */
    public boolean isRowRemovable(int index)
    {
        return visibleAids != null && (index < visibleAids.length);
    }


    public void removeClickedRow(int pos)
    {
        if (isRowRemovable(pos))
        {
            removeAidsAt(new int[]{pos});
        }
    }
}
