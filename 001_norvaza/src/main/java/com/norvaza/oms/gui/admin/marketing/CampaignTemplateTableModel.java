/*
 * Supplies the rows and columns of a table of marketing campaign templates. refresh pulls the
 * templates from the global settings, drops inactive ones when hideInactive is set, sorts them
 * into itemArray and notifies the table. getValueAt then reads each row from that array. Only the
 * name and last-modified columns report as editable, yet setValueAt ignores every value, so edits
 * never change the stored templates.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.gui.OMSClient;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *This class is the table's needed information, eg, the column titles and the rows data for marketing campaign templates.
 *
 */
public class CampaignTemplateTableModel extends com.norvaza.oms.gui.admin.common.AbstractItemTableModel {

  /** Column No. for NAME_COLUMN */
  public static final int NAME_COLUMN = 0;
  /** Column No. for EMAIL_COLUMN */
  public static final int EMAIL_COLUMN = 1;
  /** Column No. for PRINT_COLUMN */
  public static final int PRINT_COLUMN = 2;
  /** Column No. for LAST_MODIFIED_COLUMN*/
  public static final int LAST_MODIFIED_COLUMN = 3;

  /**
   * One width per column, indexed by the column constants; getColumnWidths returns this shared
   * static array itself, so a caller that changes it changes it for every instance.
   */
  protected static int COLUMN_WIDTHS[] =
      { 200, 200, 200, 200 };

  private Vector columnLabels;

  public CampaignTemplateTableModel(ResourceBundle resourceBundle) {
    super(resourceBundle);
    refresh();
  }

  protected void initColumns(ResourceBundle resourceBundle) {
    columnLabels = new Vector();

    columnLabels.add(resourceBundle.getString("NAME_COLUMN_LABEL"));
    columnLabels.add(resourceBundle.getString("EMAIL_TEMPLATE_COLUMN_LABEL"));
    columnLabels.add(resourceBundle.getString("PRINT_TEMPLATE_COLUMN_LABEL"));
    columnLabels.add(resourceBundle.getString("LAST_MODIFIED_COLUMN_LABEL"));
    setDataVector(( (Object[][]) null), columnLabels.toArray());
  }

  public Object getValueAt(int row, int column) {
    Object value = null;

    // With no items loaded every cell is null; row must lie within itemArray.
    if(itemArray != null) {
    MarketingCampaignTemplate template = (MarketingCampaignTemplate) itemArray[row];
    switch (column) {
        case NAME_COLUMN:
          // Returns the whole template rather than one field, as the last-modified column does
          // too.
          value = template;
          break;
        case EMAIL_COLUMN:
            // The email template is looked up by id whether or not email is active.
            value = settings.getEmailTemplateById(template.getEmailTemplateId());
          break;
         case PRINT_COLUMN:
            // The print cell stays null unless printing is active and a print template id is set.
            if(template.isPrintActive()) {
              if (template.getPrintTemplateId() != null) {
                value = OMSClient.
                    getMergeTemplateByRepositoryId(template.getPrintTemplateId());
              }
            }
          break;
        case LAST_MODIFIED_COLUMN:
          value = template;
          break;
      }
    }

    return value;
  }

  public int getCellDataType(int row, int column) {
    // The email column matches no case and keeps the default 0.
    int cellDataType = 0;

    switch (column) {
      case NAME_COLUMN:
        cellDataType = 1102;
        break;
      case PRINT_COLUMN:
        cellDataType = 1114;
        break;
     case LAST_MODIFIED_COLUMN:
        cellDataType = 1150;
        break;
    }


    return cellDataType;
  }

  public int[] getColumnWidths() {
    return COLUMN_WIDTHS;
  }

  /*
   * get the marketing campaign template list from the global settings
   */
  public Collection fetchItems() {
    return settings.getMarketingCampaignTemplates();
  }

  public void onItemsLoaded(Collection items){
    /* do nothing */
  }

  /*
   * override from super class
   */
  public void setValueAt(Object value, int row, int col) {
    /* do nothing */
  }
  /*
   * sync gui up with storage
   */
  public void refresh() {
    /* reset data */
    Collection items = fetchItems();
    itemSet.clear();

    if (items != null) {
      /* stuff set */
      for (Iterator iter = items.iterator(); iter.hasNext(); ) {
        MarketingCampaignTemplate dto = (MarketingCampaignTemplate)iter.next();
        // A template counts as inactive only when both email and print are off, and it is skipped
        // only if hideInactive is also set.
        if(!dto.isEmailActive()
            && !dto.isPrintActive()){//inactive
          if(hideInactive){ //don't add it
            continue;
          }
        }
        itemSet.add(dto);
      }
    }

    itemArray = itemSet.toArray();
    // Sorted by the templates' natural ordering, so row order does not depend on the order the
    // settings return them in.
    Arrays.sort(itemArray);
    fireTableDataChanged();
  }


  public boolean isCellEditable(int row, int col) {
    boolean isEditable = false;

    if((col == NAME_COLUMN)||(col == LAST_MODIFIED_COLUMN)){
      isEditable = true;
    }

    return isEditable;
  }

}
