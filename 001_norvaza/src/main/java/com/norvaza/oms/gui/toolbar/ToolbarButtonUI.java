/*
 * Metal button look whose pressed colour follows a selected flag, dark when selected and light
 * otherwise, and whose disabled text uses one fixed gray. The flag starts selected.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;

import javax.swing.plaf.metal.MetalButtonUI;

public class ToolbarButtonUI extends MetalButtonUI
{

    public ToolbarButtonUI()
    {
        selected = true;
    }

    @Override
    protected Color getSelectColor()
    {
        return selected ? GuiConstants.darkGray29 : GuiConstants.lightGrayA;
    }

    @Override
    protected Color getDisabledTextColor()
    {
        return GuiConstants.lightGrayC;
    }

    public void setSelected(boolean flag)
    {
        selected = flag;
    }

    private boolean selected;
}
