/*
 * Builds a read-only preview of one ClientAudiologyStatus as two stacked panels: a white results
 * grid (provider, test method, audiometer, calibration date, and coloured severity/type/shape
 * chips for each ear) above an audiogram panel. The audiogram panel holds a chart from a grapher
 * class that is loaded by name and built by reflection, plus an ICD code table when that feature
 * is enabled. All of this runs once, from the constructor, through buildPanel. Along the way, when
 * a NOAH action date and any impedance XML are present, the panel clears and rebuilds the
 * impedance measurements on the status object it was given, so the caller's status changes as a
 * side effect.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.noah.NoahUtil;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.AudiogramGrapher;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.oms.himsa.nde.NOAHDataExchange;

import java.awt.Color;
import java.awt.Dimension;
import java.io.StringReader;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClientAudiologyStatusPreviewPanel extends ResultPanel {

	private final Log logger = LogFactory.getLog(ClientAudiologyStatusPreviewPanel.class);
	
	protected ClientAudiologyStatus status; // the ClientAudiologyStatus to display
	protected Long ownerId;
	/**
	 * Only the two tympanogram updates receive this flag; the reflex and decay updates take no
	 * such argument.
	 */
	private boolean allowImport = false;
	
	public ClientAudiologyStatusPreviewPanel(ClientAudiologyStatus status, Long ownerId, boolean allowImport) {
		// With flowy the two children stack vertically: the results panel sits in the first row at
		// its natural height, and the audiogram panel fills the second, growing row with no gap
		// between them.
		super(new MigLayout("insets 0, flowy, fillx, aligny top", "[fill,grow]", "[]0[fill,grow]"));
		this.status = status;
		this.ownerId = ownerId;
		this.allowImport = allowImport;
		// Must run after the fields are set, because buildPanel reads status and allowImport;
		// status must be non-null, since the test-method line dereferences it directly.
		buildPanel();
	}
	
	private void buildPanel() {
		// add row for audiogram display 
    	JPanel audiogramPanel = new JPanel(new MigLayout("insets panel, fillx"));
    	audiogramPanel.setBorder(BorderFactory.createTitledBorder("")); // for graph
    	
    	// add row for entire results panel
		JPanel resultsPanel = new JPanel(new MigLayout("insets panel, fillx", "[]30[][]30[]", "[]unrel[]unrel[]"));
		resultsPanel.setBackground(Color.WHITE);
		
		// add row for provider
        JLabel providerLabel = new JLabel(labels.getString("PROVIDER"));
        providerLabel.setFont(GuiConstants.boldFont);
        resultsPanel.add(providerLabel);
        
        // get user for status
        User providerUser = findUserForStatus( status );

        JLabel providerValue = new JLabel( (providerUser != null) ? providerUser.toString() : "");
        providerValue.setFont(GuiConstants.plainFont);
        resultsPanel.add(providerValue, "pushx");
        
        // add row for test method
        JLabel testMethodLabel = new JLabel(labels.getString("TEST_METHOD_AUDIOGRAM"));
        testMethodLabel.setFont(GuiConstants.boldFont);
        resultsPanel.add(testMethodLabel);
        
        // The message key is built by appending the method value, so a method of 2 looks up
        // "AUDIOGRAM_TEST_METHOD_2"; a null method shows the NONE_LABEL text instead.
        JLabel testMethodValue = new JLabel(status.getAudiogramTestMethod() != null ? labels.getString("AUDIOGRAM_TEST_METHOD_" + status.getAudiogramTestMethod()) : labels.getString("NONE_LABEL"));
        testMethodValue.setFont(GuiConstants.plainFont);
        resultsPanel.add(testMethodValue, "pushx, wrap");
        
        // add row for audiometer
        JLabel deviceLabel = new JLabel(labels.getString("DEVICE_LABEL"));
        deviceLabel.setFont(GuiConstants.boldFont);
        resultsPanel.add(deviceLabel);
        
        // The description is read straight from the lookup result, so a non-null audiometer id
        // must match an audiometer known to settings.
        JLabel audiometerValue = new JLabel(status.getAudiometerId() != null ? settings.getAudiometerById(status.getAudiometerId()).getDescription() : "");
        audiometerValue.setFont(GuiConstants.plainFont);
        resultsPanel.add(audiometerValue, "pushx");
        
        // add row for last calibration date
        JLabel calibrationDateLabel = new JLabel(labels.getString("CALIBRATION_DATE_LABEL"));
        calibrationDateLabel.setFont(GuiConstants.boldFont);
        resultsPanel.add(calibrationDateLabel);
        
        JLabel calibrationDateValue = new JLabel((status.getAudiometerLastCalibrationDate() != null) ? status.getAudiometerLastCalibrationDate().format(OMSClient.getAidOrderDateFormat()) : "");
        calibrationDateValue.setFont(GuiConstants.plainFont);
        resultsPanel.add(calibrationDateValue, "pushx, wrap");
        
        // add row for right severity, type, and shape
        JLabel rightHearingLossLabel = new JLabel(labels.getString("RIGHT_LABEL") + ":");
        rightHearingLossLabel.setFont(GuiConstants.boldFont);
        resultsPanel.add(rightHearingLossLabel);
        
        // add panel to hold right inner labels
        JPanel rightHlInnerPanel = new JPanel(new MigLayout("insets 0", "[]unrel[]unrel[]"));
        rightHlInnerPanel.setBackground(Color.WHITE);
        
        // add label with appropriate tooltip
         ColoredLabel severityRightLabel = new ColoredLabel(GuiConstants.pinkColor, settings.getHearingLossSeverity(status.getHearingLossSeverityRight()).getDescription());
         // Chip size is the preferred size plus padding, passed to MigLayout as text; a preferred
         // width of 84.0 becomes "w 94.0", and the shape chips below add 20 to the width instead
         // of 10.
         String minWidth = Double.toString(severityRightLabel.getPreferredSize().getWidth() + 10);
         String minHeight = Double.toString(severityRightLabel.getPreferredSize().getHeight() + 10);
         severityRightLabel.setToolTipText(labels.getString("HEARING_LOSS_SEVERITY_LABEL"));
         severityRightLabel.setFont(GuiConstants.boldFont);
         rightHlInnerPanel.add(severityRightLabel, "w " + minWidth + ", h " + minHeight);
        
        // add label with appropriate tooltip
         ColoredLabel typeRightLabel = new ColoredLabel(GuiConstants.pinkColor, settings.getHearingLossType(status.getHearingLossTypeRight()).getDescription());
         minWidth = Double.toString(typeRightLabel.getPreferredSize().getWidth() + 10);
         minHeight = Double.toString(typeRightLabel.getPreferredSize().getHeight() + 10);
         typeRightLabel.setToolTipText(labels.getString("HEARING_LOSS_TYPE_LABEL"));
         typeRightLabel.setFont(GuiConstants.boldFont);
         rightHlInnerPanel.add(typeRightLabel, "w " + minWidth + ", h " + minHeight);
        
        // add label with appropriate tooltip
         ColoredLabel shapeRightLabel = new ColoredLabel(GuiConstants.pinkColor, settings.getAudiogramShape(status.getAudiogramShapeRight()).getDescription());
         minWidth = Double.toString(shapeRightLabel.getPreferredSize().getWidth() + 20);
         minHeight = Double.toString(shapeRightLabel.getPreferredSize().getHeight() + 10);
         shapeRightLabel.setToolTipText(labels.getString("AUDIOGRAM_SHAPE_LABEL"));
         shapeRightLabel.setFont(GuiConstants.boldFont);
         rightHlInnerPanel.add(shapeRightLabel, "w " + minWidth + ", h " + minHeight);
        
        resultsPanel.add(rightHlInnerPanel, " pushx");
		               	
        // add row for left severity, type, and shape
        JLabel leftHearingLossLabel = new JLabel(labels.getString("LEFT_LABEL") + ":");
        leftHearingLossLabel.setFont(GuiConstants.boldFont);
        resultsPanel.add(leftHearingLossLabel);
        
        // add panel to hold left inner labels
        JPanel leftHlInnerPanel = new JPanel(new MigLayout("insets 0", "[]unrel[]unrel[]"));
        leftHlInnerPanel.setBackground(Color.WHITE);
        
        // add label with appropriate tooltip
        ColoredLabel severityLeftLabel = new ColoredLabel(GuiConstants.lavenderB, settings.getHearingLossSeverity(status.getHearingLossSeverityLeft()).getDescription());
        minWidth = Double.toString(severityLeftLabel.getPreferredSize().getWidth() + 10);
        minHeight = Double.toString(severityLeftLabel.getPreferredSize().getHeight() + 10);
        severityLeftLabel.setToolTipText(labels.getString("HEARING_LOSS_SEVERITY_LABEL"));
        severityLeftLabel.setFont(GuiConstants.boldFont);
        leftHlInnerPanel.add(severityLeftLabel, "w " + minWidth + ", h " + minHeight);
        
        // add label with appropriate tooltip
         ColoredLabel typeLeftLabel = new ColoredLabel(GuiConstants.lavenderB, settings.getHearingLossType(status.getHearingLossTypeLeft()).getDescription());
         minWidth = Double.toString(typeLeftLabel.getPreferredSize().getWidth() + 10);
         minHeight = Double.toString(typeLeftLabel.getPreferredSize().getHeight() + 10);
         typeLeftLabel.setToolTipText(labels.getString("HEARING_LOSS_TYPE_LABEL"));
         typeLeftLabel.setFont(GuiConstants.boldFont);
         leftHlInnerPanel.add(typeLeftLabel, "w " + minWidth + ", h " + minHeight);
        
        // add label with appropriate tooltip
         ColoredLabel shapeLeftLabel = new ColoredLabel(GuiConstants.lavenderB, settings.getAudiogramShape(status.getAudiogramShapeLeft()).getDescription());
         minWidth = Double.toString(shapeLeftLabel.getPreferredSize().getWidth() + 20);
         minHeight = Double.toString(shapeLeftLabel.getPreferredSize().getHeight() + 10);
         shapeLeftLabel.setToolTipText(labels.getString("AUDIOGRAM_SHAPE_LABEL"));
         shapeLeftLabel.setFont(GuiConstants.boldFont);
         leftHlInnerPanel.add(shapeLeftLabel, "w " + minWidth + ", h " + minHeight);
        
        resultsPanel.add(leftHlInnerPanel, " pushx");
        
        // add panel to parent
		add(resultsPanel);
		
		// create audiogram
		try {
			// get args
			Object[] args = { status, (status.isHighFrequency() ? 8 : 3), null };
			Class[] argTypes = { ClientAudiologyStatus.class, int.class, Integer.class };
			
			// get new grapher instance
			AudiogramGrapher puretoneGrapher = (AudiogramGrapher) ConstructorUtils.invokeExactConstructor(
					Class.forName(OMSClient.getAudiogramGrapherClassName()),
					args,
					argTypes);

			puretoneGrapher.setBackgroundPaint(Color.WHITE);
			// The same high-frequency flag that sets the grapher's second argument chooses the
			// background image.
			puretoneGrapher.setBackgroundImage(status.isHighFrequency() ? OMSClient.loadIcon("AUDIOGRAM_EHF_ICON").getImage() : OMSClient.loadIcon("AUDIOGRAM_ICON").getImage());
			puretoneGrapher.exportPuretoneAudiometryAsImage();

			// add chart
			JPanel chartPanel = new JPanel();
			chartPanel.setBackground(Color.WHITE);
			chartPanel.add(puretoneGrapher.getChartPanel());
	        chartPanel.updateUI();
	        // add panel to parent
	        audiogramPanel.add(chartPanel, "center, pushy");
		} catch (Exception e) {
			logger.error("Unable to instantiate AudiogramGrapher class", e);
		}
		
        // update ClientAudiologyStatus with NOAH data if available
     	if (status.getNoahActionDate() != null &&
     			(status.getTympanogramLeftXML() != null || status.getTympanogramRightXML() != null ||
     					status.getReflexRightXML() != null || status.getReflexLeftXML() != null ||
     					status.getDecayRightXML() != null || status.getDecayLeftXML() != null)) {
     		
     		// clear existing impedance data collection
     		status.getImpedanceMeasurements().clear();
     		
     		// unmarshal and update impedance collection with tympanometry XML
     		if (status.getTympanogramRightXML() != null) {
     			try {
     				// Every call in this block passes 1 for the right ear and 0 for the left; each
     				// XML string is parsed on its own, so one bad string is logged and does not
     				// stop the others.
     				NoahUtil.updateAudiologyStatusWithNoahImpedanceData(NOAHDataExchange.unmarshalNOAHDataExchange(new StringReader(status.getTympanogramRightXML())), status, 1, allowImport);
     			} catch (Exception e) {
     				OMSClient.logErrorWithCause("Unable to unmarshal imported tympanometry XML to NOAHDataExchange\n\n",e);
     			}
     		}
     		if (status.getTympanogramLeftXML() != null) {
     			try {
     				NoahUtil.updateAudiologyStatusWithNoahImpedanceData(NOAHDataExchange.unmarshalNOAHDataExchange(new StringReader(status.getTympanogramLeftXML())), status, 0, allowImport);
     			} catch (Exception e) {
     				OMSClient.logErrorWithCause("Unable to unmarshal imported tympanometry XML to NOAHDataExchange\n\n",e);
     			}
     		}
     		
     		// unmarshal and update impedance collection with reflex XML
     		if (status.getReflexRightXML() != null) {
     			try {
     				// Both reflex and decay XML go through setReflexDataWithNoahImpedanceData, in
     				// the order right reflex, left reflex, right decay, left decay.
     				NoahUtil.setReflexDataWithNoahImpedanceData(NOAHDataExchange.unmarshalNOAHDataExchange(new StringReader(status.getReflexRightXML())), status, 1);
     			} catch (Exception e) {
     				OMSClient.logErrorWithCause("Unable to unmarshal imported reflex XML to NOAHDataExchange\n\n",e);
     			}
     		}
     		if (status.getReflexLeftXML() != null) {
     			try {
     				NoahUtil.setReflexDataWithNoahImpedanceData(NOAHDataExchange.unmarshalNOAHDataExchange(new StringReader(status.getReflexLeftXML())), status, 0);
     			} catch (Exception e) {
     				OMSClient.logErrorWithCause("Unable to unmarshal imported reflex XML to NOAHDataExchange\n\n",e);
     			}
     		}
     		
     		// unmarshal and update impedance collection with decay XML
     		if (status.getDecayRightXML() != null) {
     			try {
     				NoahUtil.setReflexDataWithNoahImpedanceData(NOAHDataExchange.unmarshalNOAHDataExchange(new StringReader(status.getDecayRightXML())), status, 1);
     			} catch (Exception e) {
     				OMSClient.logErrorWithCause("Unable to unmarshal imported decay XML to NOAHDataExchange\n\n",e);
     			}
     		}
     		if (status.getDecayLeftXML() != null) {
     			try {
     				NoahUtil.setReflexDataWithNoahImpedanceData(NOAHDataExchange.unmarshalNOAHDataExchange(new StringReader(status.getDecayLeftXML())), status, 0);
     			} catch (Exception e) {
     				OMSClient.logErrorWithCause("Unable to unmarshal imported decay XML to NOAHDataExchange\n\n",e);
     			}
     		}
     	}
		
		// The code table is added with "newline", so it sits below the chart inside the audiogram
		// panel, shows the codes already on the status, and does not allow row selection.
		if (OMSClient.isIcdCodeEnabled()) {
			JScrollPane diagnosticCodesField = new JScrollPane();
			diagnosticCodesField.setMinimumSize(new Dimension(400, 120));
			diagnosticCodesField.setPreferredSize(new Dimension(400, 160));
			diagnosticCodesField.setBorder(BorderFactory.createTitledBorder(null, labels.getString("AUDIOLOGY_DIAGNOSTIC_CODES_LABEL"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, GuiConstants.boldFont));
			// create new model for selected codes
			IcdCodeTableModel diagnosticCodesTableModel = new IcdCodeTableModel(labels, null, false);
			diagnosticCodesTableModel.setCodes(status.getIcdCodes());
			
			JTable icd10Table = new DataGridTable();
			icd10Table.setRowSelectionAllowed(false);
			icd10Table.setModel(diagnosticCodesTableModel);
			
			// add icd table to scroll pane
			diagnosticCodesField.setViewportView(icd10Table);
			
			audiogramPanel.add(diagnosticCodesField, "growx, newline");
		}
		
		// add panel to parent
		add(audiogramPanel);
	}

	/**
	 * Scans the branch users in order and returns the first one whose id equals the status's user
	 * id (compared with ==); returns null when status is null or no user matches.
	 */
	protected User findUserForStatus(ClientAudiologyStatus status) {
		User user = null;
		if (status != null) {
			for (User u :  settings.getBranchUsers()) {
				if (u.getUserId() == status.getUserId()) {
					user = u;
					break; // user found exit loop
				}
			}
		}
		return user;
	}
}
