/*
 * Table model that shows an insurance claim's items as SelectableItem rows: aid items (type 3)
 * come first, then accessories (type 12), then everything else. Only enabled rows are placed in
 * visibleRows, and every row index in the getters and setters refers to that array. getValueAt
 * builds each column from the item: the CPT or binaural code, the sorted modifier ids, a string of
 * diagnosis pointer characters, and the client or binaural price. setValueAt writes edits back
 * into the items. The diagnosis pointer list comes from setDiagnosisPointers and is consulted on
 * every read.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaimAidOrder;
import com.norvaza.oms.common.us.claim.InsuranceClaimItem;
import com.norvaza.oms.common.us.claim.InsuranceClaimItemICDCode;
import com.norvaza.oms.common.us.claim.InsuranceClaimItemModifier;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class ClaimItemTableModel extends TypedTableModel
{
	
	/**
	 * One width per column, in the order of the COLUMN_ constants.
	 */
	protected static int[] columnWidths = { 100, 50, 50, 50, 50 };
	public static final int COLUMN_DESCRIPTION = 0;
	public static final int COLUMN_CATALOG_NO = 1;
	public static final int COLUMN_MODIFIER = 2;
	public static final int COLUMN_DIAGNOSIS_POINTER = 3;
	public static final int COLUMN_PRICE = 4;
	
	protected GlobalSettings_US globalSettings;
	protected boolean editable;
	protected List<InsuranceClaimItem> items;
	protected List<InsuranceClaimItemICDCode>	diagnosisPointers;
	protected List<SelectableItem> rows;
	/**
	 * Enabled subset of rows; table row n is visibleRows[n], so it must be rebuilt whenever rows
	 * or enabled flags change.
	 */
	protected Object[] visibleRows;
	protected Vector columnNames;
	protected ResourceBundle labels;
	protected Long claimId;
	protected boolean binaural;
	
	public ClaimItemTableModel(ResourceBundle labels, List<InsuranceClaimItem> items, boolean binauralAids, boolean editable, Long claimId)
	{
		super();
		
		this.labels = labels;
		this.items = items;
		this.editable = editable;
		this.claimId = claimId;
		globalSettings = (GlobalSettings_US) OMSUtil.getGlobalSettings();
		this.binaural=binauralAids;
		columnNames = new Vector();
		columnNames.add(labels.getString("ITEM_DESCRIPTION_COLUMN_LABEL"));
		columnNames.add(labels.getString("CATALOG_NO_COLUMN_LABEL"));
		columnNames.add(labels.getString("MODIFIER_COLUMN_LABEL"));
		columnNames.add(labels.getString("DIAGNOSIS_POINTER_COLUMN_LABEL"));
		columnNames.add(labels.getString("PRICE_COLUMN_LABEL"));
		
		// No data vector is kept; rows are served from visibleRows by the overridden getters, so
		// only the column names are registered.
		setDataVector((Object[][]) null, columnNames.toArray());
		rebuildRows();
	}
	
	private void rebuildRows()
	{
		// Sorts the caller's list in place.
		Collections.sort(items);
		
		List<InsuranceClaimItem> aidItems = new ArrayList<InsuranceClaimItem>();
		List<InsuranceClaimItem> accessoryItems = new ArrayList<InsuranceClaimItem>();
		List<InsuranceClaimItem> remainingItems = new ArrayList<InsuranceClaimItem>();
		
		// split out the types
		for (InsuranceClaimItem item : items)
		{
			switch (item.getItemType())
			{
				case 3:
					
					aidItems.add(item);
					break;
					
				case 12:
					
					accessoryItems.add(item);
					break;
					
				default:
					
					remainingItems.add(item);
					break;
			}
		}
		Collections.sort(aidItems);
		Collections.sort(accessoryItems);
		Collections.sort(remainingItems);
		
		List<SelectableItem> newRows = new ArrayList<SelectableItem>();
		int count = 0;
		
		// do the aids
		for (InsuranceClaimItem item : aidItems)
		{
			// For aids, editable plus binaural enables only the first aid, so with two aids the
			// second is hidden. Editable plus not binaural enables every aid, and not editable
			// also enables every aid through selectable.
			boolean primaryItem = (count == 0);
			
			boolean rowEnabled = (editable && binaural && primaryItem);
			if (editable && !binaural)
			{
				rowEnabled = true;
			}
			boolean selectable = (!editable || rowEnabled || (binaural && count == 0));
			
			SelectableItem selectableItem = new SelectableItem(item);
			selectableItem.setSelected(item.isIncludeOnClaim());
			selectableItem.setEnabled(selectable);
			
			// At this point newRows holds only aids, so inserting at count appends in sorted
			// order.
			newRows.add(count, selectableItem);
			count++;
		}
		
		// then the rest
		for (InsuranceClaimItem item : accessoryItems)
		{
			SelectableItem selectableItem = new SelectableItem(item);
			selectableItem.setSelected(item.isIncludeOnClaim());
			newRows.add(selectableItem);
		}
		for (InsuranceClaimItem item : remainingItems)
		{
			SelectableItem selectableItem = new SelectableItem(item);
			selectableItem.setSelected(item.isIncludeOnClaim());
			newRows.add(selectableItem);
		}
		
		rows = newRows;
		updateVisibleRows();
	}
	
	protected void updateVisibleRows()
	{
		if (rows != null)
		{
			List<SelectableItem> visible = new ArrayList<SelectableItem>();
			for (SelectableItem item : rows)
			{
				if (item.getEnabled())
				{
					visible.add(item);
				}
			}
			// Produces a plain Object[] snapshot of the enabled rows.
			visibleRows = Arrays.asList(visible.toArray()).toArray();
		}
		fireTableDataChanged();
	}
	
	/**
	 * @return Returns the rows value.
	 */
	public List<SelectableItem> getRows()
	{
		return this.rows;
	}
	
	/**
	 * @return Returns the items, each marked whether it is included on the claim.
	 */
	public List<InsuranceClaimItem> getItemsToInclude()
	{
		List<InsuranceClaimItem> itemsOnClaim = new ArrayList<InsuranceClaimItem>();
		for (SelectableItem item : rows)
		{
			InsuranceClaimItem val = (InsuranceClaimItem) item.getValue();
			// Disabled rows are forced off the claim, so a hidden second binaural aid is excluded
			// even if its flag was set. The returned list still contains every item, with the flag
			// written into the item itself.
			val.setIncludeOnClaim(val.isIncludeOnClaim() && item.getEnabled());
			itemsOnClaim.add(val);
		}
		return itemsOnClaim;
	}
	
	public void toggleRow(int row)
	{
		if (rows != null && row >= 0 && row < visibleRows.length)
		{
			// The row is a visible index, and the new state is written both to the row and to the
			// underlying item's include flag.
			boolean selected = !((SelectableItem) visibleRows[row]).getSelected();
			((SelectableItem) visibleRows[row]).setSelected(selected);
			((InsuranceClaimItem) ((SelectableItem) visibleRows[row]).getValue()).setIncludeOnClaim(selected);
		}
		updateVisibleRows();
	}
	
	/**
	 * Returns the data object at the specified row.
	 */
	@Override
	public Object getItemAt(int row)
	{
		Object obj = null;
		if (rows != null && row >= 0 && row < visibleRows.length)
		{
			// Returns the SelectableItem wrapper, not the claim item.
			obj = visibleRows[row];
		}
		return obj;
	}
	
	/**
	 * Returns the value to display according to the specified row/column.
	 */
	@Override
	public Object getValueAt(int row, int column)
	{
		Object returnValue = null;
		if (rows != null)
		{
			// No bounds check, so row must be below getRowCount.
			SelectableItem selectableItem = (SelectableItem) visibleRows[row];
			InsuranceClaimItem item = (InsuranceClaimItem) selectableItem.getValue();
			
			// Every read rewrites the item's ICD code list against the current diagnosisPointers.
			assignDiagnosisPointers(item);
			
			switch (column)
			{
				case COLUMN_DESCRIPTION:
					
					returnValue = selectableItem;
					break;
					
				case COLUMN_CATALOG_NO:
					
					if (item instanceof InsuranceClaimAidOrder && binaural)
					{
						returnValue = ((InsuranceClaimAidOrder) item).getBinauralCptCode();
					}
					else
					{
						returnValue = item.getCptCode();
					}
					break;
					
				case COLUMN_MODIFIER:
					
					// Sorts the item's modifier list in place and always returns a list, possibly
					// empty; ClaimItemTable relies on this to preselect modifiers.
					List<Long> ids = new ArrayList<Long>();
					if (item.getItemModifiers() != null && !item.getItemModifiers().isEmpty())
					{
						Collections.sort(item.getItemModifiers());
						for (InsuranceClaimItemModifier modifier: item.getItemModifiers())
						{
							ids.add(Long.valueOf(modifier.getModifierId()));
						}
					}
					returnValue = ids;
					break;
					
				case COLUMN_DIAGNOSIS_POINTER:
					
					StringBuilder pointerVariable = new StringBuilder();
					if (item.getItemIcdCodes() != null && !item.getItemIcdCodes().isEmpty())
					{
						// The pointers are joined in ICD code sort order, and null or empty
						// pointers are skipped.
						Collections.sort(item.getItemIcdCodes());
						for (InsuranceClaimItemICDCode icdCode:item.getItemIcdCodes())
						{
							if (icdCode.getPointer() != null && !icdCode.getPointer().isEmpty())
							{
								pointerVariable.append(icdCode.getPointer());
							}
						}
					}
					
					returnValue = pointerVariable.toString();
					break;
					
				case COLUMN_PRICE:
					
					BigDecimal clientPrice = item.getClientPrice();
					
					// the first row shows the binaural price
					if (item instanceof InsuranceClaimAidOrder && binaural && row == 0)
					{
						clientPrice = ((InsuranceClaimAidOrder) item).getBinauralPrice();
					}
					// A missing price is shown as zero rather than left blank.
					returnValue = clientPrice != null ? OMSUtil.preciseCurrencyValue(clientPrice) : BigDecimal.ZERO;
					break;
			}
		}
		return returnValue;
	}
	
	/**
	 * Sets the desired value based on row/column for those columns that are editable.
	 */
	@Override
	public void setValueAt(Object value, int row, int column)
	{
		// A null value changes nothing, but listeners are still notified below.
		if (value != null)
		{
			InsuranceClaimItem item = (InsuranceClaimItem) ((SelectableItem) visibleRows[row]).getValue();
			
			switch (column)
			{
				case COLUMN_CATALOG_NO:
					
					// In a binaural editable table, row 0 edits the binaural CPT code; the cast
					// expects the first visible row to be an InsuranceClaimAidOrder.
					if (editable && binaural && row == 0)
					{
						// the binaural cpt code for the insurance claim
						((InsuranceClaimAidOrder) ((SelectableItem) visibleRows[0]).getValue()).setBinauralCptCode((String) value);
					}
					else
					{
						item.setCptCode((String) value);
					}
					break;
					
				case COLUMN_MODIFIER:
					
					List<InsuranceClaimItemModifier> modifiers = new ArrayList<InsuranceClaimItemModifier>();
					int displayOrderCount = 0;
					// The list position becomes the display order, e.g. ids [7, 3] become modifier
					// 7 at order 0 and modifier 3 at order 1.
					for (Long id : (List<Long>) value)
					{
						modifiers.add(new InsuranceClaimItemModifier(id.intValue(), displayOrderCount));
						displayOrderCount++;
					}
					item.setItemModifiers(modifiers);
					break;
					
				case COLUMN_DIAGNOSIS_POINTER:
					
					// each character of the value is one diagnosis pointer
					List<InsuranceClaimItemICDCode> icdCodes = new ArrayList<InsuranceClaimItemICDCode>();
					// Sorts the shared list in place and needs setDiagnosisPointers to have
					// supplied it.
					Collections.sort(diagnosisPointers);
					for (int index = 0; index < ((String) value).length(); index++)
					{
						String pointer = ((String) value).substring(index, index + 1);
						Integer result = null;
						for (Iterator icdIterator = diagnosisPointers.iterator(); icdIterator.hasNext() && result == null;)
						{
							InsuranceClaimItemICDCode thisPointer = (InsuranceClaimItemICDCode) icdIterator.next();
							if (thisPointer.getPointer().equals(pointer))
							{
								result = thisPointer.getIcdCodeId();
							}
						}
						// Each character must match a pointer in diagnosisPointers; otherwise
						// result stays null and intValue throws. The character's position becomes
						// the code's order, so a two-character value gives orders 0 and 1.
						icdCodes.add(new InsuranceClaimItemICDCode(claimId, result.intValue(), index, pointer));
					}
					Collections.sort(icdCodes);
					item.setItemIcdCodes(icdCodes);
					break;
				
				case COLUMN_PRICE:
					
					if (editable)
					{
						// The binaural price on row 0 is edited directly. Editing any other aid
						// row instead recomputes it as the sum of the visible aid orders' non-null
						// client prices, e.g. 500 and 700 give 1200.
						if (row == 0 && binaural)
						{
							((InsuranceClaimAidOrder) ((SelectableItem) visibleRows[0]).getValue()).setBinauralPrice((BigDecimal) value);
						}
						else
						{
							item.setClientPrice((BigDecimal) value);
							
							// for an aid order, the first row's binaural price becomes the sum of all aid order prices
							BigDecimal binPrice = BigDecimal.ZERO;
							if (item instanceof InsuranceClaimAidOrder)
							{
								for (Object selectableObject : visibleRows)
								{
									Object obj = ((SelectableItem) selectableObject).getValue();
									if (obj instanceof InsuranceClaimAidOrder && ((InsuranceClaimAidOrder) obj).getClientPrice() != null)
									{
										binPrice = binPrice.add(((InsuranceClaimAidOrder) obj).getClientPrice());
									}
								}
								((InsuranceClaimAidOrder) ((SelectableItem) visibleRows[0]).getValue()).setBinauralPrice(binPrice);
							}
						}
					}
					else
					{
						// Without editing enabled the price goes straight to the item with no
						// binaural recalculation.
						item.setClientPrice((BigDecimal) value);
					}
					break;
			}
		}
		
		fireTableDataChanged();
	}
	
	/**
	 * Returns whether or not the specified row/column is editable.
	 */
	@Override
	public boolean isCellEditable(int row, int column)
	{
		return column != COLUMN_DESCRIPTION;
	}
	
	/**
	 * Returns the type of data in the desired cell.
	 */
	@Override
	public int getCellDataType(int row, int column)
	{
		int type = 0;
		switch (column)
		{
			case COLUMN_DESCRIPTION:
	
				type = 1123;
				break;
				
			case COLUMN_CATALOG_NO:
				
				type = 1144;
				break;
				
			case COLUMN_MODIFIER:
	
				type = 1145;
				break;
				
			case COLUMN_DIAGNOSIS_POINTER:
				
				type = 1155;
				break;
				
			case COLUMN_PRICE:
				
				type = 1001;
				break;
		}
		return type;
	}
	
	/**
	 * @return Returns the rowCount value.
	 */
	@Override
	public int getRowCount()
	{
		// Counts visible rows only.
		return rows != null ? visibleRows.length : 0;
	}
	
	/**
	 * Return NULL to let the table's cell editor deal with it.
	 */
	@Override
	public String getValidChars(int row, int column)
	{
		return null;
	}
	
	/**
	 * Returns the column widths.
	 */
	@Override
	public int[] getColumnWidths()
	{
		return columnWidths;
	}
	
	/**
	 * Returns the number of clicks needed to start editing.
	 */
	@Override
	public int getClickCountToEdit()
	{
		return 1;
	}
	
	/**
	 * Checks enabled rows only, and stops at the first selected row.
	 */
	public boolean hasIncludedRow()
	{
		boolean foundSelected = false;
		
		for (Iterator iterator = getRows().iterator(); iterator.hasNext() && !foundSelected;)
		{
			SelectableItem selectableItem = (SelectableItem) iterator.next();
			foundSelected = selectableItem.getSelected() && selectableItem.getEnabled();
		}
		return foundSelected;
	}
	
	/**
	 * Returns true when no row is both selected and enabled, and stops at the first included row
	 * that has no ICD codes.
	 */
	public boolean allIncludedHaveDiagnosis()
	{
		boolean allHaveDiagnosis = true;
		
		for (Iterator iterator = getRows().iterator(); iterator.hasNext() && allHaveDiagnosis;)
		{
			SelectableItem selectableItem = (SelectableItem) iterator.next();
			if (selectableItem.getSelected() && selectableItem.getEnabled())
			{
				InsuranceClaimItem item = (InsuranceClaimItem) selectableItem.getValue();
				allHaveDiagnosis = (item.getItemIcdCodes() != null && !item.getItemIcdCodes().isEmpty());
			}
		}
		return allHaveDiagnosis;
	}
	
	/**
	 * @param item
	 */
	public void assignDiagnosisPointers(InsuranceClaimItem item)
	{
		// Keeps only the item's codes that match an entry in diagnosisPointers, as judged by the
		// ICD code class's equals. Each kept code takes that entry's pointer. When either list is
		// null or empty, the item is left with an empty ICD code list.
		List<InsuranceClaimItemICDCode> icdCodes = item.getItemIcdCodes();
		List<InsuranceClaimItemICDCode> renumberedIcdCodes = new ArrayList<InsuranceClaimItemICDCode>();
		if (icdCodes != null && !icdCodes.isEmpty() && diagnosisPointers != null && !diagnosisPointers.isEmpty())
		{
			for (InsuranceClaimItemICDCode itemICD : icdCodes)
			{
				// if it has a matching diagnosis pointer, then it should be pointed to the item
				if (diagnosisPointers.contains(itemICD))
				{
					itemICD.setPointer(diagnosisPointers.get(diagnosisPointers.indexOf(itemICD)).getPointer());
					renumberedIcdCodes.add(itemICD);
				}
			}
		}
		Collections.sort(renumberedIcdCodes);
		item.setItemIcdCodes(renumberedIcdCodes);
	}
	
	/**
	 * @param binaural The binaural to set.
	 */
	public void setBinaural(boolean binaural)
	{
		this.binaural = binaural;
		// Enabled flags depend on binaural, so rows and visibleRows must be rebuilt.
		rebuildRows();
	}
	
	/**
	 * @param diagnosisPointers The diagnosisPointers to set.
	 */
	public void setDiagnosisPointers(List<InsuranceClaimItemICDCode> diagnosisPointers)
	{
		// Keeps the caller's list, which setValueAt later sorts in place; no refresh is fired, and
		// the next getValueAt applies it.
		this.diagnosisPointers = diagnosisPointers;
	}
}
