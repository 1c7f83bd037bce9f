package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientRecallInformation;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a recall as its recall date and type. The type comes from the recall itself or, when it
 * only carries a type id, from the lookup map. The notes are the tooltip.
 */
public class RecallCellRenderer extends DefaultTableCellRenderer {

    protected SimpleDateFormat dateFormat;
    protected Map lookupMap;
    protected boolean showType;

    /**
     * @param showType also show the recall type after the date
     */
    public RecallCellRenderer(ResourceBundle labels, Map lookupMap, boolean showType) {
        this.dateFormat = new SimpleDateFormat(labels.getString("DATE_FORMAT"));
        this.lookupMap = lookupMap;
        this.showType = showType;
    }

    @Override
    protected void setValue(Object value) {
        if (!(value instanceof ClientRecallInformation)) {
            setText(value == null ? "" : value.toString());
            setToolTipText(null);
            return;
        }
        ClientRecallInformation recall = (ClientRecallInformation) value;
        StringBuilder text = new StringBuilder();
        if (recall.getRecallDate() != null) {
            text.append(dateFormat.format(OMSUtil.convertDateTimeToDate(recall.getRecallDate(), TimeZone.getDefault())));
        }
        if (showType) {
            Object type = recall.getRecallType();
            if (type == null && lookupMap != null && recall.getRecallTypeId() != null) {
                type = lookupMap.get(recall.getRecallTypeId());
            }
            if (type != null) {
                text.append(text.length() > 0 ? " " : "").append(type instanceof GenericListItem
                        ? ((GenericListItem) type).getDescription() : type.toString());
            }
        }
        setText(text.toString());
        setToolTipText(recall.getNotes() == null || recall.getNotes().isEmpty() ? null : recall.getNotes());
    }
}
