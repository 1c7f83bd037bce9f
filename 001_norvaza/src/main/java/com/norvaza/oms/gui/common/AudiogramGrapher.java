/*
 * Builds an audiogram chart with JFreeChart from the tone points held in a ClientAudiologyStatus,
 * and can also render that chart into a triple-resolution image and a ChartPanel.
 * renderPuretoneAudiometryChart first refreshes the status from imported NOAH XML when both an
 * action date and the XML are present. It then rebuilds the symbol table in tonePointShapesMap and
 * lets each plot method add one series for every non-empty group of points. A point's x comes from
 * the graph spec's frequency-to-position table, and its y is the spec width minus the level, so
 * neither axis carries units. The graph type chooses the spec, the frequency cutoff and the
 * background handling, and the optional side limits plotting to points with that side value.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.TonePoint;
import com.norvaza.oms.himsa.nde.NOAHDataExchange;
import com.norvaza.oms.himsa.patientexport.Patient;
import com.mallardsoft.tuple.Pair;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class AudiogramGrapher
{
	/**
	 * Layout for the chosen graph type: frequency positions, the width used to flip levels,
	 * bone-conduction offsets and baselines, the axis range and the origin size. Only the
	 * two-argument constructor sets it, and rendering reads it, so it must be set before
	 * rendering.
	 */
	protected AudiogramGraphSpec	graphSpec;

	/**
	 * Source of every tone point plotted. Rendering passes it to the NOAH update step before it
	 * reads its points.
	 */
	protected ClientAudiologyStatus	cas;

	protected Image					backgroundImage;

	/**
	 * Read only for flagged specs; null falls back to a mid grey of 150, 150, 150.
	 */
	protected Color					backgroundPaint;

	/**
	 * Replaced on every export that produced a chart; null before the first one.
	 */
	protected BufferedImage			chartImage;

	protected ChartPanel			chartPanel;

	/**
	 * Keyed first by tone-point type, then by a <side, tone point status> pair. Type 0 holds the
	 * AC shapes, 1 BC, 2 MCL, 3 UCL, 4 SF and 5 SFA, the same codes the plot methods pass to
	 * getTonePointsBySide. It is rebuilt on each render.
	 */
	protected Map<Integer, Map<Pair<Integer, Integer>, Shape>>	tonePointShapesMap;

	/**
	 * Indexed by a series' ear value in the render loop, so that value must be 0, 1 or 2.
	 */
	protected final Color[]	seriesPaintColors	=
														new Color[] {
																Color.RED, Color.BLUE,
																Color.BLACK };

	/**
	 * Selects the spec, the 8000 Hz cutoff in isPlotTonePoint, and full background image opacity
	 * for type 5 and for types 10 and above.
	 */
	protected int				graphType;

	/**
	 * Null plots every side. Otherwise only points whose getSide() equals this value are plotted,
	 * compared after unboxing.
	 */
	protected Integer			side;

	public AudiogramGrapher()
	{
		super();
	}

	/**
	 * The spec is derived once here from graphType, and graphType has no setter, so the spec and
	 * the type stay in step.
	 */
	public AudiogramGrapher( ClientAudiologyStatus cas, int graphType,
			Integer side )
	{
		this();
		this.cas = cas;
		this.graphType = graphType;
		this.side = side;

		graphSpec = AudiogramGraphSpec.create( graphType );
	}

	/**
	 * Looks the frequency up as its decimal string, so 1000 becomes the key "1000". A frequency
	 * missing from the table gets position 0, so its point lands on the left edge of the domain
	 * axis instead of being dropped.
	 */
	protected long convertFreqToRange( long freq )
	{
		Integer freqLevel =
				graphSpec.getFrequencyLevels().get( Long.toString( freq ) );
		return ( freqLevel != null ) ? freqLevel : 0;
	}

	/**
	 * Flips the level so that larger levels get smaller y values. With a spec width of 600, level
	 * 40 gives 560 and level 90 gives 510.
	 */
	protected long convertToLevelRange( long levelRange )
	{
		long newLevelRange = graphSpec.getWidth() - levelRange;

		return newLevelRange;
	}

	/**
	 * Returns null when cas is null. Otherwise it returns a chart, blank when there are no tone
	 * points. Series are added in a fixed order: matched masked AC, remaining AC, BC, MCL, UCL,
	 * SF, then SFA. That order fixes each series' index for the line and paint settings applied
	 * below.
	 */
	public JFreeChart renderPuretoneAudiometryChart()
	{
		// Re-process imported audiogram tone thresholds if we have imported
		// audiometry data for this audiologyStatus
		if( ( null != cas ) && ( null != cas.getNoahActionDate() )
				&& ( null != cas.getImportedAudiogramXML() ) )
		{
			// Any failure while unmarshalling or while walking down to the first patient is caught
			// and printed, including a null along that chain. Rendering then continues with
			// whatever the status holds at that point.
			try
			{
				NOAHDataExchange noahDataExchange =
						NOAHDataExchange.unmarshalNOAHDataExchange( new StringReader(
								cas.getImportedAudiogramXML() ) );
				if( null != noahDataExchange )
				{
					// Only the first patient and, below, the first action are used; any further
					// patients or actions in the imported data are ignored.
					Patient audPatient =
							noahDataExchange.getNoahDataExchangeProtocol().getPatients().getPatientsItem(
									0 ).getPatient();

					// Each null test sits before the call it guards, since && stops at the first
					// false test.
					if( ( null != audPatient.getActions() )
							&& ( null != audPatient.getActions().getActionAsReference() )
							&& ( audPatient.getActions().getActionCount() > 0 )
							&& ( null != audPatient.getActions().getAction(
									0 ) ) && ( null != audPatient.getActions().getAction( 0 ).getPublicData() ) )
					{
						OMSUtil.updateAudiologyStatusWithNoahData( audPatient.getActions().getAction(
								0 ).getPublicData().getHIMSAAudiometricStandard(),
								cas );
					}
				}
			}
			catch( Exception e )
			{
				System.out.println( "Unable to unmarshal imported audiogram XML to NOAHDataExchange\n\n"
						+ e );
			}
		}

		JFreeChart chart = null;

		if( null != cas )
		{
			XYSeriesCollection dataset = new XYSeriesCollection();

			// Rebuilt on every render, even when there are no points to plot.
			createTonePointShapes();

			// A null or empty list leaves the dataset empty, so the chart shows only its
			// background.
			if( ( null == cas.getTonePoints() ) || ( cas.getTonePoints().isEmpty() ) )
			{
				// show a blank graph
			}
			else
			{
				// The true pass plots only masked AC points that share their row with an unmasked
				// point at the same frequency. The false pass plots all other AC points, so no AC
				// point is plotted in both passes.
				plotACAudiograms( dataset, true );
				plotACAudiograms( dataset, false );

				plotBCAudiograms( dataset );

				plotMCLAudiograms( dataset );

				plotUCLAudiograms( dataset );

				plotSFAudiograms( dataset );
			}

			chart =
					ChartFactory.createXYLineChart( null, // chart title
							null, // x axis label
							null, // y axis label
							dataset,
							PlotOrientation.VERTICAL, false, // include legend
							false, // tooltips
							false ); // urls

			XYPlot plot = chart.getXYPlot();

			// Flagged specs draw a background image over an opaque paint. Other specs get fully
			// transparent paint and a hidden background image, so only the symbols remain.
			if( graphSpec.isFlagged() )
			{
				chart.setBackgroundPaint( ( null != backgroundPaint ) ? backgroundPaint
						: new Color( 150, 150, 150 ) );
				plot.setBackgroundAlpha( 0.0f );
				chart.setBackgroundImage( getBackgroundImage() );

				// Type 5 and types 10 and up show the background image fully opaque; other flagged
				// types keep the chart's default image alpha.
				if( ( graphType >= 10 ) || ( graphType == 5 ) )
				{
					chart.setBackgroundImageAlpha( new Float( 1.0f ) );
				}
			}
			else
			{
				chart.setBackgroundPaint( new Color( 255, 255, 255, 0 ) );
				chart.setBackgroundImageAlpha( 0 );
			}

			// Repeated here so the plot is transparent in both branches and the chart background
			// or image shows through it.
			plot.setBackgroundAlpha( 0.0f );

			plot.setDomainGridlinesVisible( false );
			plot.setRangeGridlinesVisible( false );

			plot.setOutlineVisible( false );

			// The renderer gets this grapher and the series list in dataset order, so index i
			// below refers to the same series it draws.
			AudiogramRenderer renderer =
					new AudiogramRenderer( this, dataset.getSeries() );
			renderer.setShapesFilled( false );

			for( int i = 0; i < dataset.getSeries().size(); i++ )
			{
				ToneSeries series = ( ToneSeries )dataset.getSeries( i );

				// Lines join a series' points only when the series reports isMasked(); other
				// series show their symbols alone.
				renderer.setSeriesLinesVisible(
						i, series.isMasked() );
				renderer.setSeriesPaint( i, seriesPaintColors[series.getEar()] );
			}

			plot.setRenderer( renderer );

			ValueAxis domainAxis = plot.getDomainAxis();
			domainAxis.setAxisLineVisible( false );
			domainAxis.setTickMarksVisible( false );
			domainAxis.setTickLabelsVisible( false );
			// Fixed to 0 to 600 for every graph type, so the spec's frequency positions are
			// expected to fall within that span.
			domainAxis.setRange( 0, 600 );

			ValueAxis rangeAxis = plot.getRangeAxis();
			rangeAxis.setAxisLineVisible( false );
			rangeAxis.setTickMarksVisible( false );
			rangeAxis.setTickLabelsVisible( false );
			// Only the vertical range comes from the spec.
			rangeAxis.setRange( graphSpec.getRange() );
		}

		return chart;
	}

	/**
	 * Does nothing when no chart is produced, which happens when cas is null. Otherwise it
	 * replaces both chartImage and chartPanel.
	 */
	public void exportPuretoneAudiometryAsImage()
	{
		JFreeChart chart = renderPuretoneAudiometryChart();

		if( null != chart )
		{
			// The image is three times the origin size on each side, and the Graphics2D is scaled
			// by the same factor. The chart therefore lays out in an originX by originY area but
			// is rasterised at triple resolution: an origin of 400 by 300 gives a 1200 by 900
			// image.
			int scaleFactor = 3;

			setChartImage( new BufferedImage( graphSpec.originX * scaleFactor,
					graphSpec.originY * scaleFactor,
					java.awt.image.BufferedImage.TYPE_INT_ARGB ) );
			Graphics2D graphics2D = chartImage.createGraphics();
			graphics2D.scale( scaleFactor, scaleFactor );

			Rectangle2D area =
					new Rectangle2D.Double( 0, 0, graphSpec.originX,
							graphSpec.originY );

			chart.draw( graphics2D, area );
			chartImage.flush();

			// Disposed only after drawing is finished; the image keeps the pixels already drawn.
			graphics2D.dispose();

			// The panel wraps the same chart. Its minimum and preferred sizes use the unscaled
			// origin, and clearing the popup menu removes its context menu.
			setChartPanel( new ChartPanel( chart ) );
			getChartPanel().setMinimumSize(
					new Dimension( graphSpec.originX, graphSpec.originY ) );
			getChartPanel().setPreferredSize(
					new Dimension( graphSpec.originX, graphSpec.originY ) );
			getChartPanel().setPopupMenu( null );
		}
	}

	public ClientAudiologyStatus getCas()
	{
		return cas;
	}

	public void setCas( ClientAudiologyStatus cas )
	{
		this.cas = cas;
	}

	public Image getBackgroundImage()
	{
		return backgroundImage;
	}

	public void setBackgroundImage( Image backgroundImage )
	{
		this.backgroundImage = backgroundImage;
	}

	public BufferedImage getChartImage()
	{
		return chartImage;
	}

	public void setChartImage( BufferedImage chartImage )
	{
		this.chartImage = chartImage;
	}

	public ChartPanel getChartPanel()
	{
		return chartPanel;
	}

	public void setChartPanel( ChartPanel chartPanel )
	{
		this.chartPanel = chartPanel;
	}

	public void setBackgroundPaint( Color backgroundPaint )
	{
		this.backgroundPaint = backgroundPaint;
	}

	/**
	 * Symbols are drawn around the data point at (0,0) and span about ±5 units, with negative y
	 * above the point as the comments further down use it. This one is two crossing strokes.
	 */
	protected Shape createUnmaskedACLeftShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( -5, 5 );
		shape.lineTo( 5, -5 );
		shape.moveTo( 5, 5 );
		shape.lineTo( -5, -5 );

		return shape;
	}

	/**
	 * Wrapped in a GeneralPath because the no-response and unmeasurable variants cast this result
	 * to GeneralPath and append to it; the bare ellipse would fail that cast.
	 */
	protected Shape createUnmaskedACRightShape()
	{
		Ellipse2D.Double shape = new Ellipse2D.Double( -5, -5, 10, 10 );

		return new GeneralPath( shape );
	}

	/**
	 * Appends a small closed triangle at the (+5,+5) corner of the cross.
	 */
	protected Shape createNoResponseACLeftShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedACLeftShape();

		shape.moveTo( 5, 5 );
		shape.lineTo( 5, 3 );
		shape.lineTo( 3, 5 );
		shape.lineTo( 5, 5 );

		return shape;
	}

	/**
	 * Appends a small mark just outside the circle at lower left, between x -4 and -6 and y 4 and
	 * 6.
	 */
	protected Shape createNoResponseACRightShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedACRightShape();

		shape.moveTo( -4, 4 );
		shape.lineTo( -6, 6 );
		shape.lineTo( -6, 4 );
		shape.lineTo( -4, 6 );
		shape.lineTo( -6, 6 );

		return shape;
	}

	/**
	 * Same as the no-response cross, but the triangle sits at the (+5,-5) corner, above the point.
	 */
	protected Shape createUnmeasurableACLeftShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedACLeftShape();

		shape.moveTo( 5, -5 );
		shape.lineTo( 5, -3 );
		shape.lineTo( 3, -5 );
		shape.lineTo( 5, -5 );

		return shape;
	}

	/**
	 * Mirror of the no-response mark, placed above the circle between y -4 and -6.
	 */
	protected Shape createUnmeasurableACRightShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedACRightShape();

		shape.moveTo( -4, -4 );
		shape.lineTo( -6, -6 );
		shape.lineTo( -6, -4 );
		shape.lineTo( -4, -6 );
		shape.lineTo( -6, -6 );

		return shape;
	}

	/**
	 * Closed square outline ten units wide.
	 */
	protected Shape createMaskedACLeftShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( -5, 5 );
		shape.lineTo( -5, -5 );
		shape.lineTo( 5, -5 );
		shape.lineTo( 5, 5 );
		shape.lineTo( -5, 5 );

		return shape;
	}

	/**
	 * Closed triangle with its apex at (0,-5) and its base along y 5.
	 */
	protected Shape createMaskedACRightShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( 0, -5 );
		shape.lineTo( -3, 5 );
		shape.lineTo( 3, 5 );
		shape.lineTo( 0, -5 );

		return shape;
	}

	/**
	 * The masked square plus a mark just beyond its (+5,+5) corner.
	 */
	protected Shape createMaskedNoResponseACLeftShape()
	{
		GeneralPath shape = ( GeneralPath )createMaskedACLeftShape();

		shape.moveTo( 5, 5 );
		shape.lineTo( 7, 7 );
		shape.lineTo( 5, 7 );
		shape.lineTo( 7, 5 );
		shape.lineTo( 7, 7 );

		return shape;
	}

	/**
	 * The masked triangle plus a mark off its lower-left base corner.
	 */
	protected Shape createMaskedNoResponseACRightShape()
	{
		GeneralPath shape = ( GeneralPath )createMaskedACRightShape();

		shape.moveTo( -3, 5 );
		shape.lineTo( -5, 7 );
		shape.lineTo( -5, 5 );
		shape.lineTo( -3, 7 );
		shape.lineTo( -5, 7 );

		return shape;
	}

	/**
	 * The masked square plus a mark beyond its (+5,-5) corner, above the point.
	 */
	protected Shape createMaskedUnmeasurableACLeftShape()
	{
		GeneralPath shape = ( GeneralPath )createMaskedACLeftShape();

		shape.moveTo( 5, -5 );
		shape.lineTo( 7, -7 );
		shape.lineTo( 5, -7 );
		shape.lineTo( 7, -5 );
		shape.lineTo( 7, -7 );

		return shape;
	}

	/**
	 * The masked triangle plus a mark beside its apex, between x -1 and -3 and y -6 and -8.
	 */
	protected Shape createMaskedUnmeasurableACRightShape()
	{
		GeneralPath shape = ( GeneralPath )createMaskedACRightShape();

		shape.moveTo( 0, -5 );
		shape.lineTo( -3, -8 );
		shape.lineTo( -1, -8 );
		shape.lineTo( -3, -6 );
		shape.lineTo( -3, -8 );

		return shape;
	}

	/**
	 * Open bracket between x 1 and 4 that opens toward the point, so the whole symbol sits to the
	 * right of it.
	 */
	protected Shape createMaskedBCLeftShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( 1, 5 );
		shape.lineTo( 4, 5 );
		shape.lineTo( 4, -5 );
		shape.lineTo( 1, -5 );

		return shape;
	}

	/**
	 * Mirror of the left bracket, drawn to the left of the point.
	 */
	protected Shape createMaskedBCRightShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( -1, 5 );
		shape.lineTo( -4, 5 );
		shape.lineTo( -4, -5 );
		shape.lineTo( -1, -5 );

		return shape;
	}

	protected Shape createMaskedNoResponseBCLeftShape()
	{
		GeneralPath shape = ( GeneralPath )createMaskedBCLeftShape();

		shape.moveTo( 3, 5 );
		shape.lineTo( 5, 7 );
		shape.lineTo( 3, 7 );
		shape.lineTo( 5, 5 );
		shape.lineTo( 5, 7 );

		return shape;
	}

	protected Shape createMaskedNoResponseBCRightShape()
	{
		GeneralPath shape = ( GeneralPath )createMaskedBCRightShape();

		shape.moveTo( -3, 5 );
		shape.lineTo( -5, 7 );
		shape.lineTo( -3, 7 );
		shape.lineTo( -5, 5 );
		shape.lineTo( -5, 7 );

		return shape;
	}

	/**
	 * Open angle with its vertex at (8,0) and its ends at x 1, drawn entirely to the right of the
	 * point.
	 */
	protected Shape createUnmaskedBCLeftShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( 1, -5 );
		shape.lineTo( 8, 0 );
		shape.lineTo( 1, 5 );

		return shape;
	}

	/**
	 * Mirror of the left angle, with its vertex at (-8,0).
	 */
	protected Shape createUnmaskedBCRightShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( -1, -5 );
		shape.lineTo( -8, 0 );
		shape.lineTo( -1, 5 );

		return shape;
	}

	/**
	 * Caret drawn entirely above the point, from y -4 up to -10.
	 */
	protected Shape createUnmaskedBCBinauralShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( -6, -4 );
		shape.lineTo( 0, -10 );
		shape.lineTo( 6, -4 );

		return shape;
	}

	/**
	 * Adds an arrow hanging below the angle's lower end.
	 */
	protected Shape createNoResponseBCLeftShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedBCLeftShape();

		shape.moveTo( 0, 5 );
		shape.lineTo( 3, 8 );
		shape.lineTo( 3, 6 );
		shape.lineTo( 1, 8 );
		shape.lineTo( 3, 8 );

		return shape;
	}

	protected Shape createNoResponseBCRightShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedBCRightShape();

		shape.moveTo( 0, 5 );
		shape.lineTo( -3, 8 );
		shape.lineTo( -3, 6 );
		shape.lineTo( -1, 8 );
		shape.lineTo( -3, 8 );

		return shape;
	}

	/**
	 * Adds a stem and arrowhead between the caret and the point, running from y -8 down to -3.
	 */
	protected Shape createNoResponseBCBinauralShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedBCBinauralShape();

		shape.moveTo( 0, -8 );
		shape.lineTo( 0, -5 );
		shape.lineTo( 2, -5 );
		shape.lineTo( 0, -3 );
		shape.lineTo( -2, -5 );
		shape.lineTo( 0, -5 );

		return shape;
	}

	/**
	 * Two open prongs joined at the point: (0,0) to (-4,-4) to (-4,4), and its mirror image.
	 */
	protected Shape createUnmaskedMCLShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( 0, 0 );
		shape.lineTo( -4, -4 );
		shape.lineTo( -4, 4 );
		shape.moveTo( 0, 0 );
		shape.lineTo( 4, -4 );
		shape.lineTo( 4, 4 );

		return shape;
	}

	/**
	 * There is no moveTo first, so the arrow continues from (4,4), the last point of the base
	 * path, and the triangle hangs from the bottom of the right prong.
	 */
	protected Shape createNoResponseMCLShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedMCLShape();

		shape.lineTo( 2, 4 );
		shape.lineTo( 4, 6 );
		shape.lineTo( 6, 4 );
		shape.lineTo( 4, 4 );

		return shape;
	}

	protected Shape createUnmaskedUCLShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( 0, 0 );
		shape.lineTo( 0, -4 );
		shape.lineTo( -4, -4 );
		shape.lineTo( -4, 2 );
		shape.moveTo( 0, -4 );
		shape.lineTo( 4, -4 );
		shape.lineTo( 4, 2 );

		return shape;
	}

	/**
	 * Likewise there is no moveTo, so the arrow starts from (4,2), the end of the right leg.
	 */
	protected Shape createNoResponseUCLShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedUCLShape();

		shape.lineTo( 4, 3 );
		shape.lineTo( 2, 3 );
		shape.lineTo( 4, 5 );
		shape.lineTo( 6, 3 );
		shape.lineTo( 4, 3 );

		return shape;
	}

	/**
	 * Adds two diagonal strokes, from (0,-4) to (-4,0) and from (0,4) to (4,0), to the
	 * crossed-stroke shape.
	 */
	protected Shape createUnmaskedSFLeftShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedACLeftShape();

		shape.moveTo( 0, -4 );
		shape.lineTo( -4, 0 );
		shape.moveTo( 0, 4 );
		shape.lineTo( 4, 0 );

		return shape;
	}

	protected Shape createNoResponseSFLeftShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedSFLeftShape();

		shape.moveTo( 4, 6 );
		shape.lineTo( 6, 6 );
		shape.lineTo( 6, 4 );
		shape.lineTo( 4, 6 );

		return shape;
	}

	/**
	 * The AC circle with a slash from (6,-6) to (-6,6).
	 */
	protected Shape createUnmaskedSFRightShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedACRightShape();

		shape.moveTo( 6, -6 );
		shape.lineTo( -6, 6 );

		return shape;
	}

	protected Shape createNoResponseSFRightShape()
	{
		GeneralPath shape = ( GeneralPath )createUnmaskedSFRightShape();

		shape.moveTo( -7, 5 );
		shape.lineTo( -7, 7 );
		shape.lineTo( -5, 7 );
		shape.lineTo( -7, 5 );

		return shape;
	}

	/**
	 * Two cubic curves that meet at (4,0).
	 */
	protected Shape createUnmaskedSFBinauralShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( 5, -5 );
		shape.curveTo( 4, -7, -10, -3, 4, 0 );
		shape.moveTo( -3, 3 );
		shape.curveTo( 7, 7, 7, 4, 4, 0 );

		return shape;
	}

	/**
	 * Every y is 10 less than in createUnmaskedSFBinauralShape, so the start (5,-5) becomes
	 * (5,-15) and the join (4,0) becomes (4,-10).
	 */
	protected Shape createNoResponseSFBinauralShape()
	{
		GeneralPath shape = new GeneralPath();

		// binaural SF symbol raised above the point
		shape.moveTo( 5, -15 );
		shape.curveTo( 4, -17, -10, -13, 4, -10 );
		shape.moveTo( -3, -7 );
		shape.curveTo( 7, -3, 7, -6, 4, -10 );

		// down arrow
		shape.moveTo( 1, -5 );
		shape.lineTo( 1, -2 );
		shape.lineTo( 3, -2 );
		shape.lineTo( 1, 0 );
		shape.lineTo( -1, -2 );
		shape.lineTo( 1, -2 );

		return shape;
	}

	/**
	 * A crossbar plus an open apex at (0,-6).
	 */
	protected Shape createSFAShape()
	{
		GeneralPath shape = new GeneralPath();

		shape.moveTo( -3, 0 );
		shape.lineTo( 3, 0 );
		shape.moveTo( -4, 4 );
		shape.lineTo( 0, -6 );
		shape.lineTo( 4, 4 );

		return shape;
	}

	/**
	 * Replaces the whole table on every call. AC covers statuses 0 to 5 for sides 0 and 1 but has
	 * no side-2 entries. BC covers statuses 0, 1, 3 and 4, and has side 2 only for 0 and 1. MCL,
	 * UCL, SF and SFA cover only statuses 0 and 1. Any other combination has no shape in the
	 * table.
	 */
	protected void createTonePointShapes()
	{
		tonePointShapesMap = new HashMap<Integer, Map<Pair<Integer, Integer>, Shape>>();

		Map<Pair<Integer, Integer>, Shape> acShapesMap =
				new HashMap<Pair<Integer, Integer>, Shape>();

		// shapes are keyed by <side, tone point status>
		acShapesMap.put( new Pair<Integer, Integer>(
				1, 0 ),
				createUnmaskedACLeftShape() );
		acShapesMap.put(
				new Pair<Integer, Integer>(
						1, 1 ),
				createNoResponseACLeftShape() );
		acShapesMap.put(
				new Pair<Integer, Integer>(
						1, 2 ),
				createUnmeasurableACLeftShape() );
		acShapesMap.put(
				new Pair<Integer, Integer>(
						1, 3 ),
				createMaskedACLeftShape() );
		acShapesMap.put( new Pair<Integer, Integer>(
				1, 4 ),
				createMaskedNoResponseACLeftShape() );
		acShapesMap.put( new Pair<Integer, Integer>(
				1, 5 ),
				createMaskedUnmeasurableACLeftShape() );

		acShapesMap.put(
				new Pair<Integer, Integer>(
						0, 0 ),
				createUnmaskedACRightShape() );
		acShapesMap.put( new Pair<Integer, Integer>(
				0, 1 ),
				createNoResponseACRightShape() );
		acShapesMap.put( new Pair<Integer, Integer>(
				0, 2 ),
				createUnmeasurableACRightShape() );
		acShapesMap.put( new Pair<Integer, Integer>(
				0, 3 ),
				createMaskedACRightShape() );
		acShapesMap.put( new Pair<Integer, Integer>(
				0, 4 ),
				createMaskedNoResponseACRightShape() );
		acShapesMap.put( new Pair<Integer, Integer>(
				0, 5 ),
				createMaskedUnmeasurableACRightShape() );

		// Statuses 2 and 5 have no BC entries, unlike AC.
		Map<Pair<Integer, Integer>, Shape> bcShapesMap =
				new HashMap<Pair<Integer, Integer>, Shape>();

		bcShapesMap.put(
				new Pair<Integer, Integer>(
						1, 0 ),
				createUnmaskedBCLeftShape() );
		bcShapesMap.put( new Pair<Integer, Integer>(
				1, 1 ),
				createNoResponseBCLeftShape() );
		bcShapesMap.put(
				new Pair<Integer, Integer>(
						1, 3 ),
				createMaskedBCLeftShape() );
		bcShapesMap.put( new Pair<Integer, Integer>(
				1, 4 ),
				createMaskedNoResponseBCLeftShape() );

		bcShapesMap.put(
				new Pair<Integer, Integer>(
						0, 0 ),
				createUnmaskedBCRightShape() );
		bcShapesMap.put( new Pair<Integer, Integer>(
				0, 1 ),
				createNoResponseBCRightShape() );
		bcShapesMap.put( new Pair<Integer, Integer>(
				0, 3 ),
				createMaskedBCRightShape() );
		bcShapesMap.put( new Pair<Integer, Integer>(
				0, 4 ),
				createMaskedNoResponseBCRightShape() );

		bcShapesMap.put(
				new Pair<Integer, Integer>(
						2, 0 ),
				createUnmaskedBCBinauralShape() );
		bcShapesMap.put( new Pair<Integer, Integer>(
				2, 1 ),
				createNoResponseBCBinauralShape() );

		// Both sides use the same symbol design, with a separate instance for each key.
		Map<Pair<Integer, Integer>, Shape> mclShapesMap =
				new HashMap<Pair<Integer, Integer>, Shape>();
		mclShapesMap.put(
				new Pair<Integer, Integer>(
						1, 0 ),
				createUnmaskedMCLShape() );
		mclShapesMap.put( new Pair<Integer, Integer>(
				1, 1 ),
				createNoResponseMCLShape() );
		mclShapesMap.put(
				new Pair<Integer, Integer>(
						0, 0 ),
				createUnmaskedMCLShape() );
		mclShapesMap.put( new Pair<Integer, Integer>(
				0, 1 ),
				createNoResponseMCLShape() );

		Map<Pair<Integer, Integer>, Shape> uclShapesMap =
				new HashMap<Pair<Integer, Integer>, Shape>();
		uclShapesMap.put(
				new Pair<Integer, Integer>(
						1, 0 ),
				createUnmaskedUCLShape() );
		uclShapesMap.put( new Pair<Integer, Integer>(
				1, 1 ),
				createNoResponseUCLShape() );
		uclShapesMap.put(
				new Pair<Integer, Integer>(
						0, 0 ),
				createUnmaskedUCLShape() );
		uclShapesMap.put( new Pair<Integer, Integer>(
				0, 1 ),
				createNoResponseUCLShape() );

		Map<Pair<Integer, Integer>, Shape> sfShapesMap =
				new HashMap<Pair<Integer, Integer>, Shape>();
		sfShapesMap.put(
				new Pair<Integer, Integer>(
						1, 0 ),
				createUnmaskedSFLeftShape() );
		sfShapesMap.put( new Pair<Integer, Integer>(
				1, 1 ),
				createNoResponseSFLeftShape() );

		sfShapesMap.put(
				new Pair<Integer, Integer>(
						0, 0 ),
				createUnmaskedSFRightShape() );
		sfShapesMap.put( new Pair<Integer, Integer>(
				0, 1 ),
				createNoResponseSFRightShape() );

		sfShapesMap.put(
				new Pair<Integer, Integer>(
						2, 0 ),
				createUnmaskedSFBinauralShape() );
		sfShapesMap.put( new Pair<Integer, Integer>(
				2, 1 ),
				createNoResponseSFBinauralShape() );

		// All six keys get the same symbol, so side and status do not change how SFA looks.
		Map<Pair<Integer, Integer>, Shape> sfaShapesMap =
				new HashMap<Pair<Integer, Integer>, Shape>();
		sfaShapesMap.put(
				new Pair<Integer, Integer>(
						1, 0 ),
				createSFAShape() );
		sfaShapesMap.put( new Pair<Integer, Integer>(
				1, 1 ),
				createSFAShape() );
		sfaShapesMap.put(
				new Pair<Integer, Integer>(
						0, 0 ),
				createSFAShape() );
		sfaShapesMap.put( new Pair<Integer, Integer>(
				0, 1 ),
				createSFAShape() );
		sfaShapesMap.put(
				new Pair<Integer, Integer>(
						2, 0 ),
				createSFAShape() );
		sfaShapesMap.put( new Pair<Integer, Integer>(
				2, 1 ),
				createSFAShape() );

		// The outer keys match the type codes the plot methods pass to getTonePointsBySide.
		tonePointShapesMap.put( 0, acShapesMap );
		tonePointShapesMap.put( 1, bcShapesMap );
		tonePointShapesMap.put( 2, mclShapesMap );
		tonePointShapesMap.put( 3, uclShapesMap );
		tonePointShapesMap.put( 4, sfShapesMap );
		tonePointShapesMap.put( 5, sfaShapesMap );
	}

	/**
	 * For graph type 3, a point at 12000 Hz fails both tests and is skipped, while one at 4000 Hz
	 * passes. For graph type 7, a point at any frequency passes.
	 */
	protected boolean isPlotTonePoint( TonePoint tp )
	{
		/*
		 * graph types below 5, 10 and 12 only plot frequencies up to 8 kHz;
		 * all other graph types plot every frequency
		 */
		boolean plotTonePoint =
				( ( graphType < 5 )
						|| ( graphType == 10 ) || ( graphType == 12 ) )
						&& ( tp.getStimulusFrequency() <= 8000 );

		// && binds tighter than ||, so this reads as plotTonePoint || (graphType >= 5 && graphType
		// != 10 && graphType != 12).
		plotTonePoint =
				plotTonePoint || ( graphType >= 5 )
						&& ( graphType != 10 )
						&& ( graphType != 12 );

		return plotTonePoint;
	}

	/**
	 * Handles tone-point type 0. It is called twice with opposite flags, and each call builds its
	 * own six series.
	 */
	protected void plotACAudiograms( XYSeriesCollection dataset, boolean plotMatchingToneMask )
	{
		ToneSeries acLeft =
				new ToneSeries(
						"acLeft", 1,
						0, true );
		ToneSeries acRight =
				new ToneSeries(
						"acRight", 0,
						0, true );
		ToneSeries acBinaural =
				new ToneSeries(
						"acBinaural", 2,
						0, false );
		ToneSeries acLeftMasked =
				new ToneSeries(
						"acLeftMasked", 4,
						0, true );
		ToneSeries acRightMasked =
				new ToneSeries(
						"acRightMasked", 3,
						0, true );
		ToneSeries acBinauralMasked =
				new ToneSeries(
						"acBinauralMasked", 5,
						0, false );

		// The array has six slots, and position i takes the points of
		// OMSConstants.AUDIOGRAM_ROWS[i], so AUDIOGRAM_ROWS may hold at most six entries.
		XYSeries[] datasets =
				new XYSeries[] {
						acRight, acLeft, acBinaural, acRightMasked,
						acLeftMasked, acBinauralMasked };

		for( int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++ )
		{
			List<TonePoint> tonePoints =
					cas.getTonePointsBySide(
							0,
							OMSConstants.AUDIOGRAM_ROWS[i] );

			for( TonePoint tp : tonePoints )
			{
				// a masked point that also has an unmasked point at the same
				// frequency
				boolean isMatchingToneMask =
						( tp.getTonePointStatus() >= 3 )
								&& ( tp.getTonePointStatus() <= 5 )
								&& isTonePointAtFrequencyAndStatus(
										tp.getStimulusFrequency(),
										0, tonePoints );

				boolean plotTonePoint =
						plotMatchingToneMask ? isMatchingToneMask
								: !isMatchingToneMask;

				// A point is added only when it passes the graph-type frequency cutoff, the
				// optional side filter and this pass's flag.
				if( isPlotTonePoint( tp )
						&& ( ( null == side ) || ( tp.getSide() == side ) ) && plotTonePoint )
				{
					datasets[i].add(
							new AudiogramPoint( convertFreqToRange(
									tp.getStimulusFrequency() ),
									convertToLevelRange( tp.getStimulusLevel() ),
									tp.getStimulusFrequency(),
									tp.getTonePointStatus() ) );
				}
			}

			// Empty series are never added, so empty rows take no index in the dataset.
			if( datasets[i].getItemCount() > 0 )
			{
				dataset.addSeries( datasets[i] );
			}
		}
	}

	/**
	 * Linear scan that stops at the first point with both the given frequency and the given
	 * status; an empty list gives false.
	 */
	protected boolean isTonePointAtFrequencyAndStatus(
			int stimulusFrequency, int toneStatus, List<TonePoint> tonePoints )
	{
		boolean isTonePointAtFrequencyAndStatus = false;

		Iterator<TonePoint> it = tonePoints.iterator();

		while( it.hasNext() && !isTonePointAtFrequencyAndStatus )
		{
			TonePoint tp = it.next();

			isTonePointAtFrequencyAndStatus =
					( tp.getStimulusFrequency() == stimulusFrequency )
							&& ( tp.getTonePointStatus() == toneStatus );
		}

		return isTonePointAtFrequencyAndStatus;
	}

	/**
	 * Unlike AC, BC points are not split by mask matching; every BC point is plotted in this
	 * single pass.
	 */
	protected void plotBCAudiograms( XYSeriesCollection dataset )
	{
		ToneSeries bcLeft =
				new ToneSeries(
						"bcLeft", 1,
						1, false );
		ToneSeries bcRight =
				new ToneSeries(
						"bcRight", 0,
						1, false );
		ToneSeries bcBinaural =
				new ToneSeries(
						"bcBinaural", 2,
						1, false );
		ToneSeries bcLeftMasked =
				new ToneSeries(
						"bcLeftMasked", 4,
						1, false );
		ToneSeries bcRightMasked =
				new ToneSeries(
						"bcRightMasked", 3,
						1, false );
		ToneSeries bcBinauralMasked =
				new ToneSeries(
						"bcBinauralMasked", 5,
						1, false );

		XYSeries[] datasets =
				new XYSeries[] {
						bcRight, bcLeft, bcBinaural, bcRightMasked,
						bcLeftMasked, bcBinauralMasked };

		for( int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++ )
		{
			List<TonePoint> tonePoints =
					cas.getTonePointsBySide(
							1,
							OMSConstants.AUDIOGRAM_ROWS[i] );

			for( TonePoint tp : tonePoints )
			{
				if( isPlotTonePoint( tp )
						&& ( ( null == side ) || ( tp.getSide() == side ) ) )
				{
					String ubcOffsetLabel = null;

					// Side 0 takes "ubcLeft", 1 "ubcRight" and 2 "ubcBinaural". Any other side
					// leaves the label null, and the lookups below need a map entry for the label
					// used.
					switch( tp.getSide() )
					{
						case 0:
							ubcOffsetLabel = "ubcLeft";
							break;

						case 1:
							ubcOffsetLabel = "ubcRight";
							break;

						case 2:
							ubcOffsetLabel = "ubcBinaural";
							break;

						default:
							break;
					}

					// Moves the point left of its frequency position by the label's offset:
					// position 300 with an offset of 10 gives x 290.
					long freqOffset =
							convertFreqToRange( tp.getStimulusFrequency() )
									- graphSpec.getUbcOffsets().get(
											ubcOffsetLabel );
					// The baseline is added before the flip, so level 20 with a baseline of 5
					// becomes convertToLevelRange(25), the width minus 25.
					long levelOffset =
							convertToLevelRange( tp.getStimulusLevel()
									+ graphSpec.getUbcBaselines().get(
											ubcOffsetLabel ) );

					datasets[i].add( new AudiogramPoint( freqOffset,
							levelOffset, tp.getStimulusFrequency(),
							tp.getTonePointStatus() ) );
				}
			}

			if( datasets[i].getItemCount() > 0 )
			{
				dataset.addSeries( datasets[i] );
			}
		}
	}

	/**
	 * Type code 2, filtered as in BC but with no offsets.
	 */
	protected void plotMCLAudiograms( XYSeriesCollection dataset )
	{
		ToneSeries mclLeft =
				new ToneSeries(
						"mclLeft", 1, 2,
						true );
		ToneSeries mclRight =
				new ToneSeries(
						"mclRight", 0, 2,
						true );
		ToneSeries mclBinaural =
				new ToneSeries(
						"mclBinaural", 2,
						2, false );
		ToneSeries mclLeftMasked =
				new ToneSeries(
						"mclLeftMasked", 4,
						2, true );
		ToneSeries mclRightMasked =
				new ToneSeries(
						"mclRightMasked", 3,
						2, true );
		ToneSeries mclBinauralMasked =
				new ToneSeries(
						"mclBinaural", 5,
						2, false );

		ToneSeries[] datasets =
				new ToneSeries[] {
						mclRight, mclLeft, mclBinaural, mclRightMasked,
						mclLeftMasked, mclBinauralMasked };

		for( int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++ )
		{
			List<TonePoint> tonePoints =
					cas.getTonePointsBySide(
							2, OMSConstants.AUDIOGRAM_ROWS[i] );

			for( TonePoint tp : tonePoints )
			{
				if( isPlotTonePoint( tp )
						&& ( ( null == side ) || ( tp.getSide() == side ) ) )
				{
					datasets[i].add( new AudiogramPoint(
							convertFreqToRange( tp.getStimulusFrequency() ),
							convertToLevelRange( tp.getStimulusLevel() ),
							tp.getStimulusFrequency(), tp.getTonePointStatus() ) );
				}
			}

			if( datasets[i].getItemCount() > 0 )
			{
				dataset.addSeries( datasets[i] );
			}
		}
	}

	/**
	 * Type code 3, handled the same way as MCL.
	 */
	protected void plotUCLAudiograms( XYSeriesCollection dataset )
	{
		ToneSeries uclLeft =
				new ToneSeries(
						"uclLeft", 1, 3,
						true );
		ToneSeries uclRight =
				new ToneSeries(
						"uclRight", 0, 3,
						true );
		ToneSeries uclBinaural =
				new ToneSeries(
						"uclBinaural", 2,
						3, false );
		ToneSeries uclLeftMasked =
				new ToneSeries(
						"uclLeftMasked", 4,
						3, true );
		ToneSeries uclRightMasked =
				new ToneSeries(
						"uclRightMasked", 3,
						3, true );
		ToneSeries uclBinauralMasked =
				new ToneSeries(
						"uclBinauralMasked", 5,
						3, false );

		ToneSeries[] datasets =
				new ToneSeries[] {
						uclRight, uclLeft, uclBinaural, uclRightMasked,
						uclLeftMasked, uclBinauralMasked };

		for( int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++ )
		{
			List<TonePoint> tonePoints =
					cas.getTonePointsBySide(
							3, OMSConstants.AUDIOGRAM_ROWS[i] );

			for( TonePoint tp : tonePoints )
			{
				if( isPlotTonePoint( tp )
						&& ( ( null == side ) || ( tp.getSide() == side ) ) )
				{
					datasets[i].add( new AudiogramPoint(
							convertFreqToRange( tp.getStimulusFrequency() ),
							convertToLevelRange( tp.getStimulusLevel() ),
							tp.getStimulusFrequency(), tp.getTonePointStatus() ) );
				}
			}

			if( datasets[i].getItemCount() > 0 )
			{
				dataset.addSeries( datasets[i] );
			}
		}
	}

	/**
	 * Runs two separate loops with their own six-series arrays: type 4 points fill sfSeries and
	 * type 5 points fill sfaSeries. All SF series therefore come before all SFA series in the
	 * dataset.
	 */
	protected void plotSFAudiograms( XYSeriesCollection dataset )
	{
		ToneSeries sfLeft =
				new ToneSeries(
						"sfLeft", 1, 4,
						true );
		ToneSeries sfRight =
				new ToneSeries(
						"sfRight", 0, 4,
						true );
		ToneSeries sfBinaural =
				new ToneSeries(
						"sfBinaural", 2,
						4, false );
		ToneSeries sfaLeft =
				new ToneSeries(
						"sfaLeft", 1,
						5, true );
		ToneSeries sfaRight =
				new ToneSeries(
						"sfaRight", 0,
						5, true );
		ToneSeries sfaBinaural =
				new ToneSeries(
						"sfaBinaural", 2,
						5, false );
		ToneSeries sfLeftMasked =
				new ToneSeries(
						"sfLeftMasked", 4,
						4, true );
		ToneSeries sfRightMasked =
				new ToneSeries(
						"sfRightMasked", 3,
						4, true );
		ToneSeries sfBinauralMasked =
				new ToneSeries(
						"sfBinauralMasked", 5,
						4, false );
		ToneSeries sfaLeftMasked =
				new ToneSeries(
						"sfaLeftMasked", 4,
						5, true );
		ToneSeries sfaRightMasked =
				new ToneSeries(
						"sfaRightMasked", 3,
						5, true );
		ToneSeries sfaBinauralMasked =
				new ToneSeries(
						"sfaBinauralMasked", 5,
						5, false );

		ToneSeries[] sfSeries =
				new ToneSeries[] {
						sfRight, sfLeft, sfBinaural, sfRightMasked,
						sfLeftMasked, sfBinauralMasked };

		ToneSeries[] sfaSeries =
				new ToneSeries[] {
						sfaRight, sfaLeft, sfaBinaural, sfaRightMasked,
						sfaLeftMasked, sfaBinauralMasked };

		/*
		 * Plot the SF tonal data series
		 */
		for( int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++ )
		{
			List<TonePoint> tonePoints =
					cas.getTonePointsBySide(
							4, OMSConstants.AUDIOGRAM_ROWS[i] );

			for( TonePoint tp : tonePoints )
			{
				if( isPlotTonePoint( tp )
						&& ( ( null == side ) || ( tp.getSide() == side ) ) )
				{
					sfSeries[i].add( new AudiogramPoint(
							convertFreqToRange( tp.getStimulusFrequency() ),
							convertToLevelRange( tp.getStimulusLevel() ),
							tp.getStimulusFrequency(), tp.getTonePointStatus() ) );
				}
			}

			if( sfSeries[i].getItemCount() > 0 )
			{
				dataset.addSeries( sfSeries[i] );
			}
		}

		/*
		 * Plot the SFA tonal data series
		 */
		for( int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++ )
		{
			// Uses the same row-to-position pairing as the SF loop, so the SFA series at position
			// i takes AUDIOGRAM_ROWS[i].
			List<TonePoint> tonePoints =
					cas.getTonePointsBySide(
							5,
							OMSConstants.AUDIOGRAM_ROWS[i] );

			for( TonePoint tp : tonePoints )
			{
				if( isPlotTonePoint( tp )
						&& ( ( null == side ) || ( tp.getSide() == side ) ) )
				{
					sfaSeries[i].add( new AudiogramPoint(
							convertFreqToRange( tp.getStimulusFrequency() ),
							convertToLevelRange( tp.getStimulusLevel() ),
							tp.getStimulusFrequency(), tp.getTonePointStatus() ) );
				}
			}

			if( sfaSeries[i].getItemCount() > 0 )
			{
				dataset.addSeries( sfaSeries[i] );
			}
		}
	}
}
