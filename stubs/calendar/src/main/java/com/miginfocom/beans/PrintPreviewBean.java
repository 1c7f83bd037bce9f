// Stand-in for the calendar component library's print preview (com.miginfocom.beans.PrintPreviewBean).
package com.miginfocom.beans;

import com.miginfocom.calendar.datearea.ThemeDateAreaContainer;

import javax.swing.JComponent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * Shows the first page of a date area container as it would print, scaled to fit.
 */
public class PrintPreviewBean extends JComponent
{
  private ThemeDateAreaContainer dateAreaContainer;
  private PageFormat pageFormat = new PageFormat();
  private PrintSpecificationBean printSpecification;

  public void setDateAreaContainer(ThemeDateAreaContainer container)
  {
    this.dateAreaContainer = container;
    repaint();
  }

  public ThemeDateAreaContainer getDateAreaContainer()
  {
    return dateAreaContainer;
  }

  public void setPageFormat(PageFormat format)
  {
    this.pageFormat = format;
    repaint();
  }

  public PageFormat getPageFormat()
  {
    return pageFormat;
  }

  public void setPrintSpecification(PrintSpecificationBean spec)
  {
    this.printSpecification = spec;
    repaint();
  }

  public void setLayoutAlignmentX(float alignment)
  {
    setAlignmentX(alignment);
  }

  public void setLayoutAlignmentY(float alignment)
  {
    setAlignmentY(alignment);
  }

  @Override
  protected void paintComponent(Graphics g0)
  {
    Graphics2D g = (Graphics2D) g0.create();
    g.setColor(Color.GRAY);
    g.fillRect(0, 0, getWidth(), getHeight());
    double scale = Math.min((getWidth() - 20) / pageFormat.getWidth(), (getHeight() - 20) / pageFormat.getHeight());
    if(scale > 0)
    {
      int w = (int) (pageFormat.getWidth() * scale);
      int h = (int) (pageFormat.getHeight() * scale);
      g.translate((getWidth() - w) / 2, (getHeight() - h) / 2);
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, w, h);
      if(dateAreaContainer != null)
      {
        g.scale(scale, scale);
        if(printSpecification != null)
        {
          dateAreaContainer.setPrintSpecification(printSpecification);
        }
        dateAreaContainer.print(g, pageFormat, 0);
      }
    }
    g.dispose();
  }
}
