package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.admittance.TympanogramTest_TypeAdmittanceComparator;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.impedance.TympanogramTest_TypeImpedanceComparator;
import com.norvaza.oms.common.noah.NoahUtil;
import com.norvaza.oms.himsa.admittance.AcousticImmittanceAssessment;
import com.norvaza.oms.himsa.admittance.AdmittanceValuePointMeasured_Type;
import com.norvaza.oms.himsa.admittance.types.Unit_Type;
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
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Draws one ear's tympanogram from the NOAH XML held by ClientAudiologyStatus. At most one series
 * is ever plotted: the first tympanogram after sorting.
 */
public class TympanometryGrapher {

	private ClientAudiologyStatus cas = null;
	/**
	 * Any value other than 0 selects the right-ear XML and the red line.
	 */
	private int side = 0;	//LEFT = 0, RIGHT = 1
	
	/**
	 * Set by each export method just before rendering, and read while plotting.
	 */
	private boolean treatAsNonCompensated;
	

	/**
	 * A class to bridge the gap between middleware OMS audio comprehensive 
	 * audiologic evaluation data and JFreeChart chart rendering.
	 * Creates a tympanogram based on the NOAH XML data 
	 * contained in the ClientAudiologyStatus class.
	 * 
	 * @param cas	A ClientAudiologyStatus with the necessary GUI data
	 * @param side		LEFT = 0;   RIGHT = 1
	 */
	public TympanometryGrapher(ClientAudiologyStatus cas, int side){
		this.cas = cas;
		this.side = side;
	}


