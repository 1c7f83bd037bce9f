package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.impedance.TympanogramTest_TypeComparator;
import com.norvaza.oms.common.noah.NoahUtil;
import com.norvaza.oms.himsa.impedance.AcousticImpedanceCompleteMeasurement;
import com.norvaza.oms.himsa.impedance.CompliancePoint_Type;
import com.norvaza.oms.himsa.impedance.TympanogramTest_Type;
import com.norvaza.oms.himsa.impedance.types.RecordingMode_Type;
import com.norvaza.oms.himsa.nde.NOAHDataExchange;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * TympanometryGrapher.
 */
public class TympanometryGrapher
{
    /**
     * @uml.property name="cas"
     * @uml.associationEnd
     */
    private ClientAudiologyStatus cas;
    /**
     * @uml.property name="side"
     */
    private int side; // 0 = left, otherwise right
    /**
     * @uml.property name="treatAsNonCompensated"
     */
    private boolean treatAsNonCompensated; // each tymp plot will be treated as non compensated. Otherwise, depends on the data from HIMSA

    /**
     * Creates a new instance of TympanometryGrapher
     */
    public TympanometryGrapher(ClientAudiologyStatus cas, int side)
    {
        // Side also picks the plot colour: blue for 0, red otherwise.
        this.cas = cas;
        this.side = side;
    }


    /**
     * Render the tymp data on a XY data set
     *
     * @param chartData
     */
    private void plotTympanometry(XYSeriesCollection chartData)
    {
        List<XYSeries> tympanograms = new ArrayList<XYSeries>();
        String xmlString = (side == 0) ? cas.getTympanogramLeftXML() : cas.getTympanogramRightXML();
        
        // Null XML leaves the chart empty.
        if (xmlString != null)
        {
            try
            {
                NOAHDataExchange noahDataExchange = NOAHDataExchange.unmarshalNOAHDataExchange(new StringReader(xmlString));
                // Only the first patient and the first action of the exchange are read.
                AcousticImpedanceCompleteMeasurement aicm = noahDataExchange.getNoahDataExchangeProtocol().getPatients().getPatientsItem(0).getPatient().getActions().getAction(0).getPublicData().getAcousticImpedanceCompleteMeasurement();
                List<TympanogramTest_Type> tympanogramTests = aicm.getTympanogramTestAsReference();
                
                // sort the tymps and take the first one in the list
                if (tympanogramTests.size() > 1)
                {
                    // The list is sorted in place.
                    Collections.sort(tympanogramTests, new TympanogramTest_TypeComparator());
                }
                
                // An empty test list throws here; the catch below then leaves the chart empty.
                TympanogramTest_Type tympanogramTest = tympanogramTests.get(0);
                                                
                // The series key is the side number.
                XYSeries series = new XYSeries(side);
                
                // overriding the recording mode for each tymp
                if (treatAsNonCompensated)
                {
                    // This changes only the object parsed from the XML on this call, so the stored
                    // XML is unchanged. It runs before the compensated value is computed.
                    tympanogramTest.getMeasurementCondition().setRecordMode(RecordingMode_Type.NONCOMPENSATED);
                }
                
                // value subtracted from each compliance point
                double compensatedValue = NoahUtil.getCompensatedValue(tympanogramTest);
                
                for (CompliancePoint_Type compliancePoint : tympanogramTest.getComplianceCurve().getCompliancePointAsReference())
                {
                    // Points lacking pressure or compliance are skipped.
                    if (compliancePoint.getPressure() != null && compliancePoint.getCompliance() != null)
                    {
                        // Pressure is truncated to a whole number. Compliance is the absolute
                        // value divided by 100, minus the compensation; e.g. an absolute value of
                        // 75 with compensation 0.2 plots 0.55.
                        series.add(new XYDataItem(compliancePoint.getPressure().longValue(), 
                                                  ( NoahUtil.getComplexNumberAbsoluteValue( (compliancePoint.getCompliance().getArgumentCompliance1()).longValue(), 
                                                                                            (compliancePoint.getCompliance().getArgumentCompliance2()).longValue())) / 100.0 - compensatedValue));
                    }
                }
                
                tympanograms.add(series);
            }
            catch (Exception e)
            {
                // Any parse or data failure is only logged, and nothing is plotted for this side.
                System.out.println("Unable to unmarshal imported tympanometry XML to NOAHDataExchange\n\n" + e);
            }
        }

        for (XYSeries series : tympanograms)
        {
            chartData.addSeries(series);
        }
    }

