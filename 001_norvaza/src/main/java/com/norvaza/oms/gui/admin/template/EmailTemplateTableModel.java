package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.oms.gui.common.Callback;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model with one row per EmailTemplate, sorted, with inactive templates optionally hidden.
 */
public class EmailTemplateTableModel extends AbstractItemTableModel implements Callback
{
	/**
	 * Indices must match the label order in initColumns and the order of columnWidths.
	 */
	public static final int COLUMN_NAME = 0;
	public static final int COLUMN_TRANSLATIONS = 1;
	public static final int COLUMN_HEADER_TEMPLATE = 2;
	public static final int COLUMN_FOOTER_TEMPLATE = 3;
	public static final int COLUMN_LAST_MODIFIED = 4;

	/**
	 * One width per column in COLUMN_* order.
	 */
	private static int[] columnWidths = new int[] {100, 100, 120, 120, 80};

	/**
	 * Constructor.
	 * 
	 * @param bundle Resource bundle containing user's preferred locale.
	 */
	public EmailTemplateTableModel(ResourceBundle bundle)
	{
		super(bundle);
	}

	/**
	 * Reloads all items from the data store.
	 */
	@Override
	public void refresh()
	{
		Collection<EmailTemplate> items = fetchItems();
		// Emptied first so templates no longer returned are dropped. A null fetch result gives an
		// empty table.
		itemSet.clear();

		if(items != null)
		{
			for(EmailTemplate item : items)
			{
				// Inactive templates are skipped only while hideInactive is set.
				if(!item.isActive() && hideInactive)
				{
					continue;
				}

				itemSet.add(item);
			}
		}

		itemArray = itemSet.toArray();
		// Row numbers index this sorted array, so rows follow the templates' natural ordering.
		Arrays.sort(itemArray);

		fireTableDataChanged();
	}

	/**
	 * Gets the value for the given cell.
	 * 
	 * @param row Row number.
	 * @param col Column number.
	 * 
	 * @return Value for the specified row and column.
	 */
	@Override
	public Object getValueAt(int row, int col)
	{
		Object value = null;

		if(itemArray != null)
		{
			EmailTemplate template = (EmailTemplate)itemArray[row];
			// Sorts the translation list in place so the languages are listed in order.
			if(template != null && template.getTranslations() != null)
			{
				Collections.sort(template.getTranslations());
			}

			switch(col)
			{
				case COLUMN_NAME:
				case COLUMN_HEADER_TEMPLATE:
				case COLUMN_FOOTER_TEMPLATE:
				case COLUMN_LAST_MODIFIED:
					// These cells hold the whole template. The type codes from getCellDataType
					// select how each is rendered and edited.
					value = template;
					break;

				case COLUMN_TRANSLATIONS:
					if(template != null && template.getTranslations() != null)
					{
						StringBuilder sb = new StringBuilder();

						for(Iterator i = template.getTranslations().iterator(); i.hasNext();)
						{
							GenericEmailTemplateTranslation translation = (GenericEmailTemplateTranslation)i.next();

							Language language = settings.getLanguage(translation.getTranslationLanguageId(), bundle);
							// Descriptions are joined with ", ". An empty list gives an empty
							// string, and a null list leaves the cell null.
							sb.append(language.getDescription());

							if(i.hasNext())
							{
								sb.append(", ");
							}
						}

						value = sb.toString();
					}

					break;

				default:
					break;
			}
		}

		return value;
	}

	/**
	 * Indicates whether the cell is editable.
	 * 
	 * @param row Row number.
	 * @param col Column number.
	 * 
	 * @return True if editable; false otherwise.
	 */
	@Override
	public boolean isCellEditable(int row, int col)
	{
		boolean editable = false;

		switch(col)
		{
			// These cells are editable, but setValueAt stores nothing.
			case COLUMN_HEADER_TEMPLATE:
			case COLUMN_FOOTER_TEMPLATE:
			case COLUMN_LAST_MODIFIED:
				editable = true;
				break;
				
			default:
				editable = false;
				break;
		}

		return editable;
	}
	
	/**
	 * Gets the datatype for a cell.  For use in rendering and editing.
	 * 
	 * @param row Row number.
	 * @param col Column number.
	 * 
	 * @return Data type of the cell.
	 */
	@Override
	public int getCellDataType(int row, int col)
	{
		// data type codes understood by the table's renderers and editors
		int type = 0;

		switch(col)
		{
			case COLUMN_NAME:
				type = 1008;
				break;

			case COLUMN_HEADER_TEMPLATE:
			case COLUMN_FOOTER_TEMPLATE:
				// Header and footer columns share one data type code.
				type = 1153;
				break;

			case COLUMN_LAST_MODIFIED:
				type = 1150;
				break;
		}

		return type;
	}

	
	/**
	 * Gets the default widths of the table columns.
	 * 
	 * @return Default column widths.
	 */
	@Override
	public int[] getColumnWidths()
	{
		return columnWidths;
	}

	/**
	 * Accepts a callback for inactive show/hide toggle action.
	 */
	@Override
	public void accept(Object callbackObject)
	{
		if(callbackObject instanceof Boolean)
		{
			// Any other callback object keeps the filter but still reloads.
			hideInactive = ((Boolean)callbackObject).booleanValue();
		}

		refresh();
	}

	/**
	 * Creates the column list from a ResourceBundle.
	 * 
	 * @param bundle Resources containing display names for columns.
	 */
	@Override
	protected void initColumns(ResourceBundle bundle)
	{
		// Label order must match the COLUMN_* indices.
		rows = new Vector();

		rows.add(bundle.getString("NAME_COLUMN_LABEL"));
		rows.add(bundle.getString("TRANSLATIONS_COLUMN_LABEL"));
		rows.add(bundle.getString("HEADER_TEMPLATE_COLUMN_LABEL"));
		rows.add(bundle.getString("FOOTER_TEMPLATE_COLUMN_LABEL"));
		rows.add(bundle.getString("LAST_MODIFIED_COLUMN_LABEL"));

		setDataVector(null, rows.toArray());
	}

	/**
	 * Gets the collection of all items that should appear in the table.
	 * 
	 * @return Collection of email templates.
	 */
	@Override
	public Collection fetchItems()
	{
		return settings.getEmailTemplates();
	}

	/**
	 * Sets the value for the given cell.
	 * 
	 * @param value New value.
	 * @param row Row number.
	 * @param col Column number.
	 */
	@Override
	public void setValueAt(Object value, int row, int col)
	{
	}
}
