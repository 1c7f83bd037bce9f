/*
 * Renders list or combo box entries as one reused opaque label whose background is the entry's own
 * colour. GenericColorListItem uses its Color with a contrasting foreground, SchedulingColor
 * converts its colour code and applies the alpha level fixed at construction, and a String is
 * drawn on white. Selected colour entries are painted in invalidColor instead.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.GenericColorListItem;
import com.norvaza.scheduling.common.SchedulingColor;
import com.miginfocom.util.gfx.GfxUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.util.PaintUtils;

/**
 * A simple renderer to draw colored combo box items. It draws the render string over a background
 * of the item's color. Scheduling colors are drawn with the alpha level passed in to the
 * constructor.
 */
public class GenericColorComboBoxRenderer extends JLabel implements ListCellRenderer {
  /**
   * Background used for selected colour entries in place of their own colour.
   */
  protected Color invalidColor = new Color(204, 204, 255);
  protected int eventColorAlphaLevel;
  protected final static int defaultAlphaLevel = 40;

  protected static EmptyBorder noFocusBorder = new EmptyBorder(1, 1, 1, 1);

  /**
   * A null or zero level both fall back to defaultAlphaLevel, so passing 0 yields 40.
   */
  public GenericColorComboBoxRenderer(Integer anEventColorAlphaLevel) {
    setOpaque(true);
    setBorder(noFocusBorder);

    if (anEventColorAlphaLevel != null) {
      eventColorAlphaLevel =
          (anEventColorAlphaLevel.intValue() != 0 ? anEventColorAlphaLevel.intValue()
              : defaultAlphaLevel);
    } else {
      eventColorAlphaLevel = defaultAlphaLevel;
    }
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    String cellText = ""; //$NON-NLS-1$

    if (value != null && value instanceof GenericColorListItem) {
      GenericColorListItem item = (GenericColorListItem) value;
      cellText = item.getDescription();

      if (item.getColor() != null) {
        setBackground(item.getColor());
        setForeground(PaintUtils.computeForeground(item.getColor()));
      } else {
        setBackground(Color.WHITE);
        setForeground(PaintUtils.computeForeground(Color.WHITE));
      }

      // Checked after the item colour so selection overrides it; the foreground is recomputed to
      // stay readable on invalidColor.
      if (isSelected) {
        setBackground(invalidColor);
        setForeground(PaintUtils.computeForeground(invalidColor));
      }
    } else if (value != null && value instanceof SchedulingColor) {
      SchedulingColor item = (SchedulingColor) value;
      cellText = item.getColorName();

      // A null or empty code falls back to white; otherwise the converted colour gets the
      // constructor's alpha level.
      if (item.getColorCode() != null && !item.getColorCode().isEmpty()) {
        setBackground(GfxUtil.alphaColor(
            OMSUtil.convertColorCodeToColor(item.getColorCode()), eventColorAlphaLevel));
      } else {
        setBackground(Color.WHITE);
      }

      if (isSelected) {
        setBackground(invalidColor);
      }
    } else if (value instanceof String) {
      String string = (String) value;
      cellText = string;

      setBackground(Color.WHITE);
      setForeground(PaintUtils.computeForeground(Color.WHITE));
    }

    // Values of any other type, including null, get empty text and keep whatever colours the label
    // last had.
    setText(cellText);
    setFont(UIConstants.DEFAULT_FONT);

    return this;
  }
}
