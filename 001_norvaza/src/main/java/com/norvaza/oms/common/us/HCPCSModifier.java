/*
 * Holds an HCPCS modifier as a sortable list item that can also be moved by AWT drag and drop. It
 * offers a single data flavor, which carries the modifier object itself, and it sorts by
 * description with null first.
 */
package com.norvaza.oms.common.us;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import com.norvaza.common.GenericListItem;

/**
 * A hcpcsmodifier, as held by the client and exchanged with the OMS server.
 */
public class HCPCSModifier extends GenericListItem implements Comparable<HCPCSModifier>, Transferable {

    private static final long serialVersionUID = 1L;

    /**
     * This constructor gives the flavor the MIME type application/x-java-serialized-object for
     * this class; the string is only its human-readable name.
     */
    public static final DataFlavor modifierFlavor = new DataFlavor(HCPCSModifier.class, "HCPCS Modifier");

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { modifierFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return modifierFlavor.equals(flavor);
    }

    /**
     * @return this object, which is what a drag of it carries
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // Any other flavor is refused, so the object is never handed over under a type the
        // receiver did not ask for.
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this;
    }

    private String modifierDesc;

    public String getModifierDesc() {
        return modifierDesc;
    }

    public void setModifierDesc(String modifierDesc) {
        this.modifierDesc = modifierDesc;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(HCPCSModifier other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            // Null descriptions sort first, and two nulls compare equal.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
