package com.norvaza.oms.common.us;

import java.io.Serializable;

/**
 * A icdcode, as held by the client and exchanged with the OMS server.
 */
public class ICDCode implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Object icdCodeFlavor = null;

    private String codeDescription;
    private int codeType;
    private String description;
    private long itemId;
    private boolean active;

    public Object cloneListItem() {
        // MORDER-TODO
        return null;
    }

    public String getCodeDescription() {
        return codeDescription;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCodeDescription(String codeDescription) {
        this.codeDescription = codeDescription;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
