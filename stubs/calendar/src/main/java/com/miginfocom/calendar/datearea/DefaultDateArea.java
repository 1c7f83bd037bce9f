// Stand-in for the calendar component library's date area (com.miginfocom.calendar.datearea.DefaultDateArea):
// a plain Swing component that lays out the visible date range, paints it and its activities, and
// turns clicks and drags into the interaction, move, drag/resize and date change events.
package com.miginfocom.calendar.datearea;

import com.miginfocom.ashape.interaction.Interaction;
import com.miginfocom.ashape.interaction.InteractionEvent;
import com.miginfocom.ashape.interaction.InteractionListener;
import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.calendar.activity.ActivityDepository;
import com.miginfocom.calendar.activity.ActivityInteractor;
import com.miginfocom.calendar.activity.ActivityList;
import com.miginfocom.calendar.activity.DefaultActivity;
import com.miginfocom.calendar.activity.renderer.AShapeRenderer;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.calendar.decorators.AbstractDateGridDecorator;
import com.miginfocom.calendar.decorators.Decorator;
import com.miginfocom.calendar.grid.DateGrid;
import com.miginfocom.calendar.grid.DateGridContainer;
import com.miginfocom.calendar.layout.ActivityLayout;
import com.miginfocom.calendar.layout.TimeBoundsLayout;
import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.dates.DateRangeI;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.miginfocom.util.dates.MutableDateRange;
import com.miginfocom.util.filter.Filter;
import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtFixed;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;

import javax.swing.JComponent;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Shows a date range as a grid (see DateGrid) with the activities of the activity depository
 * that overlap it and pass the activity view filter. With row filters every wrap is split into
 * one sub row per filter, holding the activities that filter passes.
 * <p>
 * Mouse handling: pressing an activity sends "dragPressed" (or "resizeStartPressed" /
 * "resizeEndPressed" near its start or end edge) to the interaction listeners; dragging moves or
 * resizes it in steps of one cell, each step first shown to the activity move listeners, and
 * releasing gives the activity its new range and tells the drag/resize listeners. A double click
 * sends "doubleClicked", entering and leaving an activity "mouseEntered" / "mouseExited", every
 * press and release also "pressed" / "released" (so popup triggers reach the listeners). A click
 * outside activities selects the date range under the mouse and tells the date change listeners
 * (type DateChangeEvent.SELECTED).
 */
public class DefaultDateArea extends JComponent implements DateGridContainer, Scrollable
{
  private static final int EDGE = 4;

  private ImmutableDateRange visibleDateRange;
  private int primaryDimension = 1;
  private Integer wrapBoundary = 44;
  private int cellType = 46;
  private int cellTypeCount = 30;
  private float[] cellSizes;
  private int preferredCellSize = 20;
  private int preferredWrapSize = 60;
  private Paint gridLinePaintEven;
  private Paint gridLinePaintOdd;
  private ActivityLayout[] activityLayouts = {
    new TimeBoundsLayout(new AtFixed(2), new AtStart(1), new AtEnd(-1), 1, null, null, null, null, null)};
  private boolean activitiesSupported = true;
  private String activityDepositoryContext;
  private java.text.SimpleDateFormat labelDateFormat;
  private java.awt.Font labelFont;
  private Filter activityViewFilter;
  private Filter[] rowFilters;
  private ImmutableDateRange selection;
  private final List<Decorator> decorators = new ArrayList<>();
  private final AShapeRenderer activityViewRenderer = new AShapeRenderer();
  private final List<DateChangeListener> dateChangeListeners = new ArrayList<>();
  private final List<InteractionListener> interactionListeners = new ArrayList<>();
  private final List<ActivityMoveListener> moveListeners = new ArrayList<>();
  private final List<ActivityDragResizeListener> dragResizeListeners = new ArrayList<>();

  private DateGrid grid;
  private List<ActivityView> views = new ArrayList<>();
  private ActivityView hovered;
  private ActivityView pressed;
  private String pressCommand;
  private Point pressPoint;
  private DateRange dragRange;

  private final ChangeListener depositoryListener = e -> repaint();

  public DefaultDateArea()
  {
    DateRange today = new DateRange(System.currentTimeMillis(), TimeZone.getDefault(), null);
    visibleDateRange = new ImmutableDateRange(today.setSize(44, 1, 1004));
    setOpaque(true);
    setBackground(Color.WHITE);
    MouseHandler handler = new MouseHandler();
    super.addMouseListener(handler);
    super.addMouseMotionListener(handler);
  }

