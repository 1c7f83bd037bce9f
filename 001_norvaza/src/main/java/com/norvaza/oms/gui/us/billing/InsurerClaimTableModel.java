/*
 * Table model listing the insurer claims of an insurance claim in three columns: the claim, the
 * insurer's description and the status. Rows come from an array copied from the collection given
 * to setClaims. The claim and status columns hand back the InsuranceClaimInsurerClaim itself so
 * their editors and renderers can read it. The insurer column resolves a description through the
 * global settings read at construction. Only the claim and status columns are editable, and
 * setValueAt stores nothing.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * 
 * InsurerClaimTableModel.java
 */
//===============================================================
public class InsurerClaimTableModel extends TypedTableModel
{
	/**
	 * Column indices that the table mouse listeners also use to pick the cell to edit.
	 */
	public static final int COLUMN_CLAIM = 0;
	public static final int COLUMN_INSURER = 1;
	public static final int COLUMN_STATUS = 2;
	
	/*
	 * column widths
	 */
	protected static int[] columnWidths = new int[] { 50, 200, 100 };
	
	/**
	 * The collection last passed to setClaims. rows is a snapshot of it, so later changes to the
	 * collection show only after setClaims is called again.
	 */
	protected Collection claims;

	/**
	 * Fetched once in the constructor.
	 */
	protected GlobalSettings_US settings;
		
	/**
	 * Null until the first non-null setClaims. Until then getRowCount reports 0 and getValueAt
	 * returns null.
	 */
	protected Object[]    rows;
	
	protected ResourceBundle bundle;
	
	protected Vector columnNames;
	
	/**
	 * Kept for callers through getListener and setListener; this class does not notify it.
	 */
	protected PropertyChangeListener listener;
	
	/**
	 * constructor 
	 */
	//-----------------------------------------
	public InsurerClaimTableModel(ResourceBundle bundle, PropertyChangeListener listener)
	//-----------------------------------------
	{
		super();
		
		this.bundle = bundle;
		this.listener = listener;
		settings = (GlobalSettings_US)OMSUtil.getGlobalSettings();
		
		columnNames = new Vector();
		columnNames.add(bundle.getString("CLAIM_ID_COLUMN_LABEL"));
		columnNames.add(bundle.getString("INSURER_NAMES_COLUMN_LABEL"));
		columnNames.add(bundle.getString("STATUS_COLUMN_LABEL"));		
		
		// Registers the column headers with no data. Row data is served from rows by the overrides
		// below.
		setDataVector((Object[][])null, columnNames.toArray());		
		
	}

	//-----------------------------------------
	public void setClaims(Collection claims)
	//-----------------------------------------
	{
		// A null argument keeps the previous rows, but the table is still told its data changed.
		if (claims != null)
		{		
			this.claims = claims;
			rows = claims.toArray();
		}
		
		fireTableDataChanged();
	}
	
	//-----------------------------------------
	public Object getItemAt(int row)
	//-----------------------------------------
	{
		// Returns null before any claims are set. Once rows exist, row must lie between 0 and
		// getRowCount() - 1.
		InsuranceClaimInsurerClaim item = null;
		
		//not null
		if (rows != null)
			item = (InsuranceClaimInsurerClaim)rows[row];
		
		return item;		
	}
	
	/*
	*  METHOD:     getValueAt
	*
	*  ARGS:
	*  OUT/RET:            Object
	*
	*  DESCRIPTION: get value at row, column specified.
	*/
	//-------------------------------------------------------------------------------
	public Object getValueAt(int row, int column)
	//-------------------------------------------------------------------------------
	{
		Object retVal = null;
		
		if (rows != null)
		{
		
			InsuranceClaimInsurerClaim item = (InsuranceClaimInsurerClaim)rows[row];
			
			switch (column)
			{
				case COLUMN_CLAIM:
				{
					retVal = item;					
					break;
				}  //end case COLUMN_CLAIM
				case COLUMN_INSURER:
				{
					// The insurer must be known to the settings, because its description is read
					// without a null check.
					retVal = settings.getInsurer(new InsurerID(item.getInsurerId(), 1, null, true)).getDescription();
					break;
				}  //end case COLUMN_INSURER										
				case COLUMN_STATUS:
				{
					// The status column, like the claim column and any other column, returns the
					// whole item.
					retVal = item;
					break;
				}  //end case COLUMN_STATUS					
				default:
				{
					retVal = item;
					break;
				}
			}
		}
		return retVal;
	}  //end getValueAt

	//-------------------------------------------------------------------------
	public void setValueAt(Object value, int row, int column)
	//-------------------------------------------------------------------------
	{
	}	
		
	/**
	 * return the number of rows
	 */
	//-------------------------------------------------------------------------	
	public int getRowCount()
	//-------------------------------------------------------------------------	
	{
		return rows != null ? rows.length : 0;
	}
	
	/**
	 * 
	 * get the column width array
	 */
	//-------------------------------------------------------------------------
	public int[] getColumnWidths()
	//-------------------------------------------------------------------------
	{
		// Returns the shared static array itself, holding widths 50, 200 and 100 in column order.
		return columnWidths;
	}
	
	//-----------------------------------------------------------------
	public boolean isCellEditable(int row, int column)
	//-----------------------------------------------------------------
	{
		// The insurer column is read-only; claim and status cells can hold an editor.
		switch(column)
		{
			case COLUMN_CLAIM:
			case COLUMN_STATUS:
			{
			    return true;			    
			}
			default:
			{
			    return false;			    
			}
		}
	} //end isCellEditable
	
	//--------------------------------------------------------------------------
	public int getCellDataType(int row, int column)
	//--------------------------------------------------------------------------
	 {
		 // The claim and status columns each return their own type code; every other column
		 // returns 0.
		 switch(column)
		 {
		 case COLUMN_CLAIM:
		 {
		 	return(1165);
		 }
		 case COLUMN_STATUS:
		 {
			return(1166);
		 }
		 default:
		 {
		     return(0);
		 }
		 }
	}
	
	//----------------------------------------------------------------------------
	public void setListener(PropertyChangeListener listener)
	//----------------------------------------------------------------------------
	{
		this.listener = listener;
	}
	
	//----------------------------------------------------------------------------
	public PropertyChangeListener getListener()
	//----------------------------------------------------------------------------
	{
		return listener;
	}
}
