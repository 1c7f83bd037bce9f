// Stand-in for the calendar component library's themed date area (com.miginfocom.calendar.datearea.ThemeDateArea).
package com.miginfocom.calendar.datearea;

import com.miginfocom.calendar.grid.GridSegment;
import com.miginfocom.theme.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * A date area laid out from a theme (see Themes for the keys read). A click selects a range
 * rounded to the theme's "Feel/Selection/boundary" range type, read at the time of the click.
 */
public class ThemeDateArea extends DefaultDateArea
{
  private Theme theme;

  public ThemeDateArea(Theme theme)
  {
    setTheme(theme);
  }

  /**
   * Lays the area out from the theme's values.
   */
  public void setTheme(Theme theme)
  {
    this.theme = theme;
    setPrimaryDimension(theme.getInt("DateArea/PrimaryDimension", 1));
    int wrap = theme.getInt("DateArea/WrapBoundary", 44);
    setWrapBoundary(wrap > 0 ? wrap : null);
    setPrimaryDimensionCellType(theme.getInt("DateArea/CellType", 46));
    setPrimaryDimensionCellTypeCount(theme.getInt("DateArea/CellTypeCount", 30));
    setActivitiesSupported(theme.getInt("DateArea/ActivitiesSupported", 1) != 0);
    Object label = theme.getValue("DateArea/LabelDateFormat");
    setLabelDateFormat(label != null ? label.toString() : null);
    List<Float> sizes = new ArrayList<>();
    for(Object o : theme.getList("Grid/Segments/PrimaryDim#"))
    {
      if(o instanceof GridSegment)
      {
        GridSegment s = (GridSegment) o;
        for(int i = 0; i < s.getCellCount(); i++)
        {
          sizes.add((float) s.getPreferredCellSizeI());
        }
      }
    }
    float[] array = null;
    if(!sizes.isEmpty())
    {
      array = new float[sizes.size()];
      for(int i = 0; i < array.length; i++)
      {
        array[i] = sizes.get(i);
      }
    }
    setCellSizes(array);
  }

  public Theme getTheme()
  {
    return theme;
  }

  @Override
  protected Integer getSelectionBoundary()
  {
    int b = theme.getInt("Feel/Selection/boundary", 0);
    return b > 0 ? b : null;
  }
}
