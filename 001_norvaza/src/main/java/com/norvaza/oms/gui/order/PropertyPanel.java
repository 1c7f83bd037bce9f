package com.norvaza.oms.gui.order;

/**
 * Names of the panel state property and its modes, sent in property change events to panels
 * that follow the state of another panel.
 */
public final class PropertyPanel {
    /** Name of the property that carries a panel's state. */
    public static final String PANEL_STATE_PROPERTY = "panelState";

    /** State of a panel that creates a new record. */
    public static final String CREATE_PANEL_MODE = "create";

    private PropertyPanel() {
    }
}