	/**
	 * Impedance data wins; admittance data is used only when the impedance measurement is absent.
	 * Any exception while parsing or reading is printed and swallowed, so the chart is still
	 * drawn, just without a series.
	 */
	private void plotTympanometry(XYSeriesCollection dataset_copy){	
		//Create a list into which all datasets will be loaded
		List temp_dataset = new ArrayList();

		String tympanometryXML = null;
		if(side == 0){
			tympanometryXML = cas.getTympanogramLeftXML();
		}else{
			tympanometryXML = cas.getTympanogramRightXML();
		}

		if(tympanometryXML!=null){

			//initialize audio data variables
			NOAHDataExchange ndex = null;
			AcousticImpedanceCompleteMeasurement tempy = null;
			AcousticImmittanceAssessment admittance_tempy = null;

			//Import the tympanometry data and graph it
			try{
				ndex = NOAHDataExchange.unmarshalNOAHDataExchange(new StringReader(tympanometryXML));
				// Only the first patient and the first action are read. A missing level throws,
				// and the catch below handles it.
				tempy = ndex.getNoahDataExchangeProtocol().getPatients().getPatientsItem(0).getPatient().getActions().getAction(0).getPublicData().getAcousticImpedanceCompleteMeasurement();
				admittance_tempy = ndex.getNoahDataExchangeProtocol().getPatients().getPatientsItem(0).getPatient().getActions().getAction(0).getPublicData().getAcousticImmittanceAssessment();

				//Process impedance measurements
				if(tempy!=null){
					List tymps = tempy.getTympanogramTestAsReference();
					//Sort the list of measurements
					if(tymps.size() > 1){
						// The comparator decides which tympanogram ends up first. An empty list
						// throws on get(0), which is caught below.
						Collections.sort(tymps, new TympanogramTest_TypeImpedanceComparator());
					}
						
					//Get the first tympanogram from the list
					TympanogramTest_Type tymp = (TympanogramTest_Type) tymps.get(0);
					
					//create an XYSeries for the tympanogram
					XYSeries series = new XYSeries(side);
					
					//Treat the measurement as non-compensated if requested
					if(treatAsNonCompensated){
						// This must come before getCompensatedValue so the compensation is
						// computed for the overridden mode. It changes only the object parsed by
						// this call, and every export parses the XML again.
						tymp.getMeasurementCondition().setRecordMode(RecordingMode_Type.NONCOMPENSATED);
					}
							
					//Retrieve this measurement's compensation
					double measurementCompensation = NoahUtil.getCompensatedValue(tymp);
					
					//add each point to the XYSeries
					List compPoints = tymp.getComplianceCurve().getCompliancePointAsReference();
					for(int j=0; j<compPoints.size(); j++){
						CompliancePoint_Type data = (CompliancePoint_Type) compPoints.get(j);
						if(data.getPressure()!= null && data.getCompliance()!= null){
							// The two compliance components are combined as a complex magnitude
							// and divided by 100. For example, 60 and 80 give 100, which plots as
							// 1.0 before the compensation is subtracted. Points missing pressure
							// or compliance are skipped.
							double admittance = NoahUtil.getComplexNumberAbsoluteValue(data.getCompliance().getArgumentCompliance1().longValue(),data.getCompliance().getArgumentCompliance2().longValue()) / 100.0;
							admittance -= measurementCompensation;
							// Pressure is truncated to a whole number for the x value.
							series.add(new XYDataItem(data.getPressure().longValue(), admittance));
						}
					}
					temp_dataset.add(series);


				}else{
					//Process admittance measurements
					if(admittance_tempy!=null){
						List tymps = admittance_tempy.getTympanogramTestAsReference();
						//Sort the list of measurements
						if(tymps.size() > 1){
							Collections.sort(tymps, new TympanogramTest_TypeAdmittanceComparator());
						}
		
						//Get the first tympanogram from the list
						com.norvaza.oms.himsa.admittance.TympanogramTest_Type tymp = (com.norvaza.oms.himsa.admittance.TympanogramTest_Type) tymps.get(0);
						
						//create an XYSeries for the tympanogram
						XYSeries series = new XYSeries(side);
							
						//Treat the measurement as non-compensated if requested
						if(treatAsNonCompensated){
							tymp.getMeasurementCondition().setRecordMode(com.norvaza.oms.himsa.admittance.types.RecordingMode_Type.NONCOMPENSATED);
						}
						
						// The G component's unit sets the scaling for both the compensation and
						// every point.
						Unit_Type admittanceUnit = tymp.getAdmittanceCurve().getMeasured()
						.getMeasuredAdmittanceUnit().getGUnit();
						
						//Retrieve this measurement's compensation
						double measurementCompensation = NoahUtil.getCompensatedValue(tymp);
						if(!admittanceUnit.equals(Unit_Type.DEGREE) && !admittanceUnit.equals(Unit_Type.DEKAPASCAL)){
							//scale by 100 for units other than degrees and dekapascals
							measurementCompensation = measurementCompensation * 100.0;
						}else if(admittanceUnit.equals(Unit_Type.DEGREE)){
							//scale by 10 for degrees
							measurementCompensation = measurementCompensation * 10;
						}
						
						//add each point to the XYSeries
						List admit_points = tymp.getAdmittanceCurve().getMeasured().getMeasuredAdmittancePoints().getPtAsReference();
						for(int j=0; j<admit_points.size(); j++){
							AdmittanceValuePointMeasured_Type data = (AdmittanceValuePointMeasured_Type) admit_points.get(j);
							
							if(data.getPressure()!= null && data.getG() != null && data.getB() != null){
								double g = data.getG().doubleValue();
								double b = data.getB().doubleValue();
								
								// Combined with the shared division by 100 below, values in other
								// units keep their scale, degrees are divided by 10 and
								// dekapascals by 100. For example, g=0.6 and b=0.8 in other units
								// become 60 and 80, giving a magnitude of 100, which plots as 1.0.
								if(!admittanceUnit.equals(Unit_Type.DEGREE) && !admittanceUnit.equals(Unit_Type.DEKAPASCAL)){
									//scale by 100 for units other than degrees and dekapascals
									g = g * 100.0;
									b = b * 100.0;
								}else if(admittanceUnit.equals(Unit_Type.DEGREE)){
									//scale by 10 for degrees
									g = g * 10;
									b = b * 10;
								}
								
								double admittance = NoahUtil.getComplexNumberAbsoluteValue(g,b) / 100.0;
								admittance -= measurementCompensation;
								series.add(new XYDataItem(data.getPressure().longValue(),admittance));
							}
						}//end loop through admittance points
						
						temp_dataset.add(series);
		
		
					}//end if admittance_tempy != null
				}//end if else tempy should be processed instead of admittance_tempy
			} catch(Exception e){
				// Failure leaves the dataset empty rather than stopping the render.
				System.out.println("Unable to unmarshal imported tympanometry XML to NOAHDataExchange" + "\n\n" + e);
				
			}//end try catch exceptions

		}	//end checking if imported audiologic data is null
		
		// Series are copied only after the try, so a failure partway through a loop adds nothing
		// to the chart.
		for(Iterator it = temp_dataset.iterator(); it.hasNext();){
			XYSeries series = (XYSeries)it.next();
			dataset_copy.addSeries(series);
		}


	}//end plotTympanometry