  @Override
  public void addNotify()
  {
    super.addNotify();
    ActivityDepository.getInstance().addChangeListener(depositoryListener);
  }

  @Override
  public void removeNotify()
  {
    ActivityDepository.getInstance().removeChangeListener(depositoryListener);
    super.removeNotify();
  }

  // ------------------------------------------------------------------ range and layout

  public ImmutableDateRange getVisibleDateRange()
  {
    return visibleDateRange;
  }

  /**
   * @return the visible range widened to whole wraps (e.g. whole days).
   */
  public ImmutableDateRange getVisibleDateRangeCorrected()
  {
    if(wrapBoundary == null)
    {
      return visibleDateRange;
    }
    DateRange r = new DateRange(visibleDateRange);
    r.roundExpand(wrapBoundary);
    return new ImmutableDateRange(r);
  }

  /**
   * Shows another range and tells the date change listeners (type RANGE_CHANGED).
   */
  public void setVisibleDateRange(DateRangeI range)
  {
    visibleDateRange = new ImmutableDateRange(range);
    relayout();
    fireDateChange(DateChangeEvent.RANGE_CHANGED, visibleDateRange);
  }

  /**
   * @param primaryDimension 0 time runs left to right, 1 top to bottom.
   */
  public void setPrimaryDimension(int primaryDimension)
  {
    this.primaryDimension = primaryDimension;
    relayout();
  }

  public int getPrimaryDimension()
  {
    return primaryDimension;
  }

  /**
   * @param wrapBoundary range type a new row/column starts at, or null for none.
   */
  public void setWrapBoundary(Integer wrapBoundary)
  {
    this.wrapBoundary = wrapBoundary;
    relayout();
  }

  public Integer getWrapBoundary()
  {
    return wrapBoundary;
  }

  public void setPrimaryDimensionCellType(int cellType)
  {
    this.cellType = cellType;
    relayout();
  }

  public void setPrimaryDimensionCellTypeCount(int count)
  {
    this.cellTypeCount = count;
    relayout();
  }

  /**
   * @param sizes size in pixels of each cell index along the primary dimension (the last one
   *              repeats), or null for the preferred cell size for all.
   */
  public void setCellSizes(float[] sizes)
  {
    this.cellSizes = sizes != null ? sizes.clone() : null;
    relayout();
  }

  public void setPreferredCellSize(int size)
  {
    this.preferredCellSize = size;
    relayout();
  }

  /**
   * @param size preferred size in pixels of a wrap (e.g. a day column) across the primary dimension.
   */
  public void setPreferredWrapSize(int size)
  {
    this.preferredWrapSize = size;
    relayout();
  }

  public void setGridLinePaints(Paint even, Paint odd)
  {
    this.gridLinePaintEven = even;
    this.gridLinePaintOdd = odd;
    repaint();
  }

  public void setActivityLayouts(ActivityLayout[] layouts)
  {
    if(layouts != null && layouts.length > 0)
    {
      this.activityLayouts = layouts.clone();
    }
    repaint();
  }

  public void setActivitiesSupported(boolean supported)
  {
    this.activitiesSupported = supported;
    repaint();
  }

  /**
   * @param context null for the activity depository; the stand-in holds activities in that one
   *                depository only, so an area of any other context shows none.
   */
  public void setActivityDepositoryContext(String context)
  {
    this.activityDepositoryContext = context;
    repaint();
  }

  /**
   * @param pattern SimpleDateFormat pattern of the label painted in each cell, or null for none.
   */
  public void setLabelDateFormat(String pattern)
  {
    this.labelDateFormat = pattern != null ? new java.text.SimpleDateFormat(pattern) : null;
    repaint();
  }

  public void setLabelFont(java.awt.Font font)
  {
    this.labelFont = font;
    repaint();
  }

  /**
   * @param filter passes the ActivityViews to show; null shows all.
   */
  public void setActivityViewFilter(Filter filter)
  {
    this.activityViewFilter = filter;
    repaint();
  }

  /**
   * @param filters one sub row per filter, holding the activities it passes; null for none.
   */
  public void setRowFilters(Filter[] filters)
  {
    this.rowFilters = filters != null && filters.length > 0 ? filters.clone() : null;
    relayout();
  }

