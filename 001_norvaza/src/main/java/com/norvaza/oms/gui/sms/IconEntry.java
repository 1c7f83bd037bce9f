/*
 * Pairs a numeric id with an icon and a display label. Instances order by id alone, so sorting
 * ignores the icon and the label.
 */
package com.norvaza.oms.gui.sms;

import javax.swing.ImageIcon;

public class IconEntry implements Comparable {

    long id;
    ImageIcon icon;
    String label;

    public IconEntry(long id, ImageIcon icon, String label) {
        this.id = id;
        this.icon = icon;
        this.label = label;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Comparing with anything that is not an IconEntry throws ClassCastException. For example, ids
     * 3 and 7 compare as negative.
     */
    @Override
    public int compareTo(Object other) {
        IconEntry next = (IconEntry) other;
        return new Long(id).compareTo(next.getId());
    }
}
