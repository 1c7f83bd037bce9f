package com.norvaza.oms.gui.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Objects;

/**
 * Class which allows an object to be displayed in a checkbox item
 */
public class CheckBoxItem implements Comparable, Transferable
{
    /**
     * Selection and enabled state belong to the item, so they travel with it when it is dragged.
     */
    private boolean isSelected = false;
    private boolean enabled = true;
    private Object  obj;
    
    /**
     * Creates the CheckBoxItem
     *
     * @param o The object to be displayed as the checkbox item
     */
    public CheckBoxItem(Object o)
    {
        obj = o;
    }
    
    /**
     * Returns true if the checkbox for this instance is checked
     *
     * @return boolean True if checkbox is checked
     */
    public boolean isSelected()
    {
        return isSelected;
    }
    
    /**
      * Returns the displayed value as a String if the object
      * is an instance of an object where toString will be
      * the value returned to evaluate the objects.
      *
      * @return String The text of the checkbox item
      */
    public String getString()
    {
        // The wrapped object must be non-null, or this throws NullPointerException.
        return obj.toString();
    }
    
    /**
      * Returns the object held by this checkbox item
      *
      * @return Object The wrapped object
      */
    public Object getObject()
    {
        return obj;
    }
    
    /**
     * Sets whether the checkbox is checked or not
     *
     * @param value True if the CheckboxItem should be checked
     */
    public void setSelected(boolean value)
    {
        isSelected = value;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public int compareTo(Object o)
    {
        // Orders items by toString() ignoring case. It throws ClassCastException if o is not a
        // CheckBoxItem.
        return obj.toString().toLowerCase().compareTo(((CheckBoxItem)o).getString().toLowerCase());
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        DataFlavor[] flavors = new DataFlavor[1];
        // A new flavor is built on each call. DataFlavor.equals compares MIME type and
        // representation class, so these separate instances still match.
        flavors[0] = new DataFlavor(CheckBoxItem.class, CheckBoxItem.class.getSimpleName());
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor dataFlavor)
    {
        return dataFlavor.equals(new DataFlavor(CheckBoxItem.class, CheckBoxItem.class.getSimpleName()));
    }

    public Object getTransferData(DataFlavor dataFlavor) throws UnsupportedFlavorException, IOException
    {
        // Returns this item itself. An unsupported flavor gives null and does not throw.
        if (dataFlavor.equals(new DataFlavor(CheckBoxItem.class, CheckBoxItem.class.getSimpleName())))
            return this;
        else
            return null;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean equal = false;
        // Equality depends only on the wrapped objects; selected and enabled state are ignored.
        if (o != null && o instanceof CheckBoxItem)
            equal = ((CheckBoxItem)o).getObject().equals(this.obj);
        
        return equal;
    }

    @Override
    public int hashCode()
    {
        int hash = 5;
        // The hash uses only obj, so it stays consistent with equals. A null obj hashes as 0.
        hash = 53 * hash + Objects.hashCode(this.obj);
        return hash;
    }
    
    
}