  /**
   * @return the names of the sub rows (their filters' names); one empty name without filters.
   */
  public String[] getRowNames()
  {
    if(rowFilters == null)
    {
      return new String[] {""};
    }
    String[] names = new String[rowFilters.length];
    for(int i = 0; i < names.length; i++)
    {
      names[i] = String.valueOf(rowFilters[i]);
    }
    return names;
  }

  private void relayout()
  {
    grid = null;
    revalidate();
    repaint();
    for(Decorator d : new ArrayList<>(decorators))
    {
      if(d instanceof AbstractDateGridDecorator)
      {
        ((AbstractDateGridDecorator) d).gridChanged(new PropertyChangeEvent(this, "dateGrid", null, null));
      }
    }
  }

  @Override
  public void setBounds(int x, int y, int width, int height)
  {
    if(width != getWidth() || height != getHeight())
    {
      grid = null;
    }
    super.setBounds(x, y, width, height);
  }

  @Override
  public DateGrid getDateGrid()
  {
    if(grid == null && getWidth() > 0 && getHeight() > 0)
    {
      Insets in = getInsets();
      Rectangle r = new Rectangle(in.left, in.top, getWidth() - in.left - in.right, getHeight() - in.top - in.bottom);
      grid = new DateGrid(getVisibleDateRangeCorrected(), primaryDimension, wrapBoundary, cellType, cellTypeCount,
        rowFilters != null ? rowFilters.length : 1, cellSizes, r);
    }
    return grid;
  }

  @Override
  public Dimension getPreferredSize()
  {
    if(isPreferredSizeSet())
    {
      return super.getPreferredSize();
    }
    DateGrid g = new DateGrid(getVisibleDateRangeCorrected(), primaryDimension, wrapBoundary, cellType, cellTypeCount, 1, null,
      new Rectangle(0, 0, 100, 100));
    int primary = 0;
    for(int k = 0; k < g.getCellCount(); k++)
    {
      primary += cellSizes != null ? (int) cellSizes[Math.min(k, cellSizes.length - 1)] : preferredCellSize;
    }
    int secondary = g.getWrapCount() * (rowFilters != null ? rowFilters.length : 1) * preferredWrapSize;
    Insets in = getInsets();
    return primaryDimension == 0 ? new Dimension(primary + in.left + in.right, secondary + in.top + in.bottom)
      : new Dimension(secondary + in.left + in.right, primary + in.top + in.bottom);
  }

  @Override
  public Dimension getPreferredScrollableViewportSize()
  {
    return getPreferredSize();
  }

  @Override
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
  {
    return preferredCellSize;
  }

  @Override
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
  {
    return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
  }

  @Override
  public boolean getScrollableTracksViewportWidth()
  {
    return primaryDimension == 1 || getParent() == null || getParent().getWidth() > getPreferredSize().width;
  }

  @Override
  public boolean getScrollableTracksViewportHeight()
  {
    return primaryDimension == 0 || getParent() == null || getParent().getHeight() > getPreferredSize().height;
  }

  // ------------------------------------------------------------------ decorators

  public void addDecorator(Decorator decorator)
  {
    if(decorator != null && !decorators.contains(decorator))
    {
      decorators.add(decorator);
      decorators.sort(Comparator.comparingInt(Decorator::getLayerIndex));
    }
    repaint();
  }

  public void addDecorators(Collection<? extends Decorator> added)
  {
    for(Decorator d : added)
    {
      addDecorator(d);
    }
  }

  public void removeDecorator(Decorator decorator)
  {
    decorators.remove(decorator);
    repaint();
  }

  /**
   * @return a copy of the decorators, in layer order.
   */
  public Collection<Decorator> getDecorators()
  {
    return new ArrayList<>(decorators);
  }

  // ------------------------------------------------------------------ selection

  /**
   * Selects a range and repaints.
   *
   * @param selectionType not needed by the stand-in.
   * @param notify        whether the date change listeners are told (type SELECTED).
   */
  public void setDateRangeSelection(DateRangeI range, int selectionType, boolean notify)
  {
    selection = range != null ? new ImmutableDateRange(range) : null;
    repaint();
    if(notify && selection != null)
    {
      fireDateChange(DateChangeEvent.SELECTED, selection);
    }
  }

  /**
   * @return the selected range, or null.
   */
  public ImmutableDateRange getDateSelectionRange()
  {
    return selection;
  }

  /**
   * The range type a click selects; the stand-in selects one cell, theme areas may round it.
   *
   * @return a range type, or null to select the cell.
   */
  protected Integer getSelectionBoundary()
  {
    return null;
  }

