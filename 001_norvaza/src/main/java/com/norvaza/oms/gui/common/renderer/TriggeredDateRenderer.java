package com.norvaza.oms.gui.common.renderer;

import java.util.ResourceBundle;

/**
 * The renderer of the grid's cell type 1123: every column of that type (forms to send, insurers,
 * notification recipients) holds SelectableItems, shown as ItemLabelRenderer shows them (the
 * item's text after its tick; forms with when they were last sent).
 */
public class TriggeredDateRenderer extends ItemLabelRenderer {

    public TriggeredDateRenderer(ResourceBundle labels) {
        super(labels);
    }
}