	/**
	 * Always returns a chart. With a null status or no data it has axes but no series.
	 */
	private JFreeChart renderTympanometryChart(){
		//initialize the return object
		JFreeChart chart = null;

		//create the dataset for the xy chart
		XYSeriesCollection dataset = new XYSeriesCollection();

		if(cas!=null){
			plotTympanometry(dataset);	//populate the XYSeriesCollection with tympanometry data
		}

		// No title, axis labels, legend, tooltips or URLs.
		chart = ChartFactory.createXYLineChart(null, null, null, dataset, PlotOrientation.VERTICAL, false, false, false);

		//customize the chart
		XYPlot xyplot = chart.getXYPlot();
		chart.setBackgroundImageAlpha(0);
		xyplot.setBackgroundAlpha(0);
		xyplot.setDomainGridlinesVisible(false);
		xyplot.setRangeGridlinesVisible(false);
		xyplot.setOutlineVisible(false);
		
		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
		// An empty GeneralPath as the shape hides the point markers, leaving only the line.
		for(int i =0; i < dataset.getSeries().size(); i++) {
			renderer.setSeriesShape(i,new GeneralPath());
			renderer.setSeriesPaint(i, (side == 0) ? Color.BLUE: Color.RED);			
		}
		xyplot.setRenderer(renderer);
			
		//set the axes' ranges
		xyplot.getDomainAxis().setRange(-400, 200);
		xyplot.getRangeAxis().setRange(-0.5, 1.5);
		
		NumberAxis xAxis = (NumberAxis)chart.getXYPlot().getDomainAxis(); 
        xAxis.setTickUnit(new NumberTickUnit(100));
        xAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 10));
        
    	NumberAxis yAxis = (NumberAxis)chart.getXYPlot().getRangeAxis(); 
    	yAxis.setTickUnit(new NumberTickUnit(.5));
    	yAxis.setTickLabelFont(new Font("Arial", Font.PLAIN, 10));

		return chart;	//send the JFreeChart
	}


	public BufferedImage exportTympanometryAsImage(boolean treatAsNonCompensated){
		
		this.treatAsNonCompensated = treatAsNonCompensated;
		
		//initialize the return value
		BufferedImage chart_image = null;

		//create the JFreeChart
		JFreeChart chart = renderTympanometryChart();

		//if the chart is not null then render it in the buffered image
		if(chart != null){
			// The image size and the drawing rectangle are both 311 pixels square and must change
			// together.
			chart_image = new BufferedImage(311, 311, BufferedImage.TYPE_INT_ARGB);
			Graphics2D chart_graphics = chart_image.createGraphics();

			//drawing the chart to the images
			chart.draw(chart_graphics, new Rectangle2D.Double(0,0,311, 311));

			//Finalize and release the chart
			chart_image.flush();
			chart_graphics.dispose();
		}

		//return the chart image
		return chart_image;
	}

	/**
	 * Returns a 250x250 panel with a transparent background and no popup menu.
	 */
	public ChartPanel exportTympanometryAsChartPanel(boolean treatAsNonCompensated){

		this.treatAsNonCompensated = treatAsNonCompensated;
		
		//initialize the return value
		ChartPanel chart_panel = null;

		//create the JFreeChart
		JFreeChart chart = renderTympanometryChart();

		//if the chart is not null then put it in a chart panel
		if(chart!=null){
			chart.setBackgroundPaint(new Color(255,255,255,0));
			chart.setBackgroundImageAlpha(0);


			//Customize the chart panel with the rendered chart
			chart_panel = new ChartPanel(chart);
			chart_panel.setMinimumSize(new Dimension(250, 250));
			chart_panel.setPreferredSize(new Dimension(250, 250));
			chart_panel.setPopupMenu(null);

		}

		//return the chart panel
		return chart_panel;
	}

}//end TympanometryGrapher
