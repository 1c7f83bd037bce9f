// Stand-in for the calendar component library's header row (com.miginfocom.calendar.header.CellDecorationRow).
package com.miginfocom.calendar.header;

import com.miginfocom.util.dates.DateFormatList;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;
import com.miginfocom.util.repetition.DefaultRepetition;

import java.awt.Font;
import java.awt.Paint;

/**
 * One row of labels in a date header: the dates of the cells (or wraps) it lies along, formatted
 * with a date format list, on the indexes its repetition picks.
 */
public class CellDecorationRow
{
  private final int rangeType;
  private final DateFormatList dateFormats;
  private final AtRefRangeNumber size;
  private final AbsRect textPlace;
  private final Paint[] backgroundPaints;
  private final Paint[] textPaints;
  private final DefaultRepetition labelRepetition;
  private final Font[] fonts;
  private final Integer[] antiAliasHints;
  private final AtRefRangeNumber hAlign;
  private final AtRefRangeNumber vAlign;

  /**
   * @param rangeType        the range type of the labels (e.g. 44 day, 45 hour).
   * @param size             the height (or width) of the row in pixels.
   * @param textPlace        where the text lies in a label's cell, or null for all of it.
   * @param backgroundPaints backgrounds used in turn, or null.
   * @param textPaints       text paints used in turn, or null for black.
   * @param labelRepetition  which indexes get a label, or null for all.
   * @param fonts            fonts used in turn, or null.
   * @param antiAliasHints   anti-aliasing per label in turn; null entries use the header's.
   */
  public CellDecorationRow(int rangeType, DateFormatList dateFormats, AtRefRangeNumber size, AbsRect textPlace,
                           Paint[] backgroundPaints, Paint[] textPaints, DefaultRepetition labelRepetition, Font[] fonts,
                           Integer[] antiAliasHints, AtRefRangeNumber hAlign, AtRefRangeNumber vAlign)
  {
    this.rangeType = rangeType;
    this.dateFormats = dateFormats;
    this.size = size;
    this.textPlace = textPlace;
    this.backgroundPaints = backgroundPaints;
    this.textPaints = textPaints;
    this.labelRepetition = labelRepetition != null ? labelRepetition : new DefaultRepetition();
    this.fonts = fonts;
    this.antiAliasHints = antiAliasHints;
    this.hAlign = hAlign;
    this.vAlign = vAlign;
  }

  /**
   * @return a copy of this row that formats its labels with the date formats given.
   */
  public CellDecorationRow withDateFormats(DateFormatList dateFormats)
  {
    return new CellDecorationRow(rangeType, dateFormats, size, textPlace, backgroundPaints, textPaints, labelRepetition,
                                 fonts, antiAliasHints, hAlign, vAlign);
  }

  /**
   * @return a copy of this row whose labels run from startIndex to endIndex, with the same offset and step.
   */
  public CellDecorationRow withLabelRange(AtRefRangeNumber startIndex, AtRefRangeNumber endIndex)
  {
    return new CellDecorationRow(rangeType, dateFormats, size, textPlace, backgroundPaints, textPaints,
                                 labelRepetition.withRange(startIndex, endIndex), fonts, antiAliasHints, hAlign, vAlign);
  }

  public int getRangeType()
  {
    return rangeType;
  }

  public DateFormatList getDateFormats()
  {
    return dateFormats;
  }

  public DefaultRepetition getLabelRepetition()
  {
    return labelRepetition;
  }

  public int getSize()
  {
    return size != null ? size.getIntValue(0, 0) : 19;
  }

  public AbsRect getTextPlace()
  {
    return textPlace;
  }

  public AtRefRangeNumber getHAlign()
  {
    return hAlign;
  }

  public AtRefRangeNumber getVAlign()
  {
    return vAlign;
  }

  /**
   * @return the background for label index i, or null.
   */
  public Paint getBackgroundPaint(int i)
  {
    return backgroundPaints != null && backgroundPaints.length > 0 ? backgroundPaints[i % backgroundPaints.length] : null;
  }

  /**
   * @return the text paint for label index i, or null.
   */
  public Paint getTextPaint(int i)
  {
    return textPaints != null && textPaints.length > 0 ? textPaints[i % textPaints.length] : null;
  }

  /**
   * @return the font for label index i, or null.
   */
  public Font getFont(int i)
  {
    return fonts != null && fonts.length > 0 ? fonts[i % fonts.length] : null;
  }

  /**
   * @return the anti-alias hint for label index i, or null.
   */
  public Integer getAntiAliasHint(int i)
  {
    return antiAliasHints != null && antiAliasHints.length > 0 ? antiAliasHints[i % antiAliasHints.length] : null;
  }
}