  /**
   * @param wholeWrap true for the whole wrap (e.g. day) under the point, false for its cell.
   * @param cellStart true to start at the cell's start, false at the instant under the point.
   * @param cellEnd   true to end at the cell's end, false at the instant under the point.
   * @return the range under the point, or null outside the grid.
   */
  public MutableDateRange getDateRangeForPoint(Point p, boolean wholeWrap, boolean cellStart, boolean cellEnd)
  {
    DateGrid g = getDateGrid();
    int[] cell = g != null ? g.getCellAt(p) : null;
    if(cell == null)
    {
      return null;
    }
    long at = g.getMillisAt(p);
    long s = wholeWrap ? g.getWrapStart(cell[0]) : cellStart ? g.getCellStart(cell[0], cell[2]) : at;
    long e = wholeWrap ? g.getCellStart(cell[0], g.getCellCount()) : cellEnd ? g.getCellStart(cell[0], cell[2] + 1) : at;
    return new DateRange(new ImmutableDateRange(s, Math.max(s, e), true, visibleDateRange.getTimeZone(), null));
  }

  // ------------------------------------------------------------------ listeners

  /**
   * @param weak not needed by the stand-in: listeners are held until removed.
   */
  public void addDateChangeListener(DateChangeListener l, boolean weak)
  {
    dateChangeListeners.add(l);
  }

  public void removeDateChangeListener(DateChangeListener l)
  {
    dateChangeListeners.remove(l);
  }

  public void addInteractionListener(InteractionListener l)
  {
    interactionListeners.add(l);
  }

  public void removeInteractionListener(InteractionListener l)
  {
    interactionListeners.remove(l);
  }

  public void addActivityMoveListener(ActivityMoveListener l)
  {
    moveListeners.add(l);
  }

  public void addActivityDragResizeListener(ActivityDragResizeListener l)
  {
    dragResizeListeners.add(l);
  }

  public void removeActivityDragResizeListener(ActivityDragResizeListener l)
  {
    dragResizeListeners.remove(l);
  }

  /**
   * Adds a mouse listener; it is told after the area has handled the event.
   */
  public void addMouseListener(MouseAdapter l)
  {
    super.addMouseListener(l);
  }

  public void removeMouseListener(MouseAdapter l)
  {
    super.removeMouseListener(l);
  }

  private void fireDateChange(int type, DateRangeI range)
  {
    DateChangeEvent e = new DateChangeEvent(this, type, range);
    for(DateChangeListener l : new ArrayList<>(dateChangeListeners))
    {
      l.dateRangeChanged(e);
    }
  }

  private void fireInteraction(ActivityView view, String command, AWTEvent source)
  {
    InteractionEvent e = new InteractionEvent(this, new ActivityInteractor(view), new Interaction(command), source);
    for(InteractionListener l : new ArrayList<>(interactionListeners))
    {
      l.interactionOccured(e);
    }
  }

  // ------------------------------------------------------------------ activities

  public AShapeRenderer getActivityViewRenderer()
  {
    return activityViewRenderer;
  }

  /**
   * @return the views of the activities as last painted (the dragged one at its drag range).
   */
  public List<ActivityView> getActivityViews()
  {
    return new ArrayList<>(views);
  }

  private List<ActivityView> layoutActivities(DateGrid g)
  {
    List<ActivityView> result = new ArrayList<>();
    if(!activitiesSupported || activityDepositoryContext != null)
    {
      return result;
    }
    List<Activity> shown = new ArrayList<>();
    for(Activity a : ActivityDepository.getInstance().getBrokedActivities(visibleDateRange))
    {
      if(activityViewFilter == null || activityViewFilter.accept(new ActivityView(a, new Rectangle[0])))
      {
        shown.add(a);
      }
    }
    int rows = rowFilters != null ? rowFilters.length : 1;
    ActivityLayout layout = activityLayouts[0];
    for(int row = 0; row < rows; row++)
    {
      List<Activity> inRow = new ArrayList<>();
      for(Activity a : shown)
      {
        if(rowFilters == null || rowFilters[row] == null || rowFilters[row].accept(new ActivityView(a, new Rectangle[0])))
        {
          inRow.add(dragged(a));
        }
      }
      Map<Activity, Rectangle[]> placed = layout.layout(g, row, inRow);
      for(Map.Entry<Activity, Rectangle[]> e : placed.entrySet())
      {
        result.add(new ActivityView(original(e.getKey()), e.getValue()));
      }
    }
    return result;
  }

