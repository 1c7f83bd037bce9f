// Stand-in for the calendar component library's grid line specification (com.miginfocom.calendar.grid.GridLineSpecification).
package com.miginfocom.calendar.grid;

/**
 * The lines of a grid: at the outer edges, between cells, and between groups (e.g. days).
 */
public class GridLineSpecification
{
  private final DefaultGridLineProvider edge;
  private final DefaultGridLineProvider cell;
  private final DefaultGridLineProvider group;

  public GridLineSpecification(DefaultGridLineProvider edge, DefaultGridLineProvider cell, DefaultGridLineProvider group)
  {
    this.edge = edge;
    this.cell = cell;
    this.group = group;
  }

  public DefaultGridLineProvider getEdge()
  {
    return edge;
  }

  public DefaultGridLineProvider getCell()
  {
    return cell;
  }

  public DefaultGridLineProvider getGroup()
  {
    return group;
  }
}
