package com.norvaza.oms.common.us;

import java.io.Serializable;

/**
 * A hcpcsmodifier, as held by the client and exchanged with the OMS server.
 */
public class HCPCSModifier implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Object modifierFlavor = null;

    private String description;
    private long itemId;
    private String modifierDesc;
    private boolean active;

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public String getModifierDesc() {
        return modifierDesc;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setModifierDesc(String modifierDesc) {
        this.modifierDesc = modifierDesc;
    }
}
