// Stand-in for the calendar component library's grid dimension layout (com.miginfocom.beans.GridDimensionLayoutBean).
package com.miginfocom.beans;

import com.miginfocom.util.gfx.geometry.SizeSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes of the rows (cells) along one dimension of a date area: a normal size, and a compressed
 * size for the times of day listed in the compress ranges (e.g. "00:00-07:59,19:00-23:59").
 */
public class GridDimensionLayoutBean
{
  /** Compress ranges given as "HH:mm-HH:mm" times of day, comma separated. */
  public static final int COMPRESS_FORMAT_TIME_OF_DAY = 1;

  private int compressRowsFormat = COMPRESS_FORMAT_TIME_OF_DAY;
  private final List<int[]> compressRanges = new ArrayList<>();
  private SizeSpec rowSizeCompressed;
  private SizeSpec rowSizeNormal;

  public void setCompressRowsFormat(int format)
  {
    if(format != COMPRESS_FORMAT_TIME_OF_DAY)
    {
      throw new IllegalArgumentException("Unknown compress format: " + format);
    }
    this.compressRowsFormat = format;
  }

  /**
   * @param ranges comma separated "HH:mm-HH:mm" ranges, both ends included; null or empty for none.
   */
  public void setCompressRowsRanges(String ranges)
  {
    compressRanges.clear();
    if(ranges == null || ranges.trim().isEmpty())
    {
      return;
    }
    for(String part : ranges.split(","))
    {
      String[] ends = part.trim().split("-");
      if(ends.length != 2)
      {
        throw new IllegalArgumentException("Bad range: " + part);
      }
      compressRanges.add(new int[] {minutes(ends[0]), minutes(ends[1])});
    }
  }

  private static int minutes(String hhmm)
  {
    String[] p = hhmm.trim().split(":");
    return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
  }

  public void setRowSizeCompressed(SizeSpec size)
  {
    this.rowSizeCompressed = size;
  }

  public void setRowSizeNormal(SizeSpec size)
  {
    this.rowSizeNormal = size;
  }

  /**
   * @return the normal row size in pixels, or the fallback.
   */
  public int getNormalSize(int fallback)
  {
    return rowSizeNormal != null ? rowSizeNormal.getPreferredSize(fallback) : fallback;
  }

  /**
   * @param minutesPerCell minutes one cell covers (0 if cells are not parts of a day).
   * @return the size of each cell of a day, or null when no cell is compressed.
   */
  public float[] getCellSizes(int minutesPerCell, int fallback)
  {
    if(minutesPerCell <= 0 || compressRanges.isEmpty() || 1440 % minutesPerCell != 0)
    {
      return null;
    }
    int normal = getNormalSize(fallback);
    int compressed = rowSizeCompressed != null ? rowSizeCompressed.getPreferredSize(normal) : normal;
    float[] sizes = new float[1440 / minutesPerCell];
    for(int k = 0; k < sizes.length; k++)
    {
      int start = k * minutesPerCell;
      boolean in = false;
      for(int[] r : compressRanges)
      {
        in |= start >= r[0] && start + minutesPerCell - 1 <= r[1];
      }
      sizes[k] = in ? compressed : normal;
    }
    return sizes;
  }
}
