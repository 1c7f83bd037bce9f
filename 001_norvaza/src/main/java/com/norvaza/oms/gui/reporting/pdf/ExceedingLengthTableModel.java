/*
 * Turns a map of over-long form values into a read-only table with four columns. The constructor
 * sets the localized column names and sizes the rows array from the map. fillRows then splits each
 * key into the field, old value and new value cells, and the map value chooses the reason text.
 * getValueAt serves cells from that array.
 */
package com.norvaza.oms.gui.reporting.pdf;

import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

public class ExceedingLengthTableModel extends TypedTableModel
{
	public static final int COLUMN_FIELD = 0;
	public static final int COLUMN_RETURN_REASON = 1;
	public static final int COLUMN_OLD_VALUE = 2;
	public static final int COLUMN_NEW_VALUE = 3;
	
	/**
	 * One width of 25 per column, in column order; being static, the array is shared by every
	 * instance.
	 */
	protected static int[] columnWidths = new int[] {25,25,25,25}; //NOI18N
	protected Vector columnNames;
	protected Map<String,Integer> exceedingValues;
	protected String[][] rows;
	protected ResourceBundle guiLabels;
	
	public ExceedingLengthTableModel(ResourceBundle guiLabels, Map<String,Integer> exceedingValues)
	{
		this.guiLabels = guiLabels;
		
		//Set up column names
		columnNames = new Vector();
		columnNames.add(this.guiLabels.getString("FIELD_COLUMN_LABEL")); //NOI18N
        columnNames.add(this.guiLabels.getString("RETURN_REASON_COLUMN_LABEL")); //NOI18N
        columnNames.add(this.guiLabels.getString("OLD_VALUE_COLUMN_LABEL")); //NOI18N
        columnNames.add(this.guiLabels.getString("NEW_VALUE_COLUMN_LABEL")); //NOI18N
        setDataVector(null, columnNames.toArray());
        
        this.exceedingValues = exceedingValues;
        // Sized after exceedingValues is assigned, because getRowCount reads that field; a null
        // map gives zero rows.
        rows = new String[getRowCount()][getColumnCount()];
        
        fillRows();
	}
	
	@Override
	public int getRowCount()
	{
		return (exceedingValues != null) ? exceedingValues.size() : 0;
	}
	
    protected void fillRows()
    {
        if (exceedingValues != null)
        {
            int i = 0;
            for (Map.Entry<String,Integer> entry : exceedingValues.entrySet())
            {
            	String key = entry.getKey();        		
            	// Each key needs at least two "::" separators: "Name::abcdef::abc" gives field
            	// Name, old value abcdef and new value abc. With fewer separators, or an empty
            	// trailing new value that split drops, the next lines throw
            	// ArrayIndexOutOfBoundsException.
            	String[] data = key.split("::");
            	rows[i][COLUMN_FIELD] = data[0];
            	// A value of -1 selects the NEWLINES_MESSAGE text. Any other value is shown as a
            	// limit: 30 gives the MAX_LENGTH label followed by "30".
            	if (entry.getValue() == -1)
            	{
            		rows[i][COLUMN_RETURN_REASON] = guiLabels.getString("NEWLINES_MESSAGE");
            	}
            	else
            	{
            		rows[i][COLUMN_RETURN_REASON] = guiLabels.getString("MAX_LENGTH") + String.valueOf(entry.getValue()); 
            	}
            	rows[i][COLUMN_OLD_VALUE] = data[1];
            	rows[i][COLUMN_NEW_VALUE] = data[2];
            	// Rows follow the map's iteration order.
            	i++;
            }
        }
        fireTableDataChanged();
    }
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		String value = null;
		// Yields null for any column outside 0 to 3, or when there are no rows.
		if (exceedingValues != null && rows.length > 0)
		{
			switch (columnIndex)
			{
				case COLUMN_FIELD:
				{
					value = rows[rowIndex][columnIndex];
					break;
				}
				case COLUMN_RETURN_REASON:
				{
					value = rows[rowIndex][columnIndex];
					break;
				}
				case COLUMN_OLD_VALUE:
				{
					value = rows[rowIndex][columnIndex];
					break;
				}
				case COLUMN_NEW_VALUE:
				{
					value = rows[rowIndex][columnIndex];
					break;
				}
			}
		}
		return value;
	}
	
    @Override
    public int getCellDataType(int rowIndex, int columnIndex)
    {
        int dataType = 0;
        // the old and new value columns use a special cell data type
        if (columnIndex > COLUMN_RETURN_REASON)
        {
            dataType = 1041;
        }
        return dataType;
    }
    
    @Override
    public int[] getColumnWidths()
    {
        return columnWidths;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int arg0, int arg1)
    {
        return false;
    }
}
