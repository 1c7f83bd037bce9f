/*
 * Shows a relationship's description in one of two ways. An Integer id is looked up in the global
 * settings. A SelectableItem that wraps a Relationship also gets a check icon or a blank icon,
 * depending on whether the item is selected.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Relationship;
import com.norvaza.oms.gui.common.SelectableItem;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class RelationshipCellRenderer extends DefaultTableCellRenderer
{
    protected ImageIcon checkIcon = OMSUtil.loadIcon("CHECK_ITEM_ICON");
    protected ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");

    protected GlobalSettings settings = OMSUtil.getGlobalSettings();
    
    @Override
    protected void setValue(final Object o)
    {
        // Text and icon are not reset here, so a null value, an unknown id or a null wrapped
        // relationship leaves the component's earlier content in place.
        if (o != null)
        {
            if (o instanceof Integer)
            {
                final Relationship r = settings.getRelationship((Integer) o);

                if (r != null)
                {
                    this.setText(r.getDescription());
                }
            }
            else if (o instanceof SelectableItem)
            {
                final SelectableItem selectableRelationship = (SelectableItem) o;
                final Relationship r = (Relationship) selectableRelationship.getValue();

                if (r != null)
                {
                    this.setIcon(selectableRelationship.getSelected() ? checkIcon : blankIcon);
                    this.setText(r.getDescription());
                }
            }
        }
    }


}