    /**
     * Returns a JFreechart Tymp.
     *
     * @return the tymp chart
     */
    private JFreeChart renderTympanometryChart()
    {
        JFreeChart chart = null;
        XYSeriesCollection chartData = new XYSeriesCollection();

        // A null status still yields a chart with axes and no data.
        if (cas != null)
        {
            // plot tymp
            plotTympanometry(chartData);
        }

        // create the chart
        chart = ChartFactory.createXYLineChart(
                null,           // chart title
                null,           // domain axis label
                null,           // range axis label
                chartData,          // data
                PlotOrientation.VERTICAL,    // orientation
                false,              // include legend
                false,              // tooltips
                false               // urls
        );

        // customise the chart
        XYPlot plot = chart.getXYPlot();

        chart.setBackgroundImageAlpha(0f);
        plot.setBackgroundAlpha(0f);
        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinesVisible(false);
        plot.setOutlineVisible(false);

        final XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();

        for (int i = 0; i < chartData.getSeries().size(); i++)
        {
            // An empty shape hides the point markers, leaving only the line.
            renderer.setSeriesShape(i, new GeneralPath());
            renderer.setSeriesPaint(i, (side == 0) ? Color.BLUE : Color.RED);
        }

        plot.setRenderer(renderer);

        // set axis range
        ValueAxis pressure = plot.getDomainAxis();

        // Fixed ranges, so points outside -400..200 pressure or -0.5..1.5 compliance are clipped.
        pressure.setRange(-400, 200);

        ValueAxis compliance = plot.getRangeAxis();

        compliance.setRange(-.5, 1.5);

        // set fixed tick units and fonts on both axes
        NumberAxis xAxis = (NumberAxis) chart.getXYPlot().getDomainAxis();

        // 100-unit ticks label -400 to 200, seven in all; 0.5 units on the compliance axis give
        // five labels.
        xAxis.setTickUnit(new NumberTickUnit(100.0));
        xAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 10));

        NumberAxis yAxis = (NumberAxis) chart.getXYPlot().getRangeAxis();

        yAxis.setTickUnit(new NumberTickUnit(0.5));
        yAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 10));

        return chart;
    }

    /**
     * Exports the XML tympanometry data as an image
     *
     * @param alwaysTreatTympAsNonCompensated
     * @return BufferedImage - the rendered tymp as a buffered image
     */
    public BufferedImage exportTympanometryAsImage(boolean alwaysTreatTympAsNonCompensated)
    {
        // The flag stays set on this instance until the next export call.
        treatAsNonCompensated = alwaysTreatTympAsNonCompensated;
        JFreeChart chart = renderTympanometryChart();
        BufferedImage chartImage = null;

        // create the image and add the tymp to it
        if (chart != null)
        {
            // The 311-pixel square image is ARGB, so the transparent chart areas stay transparent.
            chartImage = new BufferedImage(311, 311, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = chartImage.createGraphics();

            chart.draw(g, new Rectangle2D.Double(0, 0, 311, 311));
            chartImage.flush();

            g.dispose();
        }

        return chartImage;
    }

    /**
     * Exports the XML tympanometry data as a ChartPanel
     *
     * @param alwaysTreatTympAsNonCompensated
     * @return ChartPanel - contains a chart object with the rendered tymp
     */
    public ChartPanel exportTympanometryAsChartPanel(boolean alwaysTreatTympAsNonCompensated)
    {
        treatAsNonCompensated = alwaysTreatTympAsNonCompensated;
        JFreeChart chart = renderTympanometryChart();
        ChartPanel chartPanel = null;

        // create the chart panel and add the tymp to it
        if (chart != null)
        {
            // Fully transparent paint, so the panel shows its container's background.
            chart.setBackgroundPaint(new Color(255, 255, 255, 0));
            chart.setBackgroundImageAlpha(0f);
            chartPanel = new ChartPanel(chart);
            chartPanel.setMinimumSize(new Dimension(250, 250));
            chartPanel.setPreferredSize(new Dimension(250, 250));
            chartPanel.setPopupMenu(null); // disable right click
        }

        return chartPanel;
    }
}
