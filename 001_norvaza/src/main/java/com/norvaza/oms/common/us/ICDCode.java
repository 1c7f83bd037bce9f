package com.norvaza.oms.common.us;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import com.norvaza.common.GenericListItem;

/**
 * An icdcode, as held by the client and exchanged with the OMS server.
 */
public class ICDCode extends GenericListItem implements Comparable<ICDCode>, Transferable {

    private static final long serialVersionUID = 1L;

    public static final DataFlavor icdCodeFlavor = new DataFlavor(ICDCode.class, "ICD Code");

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { icdCodeFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return icdCodeFlavor.equals(flavor);
    }

    /**
     * @return this object, which is what a drag of it carries
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this;
    }

    private String codeDescription;
    private int codeType;

    public String getCodeDescription() {
        return codeDescription;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeDescription(String codeDescription) {
        this.codeDescription = codeDescription;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    /** Orders by name, ignoring case, as the lists of it show it. */
    public int compareTo(ICDCode other) {
        return compareDescription(other);
    }
}
