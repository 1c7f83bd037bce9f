/*
 * Turns a client's audiology status into an audiogram chart with JFreeChart, and can also render
 * it to a triple-resolution bitmap plus a Swing ChartPanel. renderPuretoneAudiometryChart first
 * merges any imported Noah audiogram XML into the status object. It then rebuilds the marker shape
 * table and runs the plot methods in a fixed order (AC masked, AC unmasked, BC, MCL, UCL, SF/SFA),
 * each adding only its non-empty series to one XYSeriesCollection. The inner renderer keeps a
 * reference to that collection's series list. At draw time it reads each series' audiogram type
 * and side, and each item's tone point status, to pick a marker from tonePointShapesMap and to
 * decide which line segments to hide. Frequency and level are mapped to plot coordinates through
 * the AudiogramGraphSpec built from the graph type.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.TonePoint;
import com.norvaza.oms.himsa.audiogram.HIMSAAudiometricStandard;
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
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class AudiogramGrapher {

	/**
	 * Line colors indexed by a series' side value (0 red, 1 blue, 2 black), applied per series in
	 * renderPuretoneAudiometryChart.
	 */
	protected final Color[] seriesPaintColors = new Color[] { Color.RED, Color.BLUE, Color.BLACK };

	protected ClientAudiologyStatus cas;
	protected AudiogramGraphSpec graphSpec;
	protected Image backgroundImage;
	protected Color backgroundPaint;
	protected BufferedImage chartImage;
	protected ChartPanel chartPanel;
	/**
	 * Marker table: the outer key is the audiogram type (0 AC, 1 BC, 2 MCL, 3 UCL, 4 SF, 5 SFA)
	 * and the inner key is (side, tone point status). It is rebuilt on every render and read by
	 * the renderer while the chart draws, so it must be filled before the chart is painted.
	 */
	protected Map<Integer, Map<Pair<Integer, Integer>, Shape>> tonePointShapesMap;
	/**
	 * Selects the AudiogramGraphSpec. It also decides whether points above 8000 Hz are plotted
	 * (isPlotTonePoint) and whether the background image is forced fully opaque.
	 */
	protected int graphType;
	/**
	 * A null value plots every side; otherwise only tone points whose getSide() equals this value
	 * are added to any series.
	 */
	protected Integer side;

	public AudiogramGrapher() {
	}

	/**
	 * Only this constructor builds graphSpec. With the no-arg constructor it stays null, and
	 * rendering a non-null cas then dereferences it.
	 */
	public AudiogramGrapher(ClientAudiologyStatus cas, int graphType, Integer side) {
		this();
		this.cas = cas;
		this.graphType = graphType;
		this.side = side;
		this.graphSpec = AudiogramGraphSpec.createGraphSpec(graphType);
	}

	/**
	 * Looks up the frequency by its decimal string in the spec's map, for example 1000 becomes key
	 * "1000". A frequency missing from the map falls back to 0, the left edge of the 0 to 600
	 * domain axis.
	 */
	protected long convertFreqToRange(long freq) {
		Integer range = (Integer) this.graphSpec.getFrequencyToRangeMap().get(Long.toString(freq));
		return range != null ? range.intValue() : 0L;
	}

	/**
	 * Inverts the level so larger stimulus levels get smaller y values. For example, if
	 * getLevelRange() returned 120, a 20 dB point would plot at 100.
	 */
	protected long convertToLevelRange(long level) {
		return this.graphSpec.getLevelRange() - level;
	}

	/**
	 * Returns null when cas is null. Otherwise it always returns a chart, which may have no series
	 * when the status has no tone points.
	 */
	public JFreeChart renderPuretoneAudiometryChart() {

		// update CAS with imported Noah Data
		if (cas != null && cas.getNoahActionDate() != null && cas.getImportedAudiogramXML() != null) {
			try {
				// The import runs only when the status has both a Noah action date and imported
				// XML, and it changes cas before any tone points are read below.
				NOAHDataExchange nde = NOAHDataExchange
						.unmarshalNOAHDataExchange(new StringReader(cas.getImportedAudiogramXML()));
				if (nde != null) {
					// Only the first patient in the exchange is used; a missing patients list or
					// item would throw, which the catch below absorbs.
					Patient noahPatient = nde.getNoahDataExchangeProtocol()
											 .getPatients()
											 .getPatientsItem(0)
											 .getPatient();

					// Each link of the action chain is checked, and only the first action's public
					// data is merged into cas.
					if (noahPatient.getActions() != null && noahPatient.getActions().getActionAsReference() != null &&
						noahPatient.getActions().getActionCount() > 0 && noahPatient.getActions().getAction(0) != null &&
						noahPatient.getActions().getAction(0).getPublicData() != null) {

						HIMSAAudiometricStandard audiometricStandard = noahPatient.getActions()
																				  .getAction(0)
																				  .getPublicData()
																				  .getHIMSAAudiometricStandard();

						// update the ClientAudiologyStatus object CAS with Noah
						// data
						OMSUtil.updateAudiologyStatusWithNoahData(audiometricStandard, cas);
					}
				}
			} catch (Exception e) {
				// A failed import is only printed; the chart is still built from whatever tone
				// points cas already holds.
				System.out.println("Unable to unmarshal imported audiogram XML to NOAHDataExchange\n\n" + e);
			}
		}

		JFreeChart puretoneChart = null;
		// Shapes are recreated on every call, even when there are no tone points, so the renderer
		// never reads a stale or missing table.
		if (cas != null) {
			// Create chart data
			final XYSeriesCollection chartData = new XYSeriesCollection();

			// Instantiate the TonePoint shapes patterns map
			this.createTonePointShapes();

			// Plot audiograms
			if (cas.getTonePoints() != null && !cas.getTonePoints().isEmpty()) {

				// The call order fixes series indices in chartData, and the renderer looks series
				// up by that index. Because empty series are skipped, an index does not name a
				// fixed category; the renderer reads type and side from the series object itself.
				this.plotACAudiograms(chartData, true);
				this.plotACAudiograms(chartData, false);

				this.plotBCAudiograms(chartData);

				this.plotMCLAudiograms(chartData);

				this.plotUCLAudiograms(chartData);

				this.plotSFAudiograms(chartData);

			}

			// Create chart
			final PlotOrientation orientation = PlotOrientation.VERTICAL;
			final boolean legend = false;
			final boolean tooltips = false;
			final boolean urls = false;
			// Title, axis labels, legend, tooltips and URLs are all off, so the chart is just the
			// plot area.
			puretoneChart = ChartFactory.createXYLineChart(null, null, null, chartData, orientation, legend, tooltips,
					urls);

			// Customize puretone chart
			final XYPlot plot = puretoneChart.getXYPlot();
			// When the spec prints a background image, the plot is made transparent so the
			// chart-level image shows through. A caller-set backgroundPaint is used if present,
			// otherwise mid grey.
			if (this.graphSpec.isPrintBackgroundImage()) {
				puretoneChart
						.setBackgroundPaint(this.backgroundPaint != null ? this.backgroundPaint : new Color(150, 150, 150));
				plot.setBackgroundAlpha(0.0f);
				puretoneChart.setBackgroundImage(getBackgroundImage());
				// Graph types 5 and 10 or above show the background image at full opacity; the
				// others keep JFreeChart's default image alpha.
				if (this.graphType >= 10 || this.graphType == 5) {
					puretoneChart.setBackgroundImageAlpha(new Float(1.0f));
				}
			} else {
				// Without a background image, the chart paint is fully transparent white and the
				// image alpha is zero, so exported PNG-style ARGB output has a clear background.
				puretoneChart.setBackgroundPaint(new Color(255, 255, 255, 0));
				puretoneChart.setBackgroundImageAlpha(0.0f);
			}
			// Applied in both branches so the plot area never paints over the chart background.
			plot.setBackgroundAlpha(0.0f);
			plot.setDomainGridlinesVisible(false);
			plot.setRangeGridlinesVisible(false);
			plot.setOutlineVisible(false);

			// Use custom XYItemRenderer class
			AudiogramXYLineAndShapeRenderer renderer = new AudiogramXYLineAndShapeRenderer(chartData.getSeries());
			renderer.setShapesFilled(false);
			// Per-series settings use the same index i the renderer later gets as its row
			// argument.
			for (int i = 0; i < chartData.getSeries().size(); i++) {
				AudiogramXYSeries series = (AudiogramXYSeries) chartData.getSeries(i);
				renderer.setSeriesLinesVisible(i, series.isSeriesLinesVisible());
				// The color is chosen by the series' side value, which must be a valid index into
				// seriesPaintColors.
				renderer.setSeriesPaint(i, this.seriesPaintColors[series.getSide()]);
			}
			plot.setRenderer(renderer);

			ValueAxis axis = plot.getDomainAxis();
			axis.setAxisLineVisible(false);
			axis.setTickMarksVisible(false);
			axis.setTickLabelsVisible(false);
			// The domain axis is fixed at 0 to 600, the space that convertFreqToRange and the UBC
			// offsets place x values in.
			axis.setRange(0.0, 600.0);

			axis = plot.getRangeAxis();
			axis.setAxisLineVisible(false);
			axis.setTickMarksVisible(false);
			axis.setTickLabelsVisible(false);
			// The vertical span comes from the spec, matching the inverted levels produced by
			// convertToLevelRange.
			axis.setRange(this.graphSpec.getLevelAxisRange());

		}

		return puretoneChart;
	}

	public void exportPuretoneAudiometryAsImage() {

		JFreeChart chart = this.renderPuretoneAudiometryChart();

		// update BufferedImage chartImage
		if (chart != null) {
			// The image is three times the spec size in each direction; for a 400 by 300 spec it
			// would be 1200 by 900 pixels.
			this.setChartImage(new BufferedImage(this.graphSpec.graphWidth * 3, this.graphSpec.graphHeight * 3,
					BufferedImage.TYPE_INT_ARGB));
			Graphics2D g = this.chartImage.createGraphics();
			// Scaling the graphics by 3 lets the chart draw into a rectangle of the spec's own
			// size while filling the larger image, giving sharper output.
			g.scale(3.0, 3.0);
			chart.draw(g, new Rectangle2D.Double(0.0, 0.0, this.graphSpec.graphWidth, this.graphSpec.graphHeight));
			this.chartImage.flush();
			g.dispose();

			// Set values for Java GUI chart viewing
			this.setChartPanel(new ChartPanel(chart));
			// The same chart instance backs the panel, sized to the unscaled spec dimensions.
			this.getChartPanel().setMinimumSize(new Dimension(this.graphSpec.graphWidth, this.graphSpec.graphHeight));
			this.getChartPanel()
					.setPreferredSize(new Dimension(this.graphSpec.graphWidth, this.graphSpec.graphHeight));
			// Removing the popup menu removes the panel's right-click save and print options.
			this.getChartPanel().setPopupMenu(null);
		}
	}

	/**
	 * @return the cas
	 */
	public ClientAudiologyStatus getCas() {
		return this.cas;
	}

	/**
	 * @param cas the cas to set
	 */
	public void setCas(ClientAudiologyStatus cas) {
		this.cas = cas;
	}

	/**
	 * @return the backgroundImage
	 */
	public Image getBackgroundImage() {
		return this.backgroundImage;
	}

	/**
	 * @param backgroundImage the backgroundImage to set
	 */
	public void setBackgroundImage(Image backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	/**
	 * @return the chartImage
	 */
	public BufferedImage getChartImage() {
		return this.chartImage;
	}

	/**
	 * @param chartImage the chartImage to set
	 */
	public void setChartImage(BufferedImage chartImage) {
		this.chartImage = chartImage;
	}

	/**
	 * @return the chartPanel
	 */
	public ChartPanel getChartPanel() {
		return this.chartPanel;
	}

	/**
	 * @param chartPanel the chartPanel to set
	 */
	public void setChartPanel(ChartPanel chartPanel) {
		this.chartPanel = chartPanel;
	}

	/**
	 * @param backgroundPaint the backgroundPaint to set
	 */
	public void setBackgroundPaint(Color backgroundPaint) {
		// Consulted only when the spec prints a background image; null there means the grey
		// fallback.
		this.backgroundPaint = backgroundPaint;
	}

	/**
	 * Marker shapes are drawn around the data point in Java2D units, where positive y is below the
	 * point. This one is two crossing diagonals; lines are unfilled because the renderer disables
	 * shape filling.
	 */
	protected Shape createUnmaskedACLeftShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(-5f, 5f);
		shape.lineTo(5f, -5f);
		shape.moveTo(5f, 5f);
		shape.lineTo(-5f, -5f);

		return shape;
	}

	/**
	 * A 10-unit circle centered on the point; it is wrapped in a GeneralPath so variants can cast
	 * it and append strokes.
	 */
	protected Shape createUnmaskedACRightShape() {
		Ellipse2D.Double ellipse = new Ellipse2D.Double(-5.0D, -5.0D, 10.0D, 10.0D);
		GeneralPath shape = new GeneralPath(ellipse);
		return shape;
	}

	/**
	 * No-response and unmeasurable variants call the base creator, which returns a fresh path,
	 * then append a small flag at one corner. No shape instance is shared between map entries.
	 */
	protected Shape createNoResponseACLeftShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedACLeftShape();
		shape.moveTo(5f, 5f);
		shape.lineTo(5f, 3f);
		shape.lineTo(3f, 5f);
		shape.lineTo(5f, 5f);

		return shape;
	}

	protected Shape createNoResponseACRightShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedACRightShape();
		shape.moveTo(-4f, 4f);
		shape.lineTo(-6f, 6f);
		shape.lineTo(-6f, 4f);
		shape.lineTo(-4f, 6f);
		shape.lineTo(-6f, 6f);

		return shape;
	}

	protected Shape createUnmeasurableACLeftShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedACLeftShape();
		shape.moveTo(5f, -5f);
		shape.lineTo(5f, -3f);
		shape.lineTo(3f, -5f);
		shape.lineTo(5f, -5f);

		return shape;
	}

	protected Shape createUnmeasurableACRightShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedACRightShape();
		shape.moveTo(-4f, -4f);
		shape.lineTo(-6f, -6f);
		shape.lineTo(-6f, -4f);
		shape.lineTo(-4f, -6f);
		shape.lineTo(-6f, -6f);

		return shape;
	}

	/**
	 * A closed 10 by 10 square outline centered on the point.
	 */
	protected Shape createMaskedACLeftShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(-5f, 5f);
		shape.lineTo(-5f, -5f);
		shape.lineTo(5f, -5f);
		shape.lineTo(5f, 5f);
		shape.lineTo(-5f, 5f);

		return shape;
	}

	/**
	 * A triangle with its apex 5 units above the point.
	 */
	protected Shape createMaskedACRightShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(0f, -5f);
		shape.lineTo(-3f, 5f);
		shape.lineTo(3f, 5f);
		shape.lineTo(0f, -5f);

		return shape;
	}

	protected Shape createMaskedNoResponseACLeftShape() {
		GeneralPath shape = (GeneralPath) this.createMaskedACLeftShape();
		shape.moveTo(5f, 5f);
		shape.lineTo(7f, 7f);
		shape.lineTo(5f, 7f);
		shape.lineTo(7f, 5f);
		shape.lineTo(7f, 7f);

		return shape;
	}

	protected Shape createMaskedNoResponseACRightShape() {
		GeneralPath shape = (GeneralPath) this.createMaskedACRightShape();
		shape.moveTo(-3f, 5f);
		shape.lineTo(-5f, 7f);
		shape.lineTo(-5f, 5f);
		shape.lineTo(-3f, 7f);
		shape.lineTo(-5f, 7f);

		return shape;
	}

	protected Shape createMaskedUnmeasurableACLeftShape() {
		GeneralPath shape = (GeneralPath) this.createMaskedACLeftShape();
		shape.moveTo(5f, -5f);
		shape.lineTo(7f, -7f);
		shape.lineTo(5f, -7f);
		shape.lineTo(7f, -5f);
		shape.lineTo(7f, -7f);

		return shape;
	}

	protected Shape createMaskedUnmeasurableACRightShape() {
		GeneralPath shape = (GeneralPath) this.createMaskedACRightShape();
		shape.moveTo(0f, -5f);
		shape.lineTo(-3f, -8f);
		shape.lineTo(-1f, -8f);
		shape.lineTo(-3f, -6f);
		shape.lineTo(-3f, -8f);

		return shape;
	}

	/**
	 * Bracket shapes sit entirely to one side of x = 0: positive x for this one, negative x for
	 * the mirrored one below.
	 */
	protected Shape createMaskedBCLeftShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(1f, 5f);
		shape.lineTo(4f, 5f);
		shape.lineTo(4f, -5f);
		shape.lineTo(1f, -5f);

		return shape;
	}

	protected Shape createMaskedBCRightShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(-1f, 5f);
		shape.lineTo(-4f, 5f);
		shape.lineTo(-4f, -5f);
		shape.lineTo(-1f, -5f);

		return shape;
	}

	protected Shape createMaskedNoResponseBCLeftShape() {
		GeneralPath shape = (GeneralPath) this.createMaskedBCLeftShape();
		shape.moveTo(3f, 5f);
		shape.lineTo(5f, 7f);
		shape.lineTo(3f, 7f);
		shape.lineTo(5f, 5f);
		shape.lineTo(5f, 7f);

		return shape;
	}

	protected Shape createMaskedNoResponseBCRightShape() {
		GeneralPath shape = (GeneralPath) this.createMaskedBCRightShape();
		shape.moveTo(-3f, 5f);
		shape.lineTo(-5f, 7f);
		shape.lineTo(-3f, 7f);
		shape.lineTo(-5f, 5f);
		shape.lineTo(-5f, 7f);

		return shape;
	}

	/**
	 * An angle opening toward the point, with its tip 8 units to the right.
	 */
	protected Shape createUnmaskedBCLeftShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(1f, -5f);
		shape.lineTo(8f, 0f);
		shape.lineTo(1f, 5f);

		return shape;
	}

	protected Shape createUnmaskedBCRightShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(-1f, -5f);
		shape.lineTo(-8f, 0f);
		shape.lineTo(-1f, 5f);

		return shape;
	}

	/**
	 * An inverted V drawn wholly above the point, from y = -4 to y = -10.
	 */
	protected Shape createUnmaskedBCBinauralShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(-6f, -4f);
		shape.lineTo(0f, -10f);
		shape.lineTo(6f, -4f);

		return shape;
	}

	protected Shape createNoResponseBCLeftShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedBCLeftShape();
		shape.moveTo(0f, 5f);
		shape.lineTo(3f, 8f);
		shape.lineTo(3f, 6f);
		shape.lineTo(1f, 8f);
		shape.lineTo(3f, 8f);

		return shape;
	}

	protected Shape createNoResponseBCRightShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedBCRightShape();
		shape.moveTo(0f, 5f);
		shape.lineTo(-3f, 8f);
		shape.lineTo(-3f, 6f);
		shape.lineTo(-1f, 8f);
		shape.lineTo(-3f, 8f);

		return shape;
	}

	protected Shape createNoResponseBCBinauralShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedBCBinauralShape();
		shape.moveTo(0f, -8f);
		shape.lineTo(0f, -5f);
		shape.lineTo(2f, -5f);
		shape.lineTo(0f, -3f);
		shape.lineTo(-2f, -5f);
		shape.lineTo(0f, -5f);

		return shape;
	}

	/**
	 * Two open strokes from the center, one to each side; MCL uses this same shape for both sides.
	 */
	protected Shape createUnmaskedMCLShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(0f, 0f);
		shape.lineTo(-4f, -4f);
		shape.lineTo(-4f, 4f);
		shape.moveTo(0f, 0f);
		shape.lineTo(4f, -4f);
		shape.lineTo(4f, 4f);

		return shape;
	}

	protected Shape createNoResponseMCLShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedMCLShape();
		shape.lineTo(2f, 4f);
		shape.lineTo(4f, 6f);
		shape.lineTo(6f, 4f);
		shape.lineTo(4f, 4f);

		return shape;
	}

	/**
	 * An open bracket starting at the point and rising 4 units; both sides share it.
	 */
	protected Shape createUnmaskedUCLShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(0f, 0f);
		shape.lineTo(0f, -4f);
		shape.lineTo(-4f, -4f);
		shape.lineTo(-4f, 2f);
		shape.moveTo(0f, -4f);
		shape.lineTo(4f, -4f);
		shape.lineTo(4f, 2f);

		return shape;
	}

	protected Shape createNoResponseUCLShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedUCLShape();
		shape.lineTo(4f, 3f);
		shape.lineTo(2f, 3f);
		shape.lineTo(4f, 5f);
		shape.lineTo(6f, 3f);
		shape.lineTo(4f, 3f);

		return shape;
	}

	/**
	 * Built on the crossed diagonals of the left AC marker, adding two short strokes between the
	 * arms.
	 */
	protected Shape createUnmaskedSFLeftShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedACLeftShape();
		shape.moveTo(0f, -4f);
		shape.lineTo(-4f, 0f);
		shape.moveTo(0f, 4f);
		shape.lineTo(4f, 0f);

		return shape;
	}

	protected Shape createNoResponseSFLeftShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedSFLeftShape();
		shape.moveTo(4f, 6f);
		shape.lineTo(6f, 6f);
		shape.lineTo(6f, 4f);
		shape.lineTo(4f, 6f);

		return shape;
	}

	protected Shape createUnmaskedSFRightShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedACRightShape();
		shape.moveTo(6f, -6f);
		shape.lineTo(-6f, 6f);

		return shape;
	}

	protected Shape createNoResponseSFRightShape() {
		GeneralPath shape = (GeneralPath) this.createUnmaskedSFRightShape();
		shape.moveTo(-7f, 5f);
		shape.lineTo(-7f, 7f);
		shape.lineTo(-5f, 7f);
		shape.lineTo(-7f, 5f);

		return shape;
	}

	/**
	 * Two Bezier curves joined at (4, 0), forming an S-like mark across the point.
	 */
	protected Shape createUnmaskedSFBinauralShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(5f, -5f);
		shape.curveTo(4f, -7f, -10f, -3f, 4f, 0f);
		shape.moveTo(-3f, 3f);
		shape.curveTo(7f, 7f, 7f, 4f, 4f, 0f);

		return shape;
	}

	/**
	 * The same curves as the unmasked binaural mark but drawn 10 units higher, which leaves room
	 * for the arrow strokes below them.
	 */
	protected Shape createNoResponseSFBinauralShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(5f, -15f);
		shape.curveTo(4f, -17f, -10f, -13f, 4f, -10f);
		shape.moveTo(-3f, -7f);
		shape.curveTo(7f, -3f, 7f, -6f, 4f, -10f);
		shape.moveTo(1f, -5f);
		shape.lineTo(1f, -2f);
		shape.lineTo(3f, -2f);
		shape.lineTo(1f, 0f);
		shape.lineTo(-1f, -2f);
		shape.lineTo(1f, -2f);

		return shape;
	}

	/**
	 * A letter-like A shape; the SFA table uses a separate instance of it for every side and
	 * status.
	 */
	protected Shape createSFAShape() {
		GeneralPath shape = new GeneralPath();
		shape.moveTo(-3f, 0f);
		shape.lineTo(3f, 0f);
		shape.moveTo(-4f, 4f);
		shape.lineTo(0f, -6f);
		shape.lineTo(4f, 4f);

		return shape;
	}

	protected void createTonePointShapes() {
		// initialize the shape arrays
		this.tonePointShapesMap = new HashMap<Integer, Map<Pair<Integer, Integer>, Shape>>();

		// @formatter:off

		// create the AC tone point shapes, keyed by (side, tone point status)
		Map<Pair<Integer, Integer>, Shape> acTonePointShapes = new HashMap<Pair<Integer, Integer>, Shape>();
		// Status 0 to 5 follow the creator names: unmasked, no response, unmeasurable, masked,
		// masked no response, masked unmeasurable. Side 1 maps to the Left shapes and side 0 to
		// the Right shapes.
		acTonePointShapes.put(new Pair<Integer, Integer>(1, 0), this.createUnmaskedACLeftShape());
		acTonePointShapes.put(new Pair<Integer, Integer>(1, 1), this.createNoResponseACLeftShape());
		acTonePointShapes.put(new Pair<Integer, Integer>(1, 2), this.createUnmeasurableACLeftShape());
		acTonePointShapes.put(new Pair<Integer, Integer>(1, 3), this.createMaskedACLeftShape());
		acTonePointShapes.put(new Pair<Integer, Integer>(1, 4), this.createMaskedNoResponseACLeftShape());
		acTonePointShapes.put(new Pair<Integer, Integer>(1, 5), this.createMaskedUnmeasurableACLeftShape());
		acTonePointShapes.put(new Pair<Integer, Integer>(0, 0), this.createUnmaskedACRightShape());
		acTonePointShapes.put(new Pair<Integer, Integer>(0, 1), this.createNoResponseACRightShape());
		acTonePointShapes.put(new Pair<Integer, Integer>(0, 2), this.createUnmeasurableACRightShape());
		acTonePointShapes.put(new Pair<Integer, Integer>(0, 3), this.createMaskedACRightShape());
		acTonePointShapes.put(new Pair<Integer, Integer>(0, 4), this.createMaskedNoResponseACRightShape());
		acTonePointShapes.put(new Pair<Integer, Integer>(0, 5), this.createMaskedUnmeasurableACRightShape());

		// create the BC tone point shapes
		Map<Pair<Integer, Integer>, Shape> bcTonePointShapes = new HashMap<Pair<Integer, Integer>, Shape>();
		// BC has no entries for status 2 or 5, so such points get the renderer's empty fallback
		// shape and show no marker.
		bcTonePointShapes.put(new Pair<Integer, Integer>(1, 0), this.createUnmaskedBCLeftShape());
		bcTonePointShapes.put(new Pair<Integer, Integer>(1, 1), this.createNoResponseBCLeftShape());
		bcTonePointShapes.put(new Pair<Integer, Integer>(1, 3), this.createMaskedBCLeftShape());
		bcTonePointShapes.put(new Pair<Integer, Integer>(1, 4), this.createMaskedNoResponseBCLeftShape());
		bcTonePointShapes.put(new Pair<Integer, Integer>(0, 0), this.createUnmaskedBCRightShape());
		bcTonePointShapes.put(new Pair<Integer, Integer>(0, 1), this.createNoResponseBCRightShape());
		bcTonePointShapes.put(new Pair<Integer, Integer>(0, 3), this.createMaskedBCRightShape());
		bcTonePointShapes.put(new Pair<Integer, Integer>(0, 4), this.createMaskedNoResponseBCRightShape());
		// Side 2 entries exist only for BC, SF and SFA; an AC, MCL or UCL lookup with side 2 also
		// falls back to an empty shape.
		bcTonePointShapes.put(new Pair<Integer, Integer>(2, 0), this.createUnmaskedBCBinauralShape());
		bcTonePointShapes.put(new Pair<Integer, Integer>(2, 1), this.createNoResponseBCBinauralShape());

		// create the MCL tone point shapes
		Map<Pair<Integer, Integer>, Shape> mclTonePointShapes = new HashMap<Pair<Integer, Integer>, Shape>();
		// MCL and UCL give both sides the same geometry; only color, which comes from the series
		// side, tells them apart.
		mclTonePointShapes.put(new Pair<Integer, Integer>(1, 0), this.createUnmaskedMCLShape());
		mclTonePointShapes.put(new Pair<Integer, Integer>(1, 1), this.createNoResponseMCLShape());
		mclTonePointShapes.put(new Pair<Integer, Integer>(0, 0), this.createUnmaskedMCLShape());
		mclTonePointShapes.put(new Pair<Integer, Integer>(0, 1), this.createNoResponseMCLShape());

		// create the UCL tone point shapes
		Map<Pair<Integer, Integer>, Shape> uclTonePointShapes = new HashMap<Pair<Integer, Integer>, Shape>();
		uclTonePointShapes.put(new Pair<Integer, Integer>(1, 0), this.createUnmaskedUCLShape());
		uclTonePointShapes.put(new Pair<Integer, Integer>(1, 1), this.createNoResponseUCLShape());
		uclTonePointShapes.put(new Pair<Integer, Integer>(0, 0), this.createUnmaskedUCLShape());
		uclTonePointShapes.put(new Pair<Integer, Integer>(0, 1), this.createNoResponseUCLShape());

		// create the SF tone point shapes
		Map<Pair<Integer, Integer>, Shape> sfTonePointShapes = new HashMap<Pair<Integer, Integer>, Shape>();
		sfTonePointShapes.put(new Pair<Integer, Integer>(1, 0), this.createUnmaskedSFLeftShape());
		sfTonePointShapes.put(new Pair<Integer, Integer>(1, 1), this.createNoResponseSFLeftShape());
		sfTonePointShapes.put(new Pair<Integer, Integer>(0, 0), this.createUnmaskedSFRightShape());
		sfTonePointShapes.put(new Pair<Integer, Integer>(0, 1), this.createNoResponseSFRightShape());
		sfTonePointShapes.put(new Pair<Integer, Integer>(2, 0), this.createUnmaskedSFBinauralShape());
		sfTonePointShapes.put(new Pair<Integer, Integer>(2, 1), this.createNoResponseSFBinauralShape());

		// create the SFA tone point shapes
		Map<Pair<Integer, Integer>, Shape> sfaTonePointShapes = new HashMap<Pair<Integer, Integer>, Shape>();
		// Every key maps to its own new A shape, so status and side never change the SFA marker.
		sfaTonePointShapes.put(new Pair<Integer, Integer>(1, 0), this.createSFAShape());
		sfaTonePointShapes.put(new Pair<Integer, Integer>(1, 1), this.createSFAShape());
		sfaTonePointShapes.put(new Pair<Integer, Integer>(0, 0), this.createSFAShape());
		sfaTonePointShapes.put(new Pair<Integer, Integer>(0, 1), this.createSFAShape());
		sfaTonePointShapes.put(new Pair<Integer, Integer>(2, 0), this.createSFAShape());
		sfaTonePointShapes.put(new Pair<Integer, Integer>(2, 1), this.createSFAShape());

		// @formatter:on

		// keyed by audiogram type
		this.tonePointShapesMap.put(0, acTonePointShapes);
		// These integer keys must equal the audiogram type each AudiogramXYSeries reports, because
		// getItemShape looks the inner table up by that value.
		this.tonePointShapesMap.put(1, bcTonePointShapes);
		this.tonePointShapesMap.put(2, mclTonePointShapes);
		this.tonePointShapesMap.put(3, uclTonePointShapes);
		this.tonePointShapesMap.put(4, sfTonePointShapes);
		this.tonePointShapesMap.put(5, sfaTonePointShapes);
	}

	/**
	 * The expression groups as (group A and frequency at most 8000) or group B, where group A is
	 * graph types below 5 or equal to 10 or 12 and group B is every other type. For example, type
	 * 3 at 10000 Hz is not plotted, while type 6 at 10000 Hz is.
	 */
	protected boolean isPlotTonePoint(TonePoint tonePoint) {
		return (this.graphType < 5 || this.graphType == 10 || this.graphType == 12)
			&& (tonePoint.getStimulusFrequency() <= 8000) || (this.graphType >= 5 && this.graphType != 10 && this.graphType != 12);
	}

	/**
	 * Called once with masked true and once with false. The status-3-to-5 test is the same in both
	 * calls, so each AC tone point passes the series-type check in exactly one of them.
	 */
	protected void plotACAudiograms(XYSeriesCollection chartData, boolean masked) {

		// Prepare the AC series
		XYSeries acl = new AudiogramXYSeries("acLeft", 1, 0, true);
		XYSeries acr = new AudiogramXYSeries("acRight", 0, 0, true);
		XYSeries acb = new AudiogramXYSeries("acBinaural", 2, 0, false);
		XYSeries aclm = new AudiogramXYSeries("acLeftMasked", 4, 0, true);
		XYSeries acrm = new AudiogramXYSeries("acRightMasked", 3, 0, true);
		XYSeries acbm = new AudiogramXYSeries("acBinauralMasked", 5, 0, false);
		// Entry i receives the points of OMSConstants.AUDIOGRAM_ROWS[i], so this array must stay
		// aligned with that constant's order and length.
		XYSeries[] audiograms = { acr, acl, acb, aclm, acrm, acbm };

		// loop over each AC series and add all tonePoints for that series to the
		// AC chart data
		for (int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++) {
			// get the tonePoints from the Map for the current chart side
			List<TonePoint> tonePoints = this.cas.getTonePointsBySide(0, OMSConstants.AUDIOGRAM_ROWS[i]);
			// The same-frequency check runs against the current row's list only, not against
			// points of other rows.
			for (TonePoint tonePoint : tonePoints) {
				// a point with status 3 to 5 counts as masked when a point
				// with status 0 exists at the same frequency
				boolean maskedAndUnmaskedAtSameFrequency = tonePoint.getTonePointStatus() >= 3 &&
							tonePoint.getTonePointStatus() <= 5 &&
							this.isTonePointAtFrequencyAndStatus(tonePoint.getStimulusFrequency(), 0, tonePoints);
				// For example, with 1000 Hz points of status 0 and status 3 in one row, the
				// status-3 point goes in the masked pass and the status-0 point in the unmasked
				// pass. The two land in separate series, so no line joins them.
				boolean correctSeriesType = masked ? maskedAndUnmaskedAtSameFrequency : !maskedAndUnmaskedAtSameFrequency;

				// if the graph type includes this tonePoint, add it to the AC
				// chart data
				if (this.isPlotTonePoint(tonePoint) &&
							(this.side == null || tonePoint.getSide() == this.side.intValue()) &&
							correctSeriesType) {
					// Each item carries the plot coordinates plus the raw frequency and status;
					// the renderer needs the status for shapes and the frequency for the 8 kHz
					// line break.
					audiograms[i].add(new AudiogramXYDataItem(this.convertFreqToRange(tonePoint.getStimulusFrequency()),
								this.convertToLevelRange(tonePoint.getStimulusLevel()), tonePoint.getStimulusFrequency(),
								tonePoint.getTonePointStatus()));
				}
			}
			// Skipping empty series keeps the collection free of placeholders; only series that
			// have data get a renderer index.
			if (audiograms[i].getItemCount() > 0) {
				chartData.addSeries(audiograms[i]);
			}
		}

	}

	/**
	 * A linear scan that stops at the first point matching both frequency and status; an empty
	 * list yields false.
	 */
	protected boolean isTonePointAtFrequencyAndStatus(int frequency, int status, List<TonePoint> tonePoints) {
		boolean exists = false;
		Iterator<TonePoint> i = tonePoints.iterator();
		while (i.hasNext() && !exists) {
			TonePoint tp = i.next();
			exists = tp.getStimulusFrequency() == frequency && tp.getTonePointStatus() == status;
		}
		return exists;
	}

	/**
	 * Same row and side filtering as AC, but with no masked split. Each point is shifted by
	 * per-side offsets from the spec so bone markers do not sit exactly on the air-conduction
	 * positions.
	 */
	protected void plotBCAudiograms(XYSeriesCollection chartData) {

		// Prepare the BC series
		XYSeries bcl = new AudiogramXYSeries("bcLeft", 1, 1, false);
		XYSeries bcr = new AudiogramXYSeries("bcRight", 0, 1, false);
		XYSeries bcb = new AudiogramXYSeries("bcBinaural", 2, 1, false);
		XYSeries bclm = new AudiogramXYSeries("bcLeftMasked", 4, 1, false);
		XYSeries bcrm = new AudiogramXYSeries("bcRightMasked", 3, 1, false);
		XYSeries bcbm = new AudiogramXYSeries("bcBinauralMasked", 5, 1, false);
		XYSeries[] audiograms = { bcr, bcl, bcb, bcrm, bclm, bcbm };

		// loop over each BC series and add all tonePoints for that series to
		// the BC chart data
		for (int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++) {
			// get the tonePoints from the Map for the current chart side
			List<TonePoint> tonePoints = this.cas.getTonePointsBySide(1, OMSConstants.AUDIOGRAM_ROWS[i]);
			for (TonePoint tonePoint : tonePoints) {
				// if the graph type includes this tonePoint, add it to the BC
				// chart data
				if (this.isPlotTonePoint(tonePoint) && (this.side == null || tonePoint.getSide() == this.side.intValue())) {

					// determine the UBC key for the dataitem's offsets
					String ubcKey = null;
					// Maps the point's side value to an offset key in the spec's UBC maps; the
					// same key feeds both the horizontal and vertical offset lookups.
					switch (tonePoint.getSide()) {
					case 0:
						ubcKey = "ubcLeft";
						break;
					case 1:
						ubcKey = "ubcRight";
						break;
					case 2:
						ubcKey = "ubcBinaural";
						break;

					default:
						break;
					}

					// add a dataitem to the current series, offsetting for UBC
					long range = this.convertFreqToRange(tonePoint.getStimulusFrequency()) -
								((Integer) this.graphSpec.getFrequencyToRangeUBCMap().get(ubcKey)).intValue();
					// The level offset is added before inversion, so a positive offset moves the
					// marker down the chart. The horizontal offset is subtracted from the
					// frequency position.
					long level = this.convertToLevelRange(tonePoint.getStimulusLevel() +
								((Integer) this.graphSpec.getLevelRangeUBCMap().get(ubcKey)).intValue());
					// The item keeps the unshifted raw frequency, so the renderer's 8 kHz check is
					// unaffected by the offset.
					audiograms[i].add(new AudiogramXYDataItem(range, level,
								tonePoint.getStimulusFrequency(), tonePoint.getTonePointStatus()));
				}
			}
			if (audiograms[i].getItemCount() > 0) {
				chartData.addSeries(audiograms[i]);
			}
		}

	}

	/**
	 * Same pattern as AC without the masked split, reading rows of tone point type 2 with no
	 * coordinate offsets.
	 */
	protected void plotMCLAudiograms(XYSeriesCollection chartData) {

		// Prepare the MCL series
		AudiogramXYSeries mcll = new AudiogramXYSeries("mclLeft", 1, 2, true);
		AudiogramXYSeries mclr = new AudiogramXYSeries("mclRight", 0, 2, true);
		AudiogramXYSeries mclb = new AudiogramXYSeries("mclBinaural", 2, 2, false);
		AudiogramXYSeries mcllm = new AudiogramXYSeries("mclLeftMasked", 4, 2, true);
		AudiogramXYSeries mclrm = new AudiogramXYSeries("mclRightMasked", 3, 2, true);
		AudiogramXYSeries mclbm = new AudiogramXYSeries("mclBinauralMasked", 5, 2, false);
		AudiogramXYSeries[] audiograms = { mclr, mcll, mclb, mclrm, mcllm, mclbm };

		// loop over each MCL series and add all tonePoints for that series to
		// the MCL chart data
		for (int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++) {
			// get the tonePoints from the Map for the current chart side
			List<TonePoint> tonePoints = this.cas.getTonePointsBySide(2, OMSConstants.AUDIOGRAM_ROWS[i]);
			for (TonePoint tonePoint : tonePoints) {
				// if the graph type includes this tonePoint, add it to the MCL
				// chart data
				if (this.isPlotTonePoint(tonePoint) && (this.side == null || tonePoint.getSide() == this.side.intValue())) {
					audiograms[i].add(new AudiogramXYDataItem(this.convertFreqToRange(tonePoint.getStimulusFrequency()),
								this.convertToLevelRange(tonePoint.getStimulusLevel()), tonePoint.getStimulusFrequency(),
								tonePoint.getTonePointStatus()));
				}
			}
			if (audiograms[i].getItemCount() > 0) {
				chartData.addSeries(audiograms[i]);
			}
		}

	}

	/**
	 * Identical to the MCL pass except that it reads rows of tone point type 3.
	 */
	protected void plotUCLAudiograms(XYSeriesCollection chartData) {

		// Prepare the UCL series
		AudiogramXYSeries ucll = new AudiogramXYSeries("uclLeft", 1, 3, true);
		AudiogramXYSeries uclr = new AudiogramXYSeries("uclRight", 0, 3, true);
		AudiogramXYSeries uclb = new AudiogramXYSeries("uclBinaural", 2, 3, false);
		AudiogramXYSeries ucllm = new AudiogramXYSeries("uclLeftMasked", 4, 3, true);
		AudiogramXYSeries uclrm = new AudiogramXYSeries("uclRightMasked", 3, 3, true);
		AudiogramXYSeries uclbm = new AudiogramXYSeries("uclBinauralMasked", 5, 3, false);
		AudiogramXYSeries[] audiograms = { uclr, ucll, uclb, uclrm, ucllm, uclbm };

		// loop over each UCL series and add all tonePoints for that series to
		// the UCL chart data
		for (int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++) {
			// get the tonePoints from the Map for the current chart side
			List<TonePoint> tonePoints = this.cas.getTonePointsBySide(3, OMSConstants.AUDIOGRAM_ROWS[i]);
			for (TonePoint tonePoint : tonePoints) {
				// if the graph type includes this tonePoint, add it to the UCL
				// chart data
				if (this.isPlotTonePoint(tonePoint) && (this.side == null || tonePoint.getSide() == this.side.intValue())) {
					audiograms[i].add(new AudiogramXYDataItem(this.convertFreqToRange(tonePoint.getStimulusFrequency()),
								this.convertToLevelRange(tonePoint.getStimulusLevel()), tonePoint.getStimulusFrequency(),
								tonePoint.getTonePointStatus()));
				}
			}
			if (audiograms[i].getItemCount() > 0) {
				chartData.addSeries(audiograms[i]);
			}
		}

	}

	/**
	 * SF (type 4) and SFA (type 5) points go into two separate arrays. All SF series are added to
	 * the collection before any SFA series.
	 */
	protected void plotSFAudiograms(XYSeriesCollection chartData) {

		// Prepare the SF and SFA series
		AudiogramXYSeries sfl = new AudiogramXYSeries("sfLeft", 1, 4, true);
		AudiogramXYSeries sfr = new AudiogramXYSeries("sfRight", 0, 4, true);
		AudiogramXYSeries sfb = new AudiogramXYSeries("sfBinaural", 2, 4, false);
		AudiogramXYSeries sfal = new AudiogramXYSeries("sfaLeft", 1, 5, true);
		AudiogramXYSeries sfar = new AudiogramXYSeries("sfaRight", 0, 5, true);
		AudiogramXYSeries sfab = new AudiogramXYSeries("sfaBinaural", 2, 5, false);
		AudiogramXYSeries sflm = new AudiogramXYSeries("sfLeftMasked", 4, 4, true);
		AudiogramXYSeries sfrm = new AudiogramXYSeries("sfRightMasked", 3, 4, true);
		AudiogramXYSeries sfbm = new AudiogramXYSeries("sfBinauralMasked", 5, 4, false);
		AudiogramXYSeries sfalm = new AudiogramXYSeries("sfaLeftMasked", 4, 5, true);
		AudiogramXYSeries sfarm = new AudiogramXYSeries("sfaRightMasked", 3, 5, true);
		AudiogramXYSeries sfabm = new AudiogramXYSeries("sfaBinauralMasked", 5, 5, false);
		AudiogramXYSeries[] audiogramsSF = { sfr, sfl, sfb, sfrm, sflm, sfbm };
		AudiogramXYSeries[] audiogramsSFA = { sfar, sfal, sfab, sfarm, sfalm, sfabm };

		// loop over each SF series and add all tonePoints for that series to
		// the SF chart data
		for (int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++) {
			// get the tonePoints from the Map for the current chart side
			List<TonePoint> tonePoints = this.cas.getTonePointsBySide(4, OMSConstants.AUDIOGRAM_ROWS[i]);
			for (TonePoint tonePoint : tonePoints) {
				// if the graph type includes this tonePoint, add it to the SF
				// chart data
				if (this.isPlotTonePoint(tonePoint) && (this.side == null || tonePoint.getSide() == this.side.intValue())) {
					audiogramsSF[i].add(new AudiogramXYDataItem(this.convertFreqToRange(tonePoint.getStimulusFrequency()),
								this.convertToLevelRange(tonePoint.getStimulusLevel()), tonePoint.getStimulusFrequency(),
								tonePoint.getTonePointStatus()));
				}
			}
			if (audiogramsSF[i].getItemCount() > 0) {
				chartData.addSeries(audiogramsSF[i]);
			}
		}

		// loop over each SFA series and add all tonePoints for that series to
		// the SFA chart data
		for (int i = 0; i < OMSConstants.AUDIOGRAM_ROWS.length; i++) {
			// get the tonePoints from the Map for the current chart side
			List<TonePoint> tonePoints = this.cas.getTonePointsBySide(5, OMSConstants.AUDIOGRAM_ROWS[i]);
			// The SFA pass reads type 5 rows with the same filters and unshifted coordinates as
			// the SF pass.
			for (TonePoint tonePoint : tonePoints) {
				// if the graph type includes this tonePoint, add it to the SFA
				// chart data
				if (this.isPlotTonePoint(tonePoint) && (this.side == null || tonePoint.getSide() == this.side.intValue())) {
					audiogramsSFA[i].add(new AudiogramXYDataItem(this.convertFreqToRange(tonePoint.getStimulusFrequency()),
								this.convertToLevelRange(tonePoint.getStimulusLevel()), tonePoint.getStimulusFrequency(),
								tonePoint.getTonePointStatus()));
				}
			}
			if (audiogramsSFA[i].getItemCount() > 0) {
				chartData.addSeries(audiogramsSFA[i]);
			}
		}

	}

	/**
	 * Custom JFreeChart XYItemRenderer subclass for working with
	 * AudiogramXYSeries, AudiogramXYDataItem, and AudiogramGraph
	 *
	 */
	protected class AudiogramXYLineAndShapeRenderer extends XYLineAndShapeRenderer {

		/**
		 * The live series list of the chart's collection; the row and series arguments JFreeChart
		 * passes are indices into it.
		 */
		List chartData;

		public AudiogramXYLineAndShapeRenderer(List chartData) {
			this.chartData = chartData;
		}

		/**
		 * Both the audiogram type and the side come from the series, and the status comes from the
		 * item. A missing (side, status) entry yields an empty path, so the item draws no marker
		 * instead of failing.
		 */
		@Override
		public Shape getItemShape(int row, int column) {

			Shape shape = null;

			// get the current series and the current dataitem
			AudiogramXYSeries series = (AudiogramXYSeries) this.chartData.get(row);
			if (series != null) {
				// The column argument is the item's position in the series, the same order the
				// line segments follow.
				AudiogramXYDataItem point = (AudiogramXYDataItem) series.getItems().get(column);
				if (point != null) {

					// find the shape based on series audiogram type and side
					// and dataitem tone point status
					shape = AudiogramGrapher.this.tonePointShapesMap.get(series.getAudiogramType()).get(
								new Pair<Integer, Integer>(series.getSide(), point.getTonePointStatus()));
				}
			}

			// if a shape is found, return it; else, return an empty shape to
			// avoid null pointer exceptions
			return shape != null ? shape : new GeneralPath();
		}

		/**
		 * JFreeChart draws the segment ending at an item from the item before it, so returning
		 * false here hides only the segment into this item.
		 */
		@Override
		public boolean getItemLineVisible(int series, int item) {
			// only points with status 0 or 3 are connected by lines
			boolean lineVisible = super.getItemLineVisible(series, item);

			AudiogramXYSeries xyseries = (AudiogramXYSeries) this.chartData.get(series);
			if (xyseries != null) {
				AudiogramXYDataItem point = (AudiogramXYDataItem) xyseries.getItems().get(item);
				AudiogramXYDataItem previousPoint = null;
				// The first item has no incoming segment, so only its own status is tested.
				if (item > 0) {
					previousPoint = (AudiogramXYDataItem) xyseries.getItems().get(item - 1);
				}
				// if this point or the previous point has a status other than
				// 0 or 3, or if this point is above 8 kHz and the previous
				// point is at or below 8 kHz, do not connect the two points
				if (point != null && point.getTonePointStatus().intValue() != 0 &&
							point.getTonePointStatus().intValue() != 3 ||
							previousPoint != null && previousPoint.getTonePointStatus().intValue() != 0 &&
										previousPoint.getTonePointStatus().intValue() != 3 ||
							point != null && point.getStimulusFrequency() > 8000 &&
										previousPoint != null && previousPoint.getStimulusFrequency() <= 8000) {
					// For example, with points at 4000, 8000 and 10000 Hz all of status 0, only
					// the 8000 to 10000 segment is hidden. A status-1 point hides both its
					// incoming and its outgoing segment.
					lineVisible = false;
				}
			}

			return lineVisible;
		}

	}
}
