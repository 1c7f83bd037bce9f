/*
 * Table cell renderer that, for a CheckBoxItem wrapping a GenericWorkflowDocumentMetadata, shows
 * the document's date added, formatted with the bundle's date pattern and the clinic time zone,
 * beside a check icon when the item is selected and a blank icon otherwise.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.GenericWorkflowDocumentMetadata;

import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Simple cell renderer that renders the date added of the document in a CheckBoxItem as text,
 * with an icon showing the check status of the item.
 */
public class GenericDateSelectionTableCellRenderer extends DefaultTableCellRenderer {
  private ResourceBundle guiLabels;
  private SimpleDateFormat sdf;
  /**
   * Both icons are loaded once per class and shared by every instance.
   */
  protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
  protected static ImageIcon selectionIcon = OMSUtil.loadIcon("CHECK_ITEM_ICON");

  public GenericDateSelectionTableCellRenderer(ResourceBundle labels) {
    guiLabels = labels;
    sdf = new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));
    // Without a clinic time zone the formatter keeps the JVM default zone.
    if (OMSUtil.getGlobalSettings().getClinicTimeZone() != null) {
      sdf.setTimeZone(OMSUtil.getGlobalSettings().getClinicTimeZone());
    }
  }

  @Override
  protected void setValue(Object value) {
    // Other values are ignored, so the cell keeps its previous text and icon; the wrapped object
    // must be GenericWorkflowDocumentMetadata or the cast fails.
    if (value != null && value instanceof CheckBoxItem) {
      CheckBoxItem item = (CheckBoxItem) value;
      GenericWorkflowDocumentMetadata doc = (GenericWorkflowDocumentMetadata) item.getObject();
      String cellText = "";
      if (value != null) {
        cellText = sdf.format(doc.getDateAdded().getTime());
      }
      setText(cellText);
      setIcon(item.isSelected() ? selectionIcon : blankIcon);
    }
  }
}
