package com.norvaza.oms.gui.reporting;

import com.norvaza.oms.common.clientreporting.CompositeFieldGenerator;
import com.norvaza.oms.common.clientreporting.FieldGenerator;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.reporting.jasper.engine.ReportDisplayEngine;

import java.awt.Frame;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Contains common functionality for Report Display Engines
 * 
 */
public abstract class GenericReportDisplayEngine implements ReportDisplayEngine {

	/**
	 * Uses getClass() so log entries carry the concrete subclass name.
	 */
	private final Logger logger = Logger.getLogger(getClass());
	protected Object context;
	
	private final static String standardReportDir = "shared/PDFReports/";
	
	
	/**
	 * Looks for codeBase + filename first, then codeBase + "shared/PDFReports/" + filename, e.g.
	 * "x.jasper" then "shared/PDFReports/x.jasper". Returns null if neither opens. The caller owns
	 * and must close the returned stream.
	 */
	@Override
	public InputStream getReportInputStream(ReportTemplate rt, Map settings) {
		InputStream is = null;
		try {
			logger.info("Loading report: " + rt.getFilename());
			logger.info("Checking custom version in codebase first.");
			// URL(URL, String) resolves relative to codeBase, so codeBase needs a trailing "/" or
			// its last path segment is replaced.
			URL url = new URL((URL)settings.get("codeBase"), rt.getFilename());
			is = url.openStream();
			logger.info("Using custom version in codebase.");
		} catch (FileNotFoundException fe) {
			logger.info("Using standard version from " + standardReportDir);
			try {
				URL url = new URL((URL)settings.get("codeBase"), standardReportDir + rt.getFilename());
				is = url.openStream();
			} catch (Exception fne) {
				logger.error(fne.getClass() + ": An error occurred when loading the standard version from " + standardReportDir);
			}
		} catch (Exception ex) {
			logger.error(ex.getClass() + ": An error occurred when loading a custom version from the codebase.");
		}
		
		return is;
	}

	
	/**
	 * Generates the JasperReports field values from the FieldGenerator in the report template.
	 * 
	 * Takes the field values from the field generator if fieldValuesStr is null,
	 * otherwise deserializes them from the JSON string with the first generator
	 * of a composite field generator.
	 */
	@SuppressWarnings("unchecked")
	protected void generateFields(ReportTemplate rt, Map settings, String fieldValuesStr) {
		// Writes "fieldValues" into settings. A stored JSON string with a non-composite generator,
		// or a null generator, leaves that key untouched.
		FieldGenerator fieldGenerator = rt.getFieldGenerator();
		
		if (fieldValuesStr == null) {
			if (fieldGenerator != null) {
				settings.put("fieldValues", fieldGenerator.generateFields(settings));
			}
		} else {
			if (fieldGenerator != null && fieldGenerator instanceof CompositeFieldGenerator) {
				// Assumes the composite holds at least one generator; an empty list throws here.
				FieldGenerator fg = ((CompositeFieldGenerator)fieldGenerator).getFieldGenerators().get(0);
				settings.put("fieldValues", fg.deserializeFieldValuesFromJSON(fieldValuesStr));
			}
		}
	}

	
	/**
	 * Create a JPanel that displays the report.
	 */
	public abstract JPanel createReportDisplayPanel(InputStream is, ReportTemplate rt, Map settings, PatientForm pf);

	
	/**
	 * Get report display panel from generator's report fields
	 */
	public JPanel getReportDisplayPanel(Frame parent, ReportTemplate rt, Map settings) {
		// A null form and a null stream mean fields come from the generator and the report is
		// loaded via getReportInputStream.
		return getReportDisplayPanel(parent, rt, settings, null, null);
	}
	
	
	/**
	 * Get report display panel either from field values of an existing patient
	 * form, or from generator's report fields
	 * 
	 * @param pf patientform or null if we're getting display panel from generator
	 * @param rt reporttemplate 
	 * @param settings settings object
	 * @param jasperInputStream if passed in, this is the InputStream that is used as the jasper inputstream
	 *        otherwise, an inputstream of the report (from rt object) is obtained by getReportInputStream
	 *        and used.
	 */
	@Override
	public JPanel getReportDisplayPanel(Frame parent, ReportTemplate rt, Map settings, PatientForm pf, InputStream jasperInputStream) {
		// obtain an inputstream of the report
		InputStream is;
		// The stream may still be null if getReportInputStream failed.
		if (jasperInputStream != null) is = jasperInputStream;
		else is = getReportInputStream(rt, settings);
		
		// generate report fields
		generateFields(rt, settings, pf != null ? pf.getFieldValuesStr() : null);
		
		// return report display panel
		return createReportDisplayPanel(is, rt, settings, pf);
	}
	
}