  private Activity dragged(Activity a)
  {
    if(dragRange == null || pressed == null || pressed.getModel() != a)
    {
      return a;
    }
    return new DragGhost(a, new ImmutableDateRange(dragRange));
  }

  private static Activity original(Activity a)
  {
    return a instanceof DragGhost ? ((DragGhost) a).original : a;
  }

  /**
   * An activity at its drag range, used only to lay the dragged activity out.
   */
  private static final class DragGhost extends DefaultActivity
  {
    private final Activity original;

    DragGhost(Activity original, ImmutableDateRange range)
    {
      super(range, original.getID());
      this.original = original;
    }
  }

  // ------------------------------------------------------------------ painting

  @Override
  protected void paintComponent(Graphics g0)
  {
    Graphics2D g = (Graphics2D) g0.create();
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    DateGrid dg = getDateGrid();
    if(dg == null)
    {
      g.dispose();
      return;
    }
    Rectangle clip = g.getClipBounds() != null ? g.getClipBounds() : new Rectangle(0, 0, getWidth(), getHeight());
    paintGrid(g, dg);
    for(Decorator d : new ArrayList<>(decorators))
    {
      if(d.getLayerIndex() < 100)
      {
        d.doPaint(g, clip);
      }
    }
    if(selection != null && visibleDateRange.isOverlapping(selection))
    {
      g.setColor(new Color(51, 102, 204, 50));
      for(Rectangle r : dg.getBoundsForDateRange(selection, 0, true, false))
      {
        g.fill(r);
      }
    }
    views = layoutActivities(dg);
    for(ActivityView v : views)
    {
      activityViewRenderer.paint(g, v, null);
    }
    for(Decorator d : new ArrayList<>(decorators))
    {
      if(d.getLayerIndex() >= 100)
      {
        d.doPaint(g, clip);
      }
    }
    g.dispose();
  }

  private void paintGrid(Graphics2D g, DateGrid dg)
  {
    int secondaryCount = dg.getWrapCount() * dg.getSubRowCount();
    if(labelDateFormat != null)
    {
      labelDateFormat.setTimeZone(visibleDateRange.getTimeZone());
    }
    for(int k = 0; k < dg.getCellCount(); k++)
    {
      Paint p = k % 2 == 0 ? gridLinePaintEven : gridLinePaintOdd;
      for(int s = 0; s < secondaryCount; s++)
      {
        Rectangle r = primaryDimension == 0 ? dg.getBoundsOfCell(s, k, 0, false) : dg.getBoundsOfCell(k, s, 0, false);
        if(p != null)
        {
          g.setPaint(p);
          g.fill(r);
        }
        if(labelDateFormat != null && s % dg.getSubRowCount() == 0)
        {
          g.setColor(Color.DARK_GRAY);
          g.setFont(labelFont != null ? labelFont : com.miginfocom.util.gfx.GfxUtil.DEFAULT_FONT);
          String text = labelDateFormat.format(new java.util.Date(dg.getCellStart(s / dg.getSubRowCount(), k)));
          g.drawString(text, r.x + 2, r.y + g.getFontMetrics().getAscent() + 1);
        }
        g.setColor(new Color(225, 225, 225));
        if(primaryDimension == 0)
        {
          g.drawLine(r.x, r.y, r.x, r.y + r.height);
        }
        else
        {
          g.drawLine(r.x, r.y, r.x + r.width, r.y);
        }
      }
    }
    g.setColor(new Color(170, 170, 170));
    for(int s = 1; s < secondaryCount; s++)
    {
      Rectangle r = primaryDimension == 0 ? dg.getBoundsOfCell(s, 0, 0, false) : dg.getBoundsOfCell(0, s, 0, false);
      boolean wrapEdge = s % dg.getSubRowCount() == 0;
      g.setColor(wrapEdge ? new Color(150, 150, 150) : new Color(205, 205, 205));
      if(primaryDimension == 0)
      {
        g.drawLine(0, r.y, getWidth(), r.y);
      }
      else
      {
        g.drawLine(r.x, 0, r.x, getHeight());
      }
    }
  }

  // ------------------------------------------------------------------ mouse

  private ActivityView viewAt(Point p)
  {
    for(int i = views.size() - 1; i >= 0; i--)
    {
      if(views.get(i).contains(p.x, p.y))
      {
        return views.get(i);
      }
    }
    return null;
  }

