package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.renderer.ClientInformationRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a client in a list of clients the way the client information renderer does (quick add,
 * scheduling, cash sales and inactive markers). The renderer context is the map of entity
 * categories shown with the scheduling icon; any other context means no such categories.
 */
public class UserClientRenderer extends ClientInformationRenderer {

    public UserClientRenderer(Object rendererContext) {
        super(OMSUtil.getGlobalSettings(), rendererContext instanceof Map ? (Map) rendererContext : new HashMap(),
                OMSUtil.getGuiLabels());
    }
}
