package com.norvaza.oms.gui.aids;

import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table of aids, each row either a SaleableSale order or a StockAid, shown as model, color and
 * serial number. Only the serial number can be edited.
 */
public class AidTableModel extends TypedTableModel
{
    /**
     * Default widths, indexed by the column constants: model 200, color 50, serial number 100.
     */
    private static int[] columnWidths =
            {
                    200,
                    50,
                    100
            };

    public static final int MODEL_COLUMN = 0;
    public static final int COLOR_COLUMN = 1;
    public static final int SERIAL_NUMBER_COLUMN = 2;

    private Vector columnNames;
    private List aids;
    private Object[] rowData;
    private ResourceBundle resourceBundle;

    /**
     * The Constructor
     *
     * @param resources the resource bundle to use
     */
    public AidTableModel(ResourceBundle resources)
    {
        super();

        resourceBundle = resources;

        // set up the columns
        columnNames = new Vector();
        //noinspection unchecked
        columnNames.add(resourceBundle.getString("MODEL_COLUMN_LABEL"));
        //noinspection unchecked
        columnNames.add(resourceBundle.getString("COLOR_COLUMN_LABEL"));
        //noinspection unchecked
        columnNames.add(resourceBundle.getString("SERIAL_NUMBER_COLUMN_LABEL"));

        // Starts with no rows. A missing label key makes getString throw MissingResourceException
        // here, at construction.
        setDataVector((Object[][]) null, columnNames.toArray());
    }

    /**
     * Return the total number of aids table rows
     *
     * @return the row count
     */
    public int getRowCount()
    {
        // Rows come from the rowData snapshot taken in setAids. A null aid list reports zero rows.
        return(( aids != null )
                ? rowData.length
                : 0);
    }

    /**
     * Whether the table has any serial number values longer than 20 characters
     *
     * @return true if a long serial number is present
     */
    public boolean hasLongSerialNumber()
    {
        boolean hasLongSerialNo = false;

        if( rowData != null )
        {
            int row = 0;

            // Stops at the first serial number over 20 characters; 21 characters counts, exactly
            // 20 does not.
            while( ((row < rowData.length) && !hasLongSerialNo) )
            {
                String value = (String) getValueAt(row, SERIAL_NUMBER_COLUMN);

                if(( value != null ) &&
                        ( value.length() > 20 ))
                {
                    hasLongSerialNo = true;
                }

                row++;
            }
        }
        return hasLongSerialNo;
    }

    /**
     * Returns the desired value from the aids table row
     *
     * @param row    the desired row number
     * @param column the desired column number
     * @return the desired value as an Object
     */
    public Object getValueAt(int row, int column)
    {
        String val = null;

        if( rowData != null )
        {
            // SaleableSale rows are cast to AidOrder below, so any SaleableSale that is not an
            // AidOrder throws ClassCastException.
            if( rowData[row] instanceof SaleableSale )
            {
                // aid order - editable types
                SaleableSale saleable = (SaleableSale) rowData[row];

                switch ( column )
                {
                    // Only HearingAidModel and Repair saleables get text. Any other saleable
                    // leaves the cell null.
                    case MODEL_COLUMN:
                        // model name or aid description, with the side
                        if(( saleable.getSaleable() instanceof HearingAidModel ) ||
                                ( saleable.getSaleable() instanceof Repair ))
                        {
                            String name = saleable.getSaleable().getName();

                            AidOrder aidOrder = (AidOrder) saleable;
                            // The bundle needs a "SIDE_" key for every side value an order can
                            // carry, or getString throws.
                            String side = resourceBundle.getString("SIDE_" + aidOrder.getSide());

                            // A stored aid description takes precedence over the model name.
                            // Either one gets the side appended, as "name (side)".
                            if( aidOrder.getAidDescription() != null )
                            {
                               val = aidOrder.getAidDescription() + " (" + side + ")";
                            }
                            else
                            {
                                val = name + " (" + side + ")";
                            }
                        }

                        break;

                    case COLOR_COLUMN:
                        val = ((AidOrder) saleable).getColor();

                        break;

                    case SERIAL_NUMBER_COLUMN:
                        val = ((AidOrder) saleable).getClientAidSerialNumber();

                        break;

                    default:

                        break;
                }
            }
            else if( rowData[row] instanceof StockAid )
            {
                // stock aid types
                StockAid aid = (StockAid) rowData[row];

                switch ( column )
                {
                    case MODEL_COLUMN:
                        // The model name is looked up in the global settings by model id on every
                        // read of the cell.
                        val = (OMSClient.getGlobalSettings().getModel(aid.getModelID().getModelId()).getName());

                        break;

                    case COLOR_COLUMN:
                        val = aid.getColor();

                        break;

                    case SERIAL_NUMBER_COLUMN:
                        val = aid.getSerialNumber();

                        break;

                    default:

                        break;
                }
            }
        }

        return val;
    }