  private String commandAt(ActivityView v, Point p)
  {
    Rectangle[] b = v.getBounds();
    Rectangle first = b[0];
    Rectangle last = b[b.length - 1];
    int pos = primaryDimension == 0 ? p.x : p.y;
    int start = primaryDimension == 0 ? first.x : first.y;
    int end = primaryDimension == 0 ? last.x + last.width : last.y + last.height;
    if(first.contains(p) && pos - start < EDGE)
    {
      return "resizeStartPressed";
    }
    if(last.contains(p) && end - pos <= EDGE)
    {
      return "resizeEndPressed";
    }
    return "dragPressed";
  }

  private final class MouseHandler extends MouseAdapter
  {
    @Override
    public void mouseMoved(MouseEvent e)
    {
      ActivityView v = viewAt(e.getPoint());
      if(v == null ? hovered != null : hovered == null || v.getModel() != hovered.getModel())
      {
        if(hovered != null)
        {
          fireInteraction(hovered, "mouseExited", e);
        }
        hovered = v;
        if(v != null)
        {
          fireInteraction(v, "mouseEntered", e);
        }
      }
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
      requestFocusInWindow();
      ActivityView v = viewAt(e.getPoint());
      pressed = v;
      pressPoint = e.getPoint();
      dragRange = null;
      if(v != null)
      {
        pressCommand = commandAt(v, e.getPoint());
        fireInteraction(v, "pressed", e);
        fireInteraction(v, pressCommand, e);
      }
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
      DateGrid dg = getDateGrid();
      if(pressed == null || dg == null || e.getPoint().distance(pressPoint) < 3
        || !javax.swing.SwingUtilities.isLeftMouseButton(e))
      {
        return;
      }
      long from = dg.getMillisAt(pressPoint);
      long to = dg.getMillisAt(e.getPoint());
      if(from < 0 || to < 0)
      {
        return;
      }
      ImmutableDateRange base = pressed.getModel().getBaseDateRange();
      long s = base.getStartMillis();
      long en = base.getEndMillis(true);
      if("resizeStartPressed".equals(pressCommand))
      {
        s = Math.min(dg.snapToCell(to), en);
      }
      else if("resizeEndPressed".equals(pressCommand))
      {
        en = Math.max(dg.snapToCell(to), s);
      }
      else
      {
        long length = en - s;
        s = dg.snapToCell(s + (to - from));
        en = s + length;
      }
      DateRange next = new DateRange(new ImmutableDateRange(s, en, true, base.getTimeZone(), null));
      ActivityMoveEvent move = new ActivityMoveEvent(DefaultDateArea.this, pressed.getModel(), next);
      for(ActivityMoveListener l : new ArrayList<>(moveListeners))
      {
        l.activityMoved(move);
      }
      dragRange = next;
      repaint();
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
      ActivityView v = pressed;
      DateRange range = dragRange;
      pressed = null;
      dragRange = null;
      if(v != null)
      {
        fireInteraction(v, "released", e);
      }
      if(v != null && range != null)
      {
        Activity a = v.getModel();
        ImmutableDateRange newRange = new ImmutableDateRange(range);
        if(!newRange.equals(a.getBaseDateRange()) && a instanceof DefaultActivity)
        {
          try
          {
            ((DefaultActivity) a).setBaseDateRange(newRange);
          }
          catch(PropertyVetoException ex)
          {
            repaint();
            return;
          }
          List<Activity> list = new ArrayList<>();
          list.add(a);
          ActivityDragResizeEvent done = new ActivityDragResizeEvent(new ActivityList(list));
          for(ActivityDragResizeListener l : new ArrayList<>(dragResizeListeners))
          {
            l.activityDragResized(done);
          }
        }
      }
      repaint();
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
      ActivityView v = viewAt(e.getPoint());
      if(v != null)
      {
        fireInteraction(v, e.getClickCount() >= 2 ? "doubleClicked" : "clicked", e);
        return;
      }
      if(!javax.swing.SwingUtilities.isLeftMouseButton(e))
      {
        return;
      }
      MutableDateRange r = getDateRangeForPoint(e.getPoint(), false, true, true);
      if(r != null)
      {
        DateRange sel = new DateRange(r);
        Integer boundary = getSelectionBoundary();
        if(boundary != null)
        {
          sel.roundExpand(boundary);
        }
        setDateRangeSelection(sel, 0, true);
      }
    }
  }
}
