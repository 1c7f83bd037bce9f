// Stand-in for the calendar component library's print specification (com.miginfocom.beans.PrintSpecificationBean).
package com.miginfocom.beans;

import com.miginfocom.util.gfx.geometry.AbsRect;

import java.util.ArrayList;
import java.util.List;

/**
 * How a date area container is printed: over how many pages across and down, where on the
 * imageable area, stretched or kept in proportion, and which painters add to each page.
 */
public class PrintSpecificationBean
{
  private int pageCountX = 1;
  private int pageCountY = 1;
  private AbsRect placeRectangle;
  private List<Object> printPainters = new ArrayList<>();
  private boolean stretchToFit;

  public void setPageCountX(Integer count)
  {
    this.pageCountX = count != null ? count : 1;
  }

  public int getPageCountX()
  {
    return pageCountX;
  }

  public void setPageCountY(Integer count)
  {
    this.pageCountY = count != null ? count : 1;
  }

  public int getPageCountY()
  {
    return pageCountY;
  }

  public void setPlaceRectangle(AbsRect rect)
  {
    this.placeRectangle = rect;
  }

  public AbsRect getPlaceRectangle()
  {
    return placeRectangle;
  }

  /**
   * @param painters the PrintPainters run on each page.
   */
  public void setPrintPainters(ArrayList painters)
  {
    this.printPainters = painters != null ? new ArrayList<Object>(painters) : new ArrayList<>();
  }

  public List<Object> getPrintPainters()
  {
    return new ArrayList<>(printPainters);
  }

  public void setStretchToFit(boolean stretch)
  {
    this.stretchToFit = stretch;
  }

  public boolean isStretchToFit()
  {
    return stretchToFit;
  }
}
