/*
 * Lists the forms of one forms request, one row per form: a title label, then state-dependent icon
 * buttons in full mode with action columns, then a colored status badge. Each button has a
 * listener bound to its form that calls fireFormEvent with one of the event-name constants. Owners
 * learn of clicks by registering a PropertyChangeListener and reading the event name and the new
 * value. Compact mode drops the buttons and badges and keeps every label on one line.
 */
package com.norvaza.oms.gui.common.forms;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.oms.gui.common.banner.IconButton;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class FormsRequestFormsPanel extends JPanel {
	private static final Icon viewIcon = OMSUtil.loadIcon("FORMS_REQUEST_FORM_VIEW_MONOCHROME_ICON");
	private static final Icon linkToClientIcon = OMSUtil.loadIcon("FORMS_REQUEST_FORM_LINK_TO_CLIENT_MONOCHROME_ICON");
	private static final Icon createClientIcon = OMSUtil.loadIcon("FORMS_REQUEST_FORM_CREATE_CLIENT_MONOCHROME_ICON");
	private static final Icon createQuickAddIcon = OMSUtil.loadIcon("FORMS_REQUEST_FORM_CREATE_QUICKADD_MONOCHROME_ICON");
	private static final Icon processIcon = OMSUtil.loadIcon("FORMS_REQUEST_FORM_PROCESS_MONOCHROME_ICON");
	private static final Icon archiveIcon = OMSUtil.loadIcon("FORMS_REQUEST_FORM_ARCHIVE_MONOCHROME_ICON");
	
	/**
	 * Property names passed to fireFormEvent; listeners tell the six actions apart by these
	 * strings.
	 */
	public static final String viewEvent = "viewFormsRequestForm";
	public static final String linkToClientEvent = "linkToClientFormsRequestForm";
	public static final String createClientEvent = "createClientFormsRequestForm";
	public static final String createQuickAddEvent = "createQuickAddFormsRequestForm";
	public static final String processEvent = "processFormsRequestForm";
	public static final String archiveEvent = "archiveFormsRequestForm";

	protected ResourceBundle guiLabels;
	protected boolean compact;
	protected Color backgroundColor;
	protected Color highlightColor;
	/**
	 * Separate listener support used by the overrides below in place of JComponent's own.
	 */
	protected PropertyChangeSupport changeSupport;
	
	public FormsRequestFormsPanel(ResourceBundle guiLabels, boolean compact, Color backgroundColor, Color highlightColor) {
		super();
		this.guiLabels = guiLabels;
		this.compact = compact;
		this.backgroundColor = backgroundColor;
		this.highlightColor = highlightColor;
		
		// If the overridden addPropertyChangeListener ran during super(), it has already created
		// changeSupport, so an existing instance is kept.
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		if (compact) {
			setLayout(new MigLayout("insets 5"));
		} else {
			setLayout(new MigLayout("insets 5, fill, nogrid"));
		}
	}
	
	/**
	 * Appends one row per form, and a null or empty list adds nothing. Action buttons appear only
	 * when not compact and addLinkToClientColumn is set, and rowHighlighted chooses their
	 * background colour.
	 */
	public void addForms(FormsRequest request, List<FormsRequestForm> formsRequestForms, boolean rowHighlighted, int formLineHeight, boolean addLinkToClientColumn) {
		boolean firstRow = true;
		if (formsRequestForms != null && !formsRequestForms.isEmpty()) {
			for (FormsRequestForm formsRequestForm : formsRequestForms) {
				boolean hasActionButtons = (compact == false && addLinkToClientColumn);
				int formLineBtnCols = 0;
				if(hasActionButtons) {
					if (formsRequestForm.canView()) {
						formLineBtnCols++;
					}
					if(formsRequestForm.isStateProcessingRequired()) {
						if(request.getClientId() == null) {
							formLineBtnCols += 2;
						} else {
							formLineBtnCols++;
						}
					} else if (formsRequestForm.isCompleted()) {
						formLineBtnCols++;
					}
				}
				
				JLabel formLabel = new JLabel();
				formLabel.setFont(GuiConstants.plainFont);
				formLabel.setText(formsRequestForm.getTitle());
				formLabel.setIcon(OMSUtil.loadIcon(formsRequestForm.getIcon()));
				formLabel.setForeground(formsRequestForm.getForeground());
				
				// The label is fixed at its preferred size so MigLayout does not stretch it.
				String formLabelWidth = Double.toString(formLabel.getPreferredSize().getWidth());
				String formLabelHeight = Double.toString(formLabel.getPreferredSize().getHeight());
				// In full mode each row after the first starts on a new line; compact mode leaves
				// every label in a single row.
				if(compact || firstRow) {
					add(formLabel, "w " + formLabelWidth + ", h " + formLabelHeight);
				} else {
					add(formLabel, "newline, w " + formLabelWidth + ", h " + formLabelHeight);
				}									
				
				if (hasActionButtons) {
					if (formsRequestForm.canView()) {
						IconButton viewFormLabel = new IconButton(viewIcon, highlightColor);
						viewFormLabel.setBackground(rowHighlighted ? highlightColor : backgroundColor);
						viewFormLabel.setToolTipText(guiLabels.getString("VIEW_FORM_LABEL"));
						viewFormLabel.addActionListener(new ViewFormListener(this, formsRequestForm));
						add(viewFormLabel);
					}
					
					//still to be processed
					if (formsRequestForm.isStateProcessingRequired()) {
						// A form awaiting processing on a request with no client gets link,
						// create-client and quick-add buttons; with a client it gets only process.
						// Completed forms get archive instead.
						if (request.getClientId() == null) {
							IconButton linkToClientButton = new IconButton(linkToClientIcon, highlightColor);
							linkToClientButton.setBackground(rowHighlighted ? highlightColor : backgroundColor);
							linkToClientButton.setToolTipText(guiLabels.getString("LINK_TO_CLIENT_LABEL"));
							linkToClientButton.addActionListener(new LinkToClientListener(this, formsRequestForm));
							add(linkToClientButton);
							
							IconButton createClientButton = new IconButton(createClientIcon, highlightColor);
							createClientButton.setBackground(rowHighlighted ? highlightColor : backgroundColor);
							createClientButton.setToolTipText(guiLabels.getString("CREATE_CLIENT_LABEL"));
							createClientButton.addActionListener(new CreateClientListener(this, formsRequestForm));
							add(createClientButton);
							
							IconButton createQuickAddButton = new IconButton(createQuickAddIcon, highlightColor);
							createQuickAddButton.setBackground(rowHighlighted ? highlightColor : backgroundColor);
							createQuickAddButton.setToolTipText(guiLabels.getString("CREATE_QUICKADD_LABEL"));
							createQuickAddButton.addActionListener(new CreateQuickAddListener(this, formsRequestForm));
							add(createQuickAddButton);
						} else {
							IconButton processFormButton = new IconButton(processIcon, highlightColor);
							processFormButton.setBackground(rowHighlighted ? highlightColor : backgroundColor);
							processFormButton.setToolTipText(guiLabels.getString("PROCESS_FORM_LABEL"));
							processFormButton.addActionListener(new ProcessFormListener(this, formsRequestForm));
							add(processFormButton);
						}
					} else if (formsRequestForm.isCompleted()) {
						IconButton archiveFormButton = new IconButton(archiveIcon, highlightColor);
						archiveFormButton.setBackground(rowHighlighted ? highlightColor : backgroundColor);
						archiveFormButton.setToolTipText(guiLabels.getString("ARCHIVE_FORM_LABEL"));
						archiveFormButton.addActionListener(new ArchiveFormListener(this, formsRequestForm));
						add(archiveFormButton);
					}
				}
				
				if (compact == false) {
					// The badge is shown unless both the request and all its forms are completed;
					// e.g. a completed request with one pending form still shows badges on every
					// row.
					if (!request.isCompleted() || !request.isFormsRequestFormsCompleted()) {
						// Yellow for processing required, dark green for completed and light gray
						// otherwise; the text is the FORMS_REQUEST_FORM_STATE_ label for the
						// form's state, upper-cased.
						ColoredLabel statusLabel = new ColoredLabel(
							formsRequestForm.isStateProcessingRequired() ? GuiConstants.yellowBright : 
								(formsRequestForm.isCompleted() ? GuiConstants.greenDark : GuiConstants.lightGrayE), 
							guiLabels.getString("FORMS_REQUEST_FORM_STATE_" + formsRequestForm.getState()).toUpperCase());
						
						// Adds 20 by 10 of padding around the text, and gapleft push moves the
						// badge to the right edge of the row.
						String statusLabelWidth = Double.toString(statusLabel.getPreferredSize().getWidth() + 20);
						String statusLabelHeight = Double.toString(statusLabel.getPreferredSize().getHeight() + 10);						
						add(statusLabel, "gapleft push, right, w " + statusLabelWidth + ", h " + statusLabelHeight);					
					}
				}
				
				firstRow = false;
			}			
		}
	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {	
		// Creates changeSupport on demand, since this override may run before the constructor
		// body.
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		changeSupport.addPropertyChangeListener(listener);
	}
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}	
	
	/**
	 * With a null old value PropertyChangeSupport always notifies, so repeated clicks on the same
	 * form each fire an event. Nothing fires while changeSupport is unset.
	 */
	public void fireFormEvent(String eventName, Object oldValue, Object newValue) {
		if (changeSupport != null) {
			changeSupport.firePropertyChange(eventName, oldValue, newValue);
		}
	}
	
	public Color getBackgroundColor() {
		return backgroundColor;
	}
}
