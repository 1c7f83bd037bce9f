/*
 * Gives one mode label its hover and click behaviour, relying on the owning ModeSelectorPanel for
 * text formatting and selection state.
 */
package com.norvaza.oms.gui.common.ai;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class ModeLabelListener extends MouseAdapter {
    final JLabel label;
    final String text;
    final int index;
    final ModeSelectorPanel owner;

    ModeLabelListener(ModeSelectorPanel owner, JLabel label, String text, int index) {
        this.owner = owner;
        this.label = label;
        this.text = text;
        this.index = index;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        label.setText(owner.formatLabelText(text, true));
        label.setBackground(GuiConstants.darkGray29B);
    }

    /**
     * The selected label keeps its underline and dark background when the pointer leaves; only the
     * other labels revert.
     */
    @Override
    public void mouseExited(MouseEvent e) {
        if (owner.selectedIndex != index) {
            label.setText(owner.formatLabelText(text, false));
            label.setBackground(GuiConstants.darkGray58C);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Selection goes through the owner so the event is fired and all four labels are redrawn.
        owner.selectIndex(index);
    }
}
