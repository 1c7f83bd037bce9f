// Stand-in for the calendar component library's shape helpers (com.miginfocom.ashape.AShapeUtil).
package com.miginfocom.ashape;

import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.ashape.shapes.FillAShape;
import com.miginfocom.ashape.shapes.OutlineAShape;
import com.miginfocom.ashape.shapes.RootAShape;
import com.miginfocom.ashape.shapes.TextAShape;
import com.miginfocom.ashape.shapes.TitleTextShape;
import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtFraction;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

/**
 * Builds the default activity shape.
 */
public final class AShapeUtil
{
  private AShapeUtil()
  {
  }

  /**
   * The default shape of an activity: "defaultBackground" (a light fill) holding
   * "defaultTitleText" (a bold band at the top, template "$startTimeShort$ $summary$") and
   * "defaultMainText" (the rest, template "$description$"), framed by "defaultOutline".
   *
   * @param antiAliasHint anti-aliasing of the fill and texts: 0 or 1 off, higher on.
   */
  public static RootAShape createDefault(int antiAliasHint)
  {
    FillAShape background = new FillAShape("defaultBackground", new Rectangle(0, 0, 1, 1), AbsRect.FILL,
      new Color(220, 232, 250), antiAliasHint);
    TextAShape title = new TitleTextShape("defaultTitleText", "$startTimeShort$ $summary$", new AbsRect(1, 14), 1,
      GfxUtil.DEFAULT_FONT.deriveFont(Font.BOLD), Color.BLACK, new AtStart(1), AtFraction.START, antiAliasHint);
    TextAShape main = new TextAShape("defaultMainText", "$description$",
      new AbsRect(new AtStart(0), new AtStart(14), new AtEnd(0),
        new AtEnd(0)), 1, GfxUtil.DEFAULT_FONT, Color.BLACK,
      new AtStart(1), AtFraction.START, antiAliasHint);
    background.addSubShape(title);
    background.addSubShape(main);
    RootAShape root = new RootAShape(background);
    AShape outline = new OutlineAShape("defaultOutline", AbsRect.FILL, new Color(90, 110, 150));
    root.addSubShape(outline);
    return root;
  }
}
