/*
 * Renders each entry of a Swing list as a FormsRequestForm, replacing the default text with the
 * form's title and adding the form's icon and foreground color.
 */
package com.norvaza.oms.gui.common.forms;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.form.FormsRequestForm;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class FormListCellRenderer
        extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        Component component =
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Every list value must be a FormsRequestForm; any other type fails this cast with a
        // ClassCastException.
        FormsRequestForm form = (FormsRequestForm) value;
        setText(form.getTitle());
        setIcon(OMSUtil.loadIcon(form.getIcon()));
        setForeground(form.getForeground());

        return component;
    }
}