    /**
     * Sets the aids table object at the indicated row/column position
     *
     * @param value  the object to place in the table at this location
     * @param row    the row position
     * @param column the column position
     */
    public void setValueAt(Object value, int row, int column)
    {
        // A null value changes nothing, but the data-changed event below still fires.
        if( value != null )
        {
            if( rowData[row] instanceof SaleableSale )
            {
                AidOrder aid = (AidOrder) rowData[row];

                // The manufacturer is resolved before the column is checked, so the model lookup
                // runs for every non-null edit.
                long manufacturerId = OMSClient.getGlobalSettings().getModel(aid.getModelId().getModelId()).
                        getManufacturerId();


                switch ( column )
                {
                    case SERIAL_NUMBER_COLUMN:
                        // Serial numbers are normalised for the manufacturer and stored
                        // upper-case. The value is cast, so the editor must supply a String.
                        aid.setClientAidSerialNumber(OMSClient.parseSerialNumber((String) value, manufacturerId).
                                toUpperCase());

                        ;
                        break;

                    default:

                        break;
                }
            }
            else if( rowData[row] instanceof StockAid )
            {
                StockAid aid = (StockAid) rowData[row];

                long manufacturerId = OMSClient.getGlobalSettings().getModel(aid.getModelID().getModelId()).
                        getManufacturerId();


                switch ( column )
                {
                    case SERIAL_NUMBER_COLUMN:
                        aid.setSerialNumber(OMSClient.parseSerialNumber((String) value, manufacturerId).
                                toUpperCase());

                        ;
                        break;

                    default:

                        break;
                }
            }
        }

        // Fires a full data change rather than a single-cell update, so listeners redraw every
        // row.
        fireTableDataChanged();
    }

    /**
     * Returns the set of Letters/Numbers specific to the indicated column's valid data values
     * (used to determine the user input characters permitted into a serial number cell)
     *
     * @param row    the row of the table
     * @param column the column of the table
     * @return the valid column characters for data
     */
    public String getValidChars(int row, int column)
    {
        // Every column except the serial number returns null, meaning no character set is defined
        // for it.
        String validChars = null;

        switch ( column )
        {
            case SERIAL_NUMBER_COLUMN:
                validChars = resourceBundle.getString("SERIAL_NO_VALID_CHARS");

                break;


            default:
                break;
        }

        return validChars;
    }

    /**
     * Whether the indicated row/column position is editable (modifiable) by the user
     *
     * @param row    the table row
     * @param column the table column
     */
    public boolean isCellEditable(int row, int column)
    {
        // Only the serial number column is editable, whatever the row or row type.
        return(column == SERIAL_NUMBER_COLUMN);
    }

    /**
     * Returns the number of mouse clicks needed to access the cell editor component
     *
     * @return the total click event count
     */
    public int getClickCountToEdit()
    {
        return 1;
    }

    /**
     * Returns the column's data type
     *
     * @param row    the table row
     * @param column the table column
     * @return the column's data type
     */
    public int getCellDataType(int row, int column)
    {
        // Every cell reports the same data type, 0, whatever the row and column.
        return 0;
    }

    /**
     * Gets the default column widths
     *
     * @return the column widths
     */
    public int[] getColumnWidths()
    {
        // Returns the shared static array itself, so a caller's changes reach every instance.
        return columnWidths;
    }

    /**
     * Returns the List of aids contained in this table
     *
     * @return the List of aids
     */
    public List getAids()
    {
        return aids;
    }

    /**
     * Sets the List of aids in this table
     *
     * @param v the List of aids
     */
    public void setAids(List v)
    {
        aids = v;


        if( aids != null )
        {

            // The rows are a new array copied from the list at this call. Later changes to the
            // list show only after setAids is called again. A null list keeps the previous array,
            // while getRowCount reports zero.
            rowData = aids.toArray();
        }

        fireTableDataChanged();
    }
}
