package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;
import com.norvaza.oms.gui.common.Callback;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Model for displaying {@link EmailHeaderFooterTemplate}s.
 */
public class EmailHeaderFooterTableModel extends AbstractItemTableModel implements Callback
{
    /**
     * Column indices must match the order of labels added in initColumns and the order of widths
     * in columnWidths.
     */
    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_TEMPLATE_TYPE = 1;
    public static final int COLUMN_TRANSLATIONS = 2;
    public static final int COLUMN_LAST_MODIFIED = 3;

    /**
     * One width per column in COLUMN_* order. This static array is returned as is by
     * getColumnWidths and is shared by every instance.
     */
    private static int[] columnWidths = new int[] {100, 100, 100,100};

    /**
     * Constructor.
     * 
     * @param bundle Resource bundle containing user's preferred locale.
     */
    public EmailHeaderFooterTableModel(ResourceBundle bundle)
    {
        super(bundle);
        // fetchItems and getValueAt read settings, so it is assigned here before any refresh.
        settings = OMSClient.getGlobalSettings();
    }

    /**
     * Reloads all items from the data store.
     */
    @Override
    public void refresh()
    {
        Collection items = fetchItems();
        // The set is emptied before refilling so removed templates disappear. A null fetch result
        // leaves the table empty.
        itemSet.clear();

        if(items != null)
        {
            for(Object item : items)
            {
            	EmailHeaderFooterTemplate template = (EmailHeaderFooterTemplate) item;
            	
                // Inactive templates are dropped only while the hide-inactive toggle is on.
                if(!template.isActive() && hideInactive)
                {
                    continue;
                }

                itemSet.add(item);
            }
        }

        itemArray = itemSet.toArray();
        // Rows follow the templates' natural ordering, not fetch order. getValueAt and
        // getTemplateAt index this sorted array, and the elements must be Comparable.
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
            EmailHeaderFooterTemplate template = (EmailHeaderFooterTemplate)itemArray[row];
            // Sorts the template's own translation list in place on each cell read, so the
            // translations cell lists languages in sorted order.
            if(template.getTranslations() != null)
            {
                Collections.sort(template.getTranslations());
            }

            switch(col)
            {
                case COLUMN_NAME:
                    // Name and last-modified cells hold the whole template. The renderer picked
                    // through getCellDataType decides what to show.
                    value = template;
                    break;

                case COLUMN_LAST_MODIFIED:
                    value = template;
                    break;
                case COLUMN_TEMPLATE_TYPE:
                    // The key suffix is 0 for HEADER and 1 for any other type, giving
                    // HEADER_FOOTER_TEMPLATE_TYPE_0 or HEADER_FOOTER_TEMPLATE_TYPE_1.
                    value = bundle.getString("HEADER_FOOTER_TEMPLATE_TYPE_"+ (template.getTemplateType() == OMSConstants.EmailHeaderFooterTemplateType.HEADER ? 0 : 1));
                    break;

                     
                case COLUMN_TRANSLATIONS:
                    if(template != null && template.getTranslations() != null)
                    {
                        StringBuilder sb = new StringBuilder();

                        for(Iterator i = template.getTranslations().iterator(); i.hasNext();)
                        {
                        	GenericEmailTemplateTranslation translation = (GenericEmailTemplateTranslation)i.next();
                            // Each language is appended through its string form.
                            sb.append(settings.getLanguage(translation.getTranslationLanguageId(), bundle));

                            // The separator goes only between entries, as in "A, B". An empty
                            // translation list yields an empty string.
                            if(i.hasNext())
                            {
                                sb.append(", ");
                            }
                        }

                        // A null translation list leaves the cell value null.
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
     * Edits are not stored by this model, even in the editable last-modified column.
     */
    @Override
    public void setValueAt(Object value, int row, int col)
    {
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
                // Columns without a case here get type 0.
                type = 1008;
                break;

            case COLUMN_LAST_MODIFIED:
                type = 1150;
                break;
                
        }

        return type;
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
            // Only the last-modified column reports itself editable.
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
            // Any other callback object keeps the current filter but still reloads.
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
        rows.add(bundle.getString("EMAIL_TEMPLATE_TYPE_COLUMN_LABEL"));
        rows.add(bundle.getString("TRANSLATIONS_COLUMN_LABEL"));
        rows.add(bundle.getString("LAST_MODIFIED_COLUMN_LABEL"));

        setDataVector(null, rows.toArray());
    }

    /**
     * Gets the collection of all items that should appear in the table.
     * 
     * @return Collection of email header and footer templates.
     */
    @Override
    public Collection fetchItems()
    {
        return settings.getEmailHeaderFooterTemplates(); 
    }
    
    
    
    public EmailHeaderFooterTemplate getTemplateAt(final int rowNumber)
    {
    	EmailHeaderFooterTemplate t = null;
    	
    	// Rows outside 0 to length minus 1 yield null instead of throwing.
    	if(itemSet != null && rowNumber >= 0 && rowNumber < itemArray.length)
    	{
            t = (EmailHeaderFooterTemplate)itemArray[rowNumber];
    	}
    	
    	return t;
    }
}
