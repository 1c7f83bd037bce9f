// Stand-in for the calendar component library's title text shape (the title text part of the
// default activity shape, read by overrides through getShape()).
package com.miginfocom.ashape.shapes;

import com.miginfocom.util.gfx.geometry.PlaceRect;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;

import java.awt.Font;
import java.awt.Paint;

/**
 * The title text of an activity. Values cached per shape are kept under its text shape, which is
 * the title shape itself.
 */
public class TitleTextShape extends TextAShape
{
  public TitleTextShape(String name, String text, PlaceRect placeRect, int inset, Font font, Paint paint,
                        AtRefRangeNumber hAlign, AtRefRangeNumber vAlign, int antiAliasHint)
  {
    super(name, text, placeRect, inset, font, paint, hAlign, vAlign, antiAliasHint);
  }

  /**
   * @return the shape that paints the title text.
   */
  public AShape getShape()
  {
    return this;
  }
}
