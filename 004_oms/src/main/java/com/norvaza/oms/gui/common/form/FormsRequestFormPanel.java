/*
 * Builds a Swing panel that lists the forms of one forms request, with one label per form and, in
 * multi-line mode, a coloured state tag for each form. When the panel is used as an editor in
 * multi-line mode, each form also gets icon buttons chosen from its state and from whether the
 * request has a client id. Clicking a button fires a property change event named by one of the
 * public constants, with the clicked form as the new value. Callers construct the panel, register
 * listeners, then call setFormsRequest to fill it.
 */
package com.norvaza.oms.gui.common.form;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.banner.IconButton;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Custom panel with forms.
 * 
 */
public class FormsRequestFormPanel extends JPanel {

	/**
	 * Loaded once when the class loads and shared by every panel instance, so each button reuses
	 * the same icon object.
	 */
	private static final Icon FORMS_REQUEST_FORM_VIEW_ICON = OMSUtil.loadIcon("FORMS_REQUEST_FORM_VIEW_MONOCHROME_ICON");
	private static final Icon FORMS_REQUEST_FORM_LINK_TO_CLIENT_ICON = OMSUtil.loadIcon("FORMS_REQUEST_FORM_LINK_TO_CLIENT_MONOCHROME_ICON");
	private static final Icon FORMS_REQUEST_FORM_CREATE_CLIENT_ICON = OMSUtil.loadIcon("FORMS_REQUEST_FORM_CREATE_CLIENT_MONOCHROME_ICON");
	private static final Icon FORMS_REQUEST_FORM_CREATE_QUICKADD_ICON = OMSUtil.loadIcon("FORMS_REQUEST_FORM_CREATE_QUICKADD_MONOCHROME_ICON");
	private static final Icon FORMS_REQUEST_FORM_PROCESS_ICON = OMSUtil.loadIcon("FORMS_REQUEST_FORM_PROCESS_MONOCHROME_ICON");
	private static final Icon FORMS_REQUEST_FORM_ARCHIVE_ICON = OMSUtil.loadIcon("FORMS_REQUEST_FORM_ARCHIVE_MONOCHROME_ICON");
	
	/**
	 * Event names passed to listeners; a listener tells which button was pressed by comparing the
	 * event's property name with these constants.
	 */
	public static final String PROPERTY_CHANGE_VIEW_FORMS_REQUEST_FORM = "viewFormsRequestForm";
	public static final String PROPERTY_CHANGE_LINK_TO_CLIENT_FORMS_REQUEST_FORM = "linkToClientFormsRequestForm";
	public static final String PROPERTY_CHANGE_CREATE_CLIENT_FORMS_REQUEST_FORM = "createClientFormsRequestForm";
	public static final String PROPERTY_CHANGE_CREATE_QUICKADD_FORMS_REQUEST_FORM = "createQuickAddFormsRequestForm";
	public static final String PROPERTY_CHANGE_PROCESS_FORMS_REQUEST_FORM = "processFormsRequestForm";
	public static final String PROPERTY_CHANGE_ARCHIVE_FORMS_REQUEST_FORM = "archiveFormsRequestForm";
	
	protected ResourceBundle guiLabels;
	/**
	 * Chosen once in the constructor; it fixes both the layout constraints and whether tags and
	 * action buttons can appear.
	 */
	protected boolean singleLine;
	protected Color backgroundColor;
	protected Color selectionBackground;
	
	protected PropertyChangeSupport pcs;
	
	public FormsRequestFormPanel(ResourceBundle guiLabels, boolean singleLine, Color backgroundColor, Color selectionBackground) {
		this.guiLabels = guiLabels;
		this.singleLine = singleLine;
		this.backgroundColor = backgroundColor;
		this.selectionBackground = selectionBackground;
		// The overridden addPropertyChangeListener can run during JPanel's own construction,
		// before this body, and create pcs there; the null check keeps any listeners already
		// registered that way.
		if (this.pcs == null) {
			this.pcs = new PropertyChangeSupport(this);
		}
		if(singleLine) {
			// Single-line mode uses a grid with no newline, so every form label ends up in one
			// row; multi-line mode uses nogrid with fill so each form's row is laid out on its
			// own.
			setLayout(new MigLayout("insets 5"));
		} else {
			setLayout(new MigLayout("insets 5, fill, nogrid"));
		}
	}
	
	public void setFormsRequest(FormsRequest formsRequest, List<FormsRequestForm> forms, final boolean isSelected, int row, boolean isEditor) {
		int index = 0;
		if(forms != null && !forms.isEmpty()) {
			Iterator iter = forms.iterator();
			while(iter.hasNext()) {
				// Declared final so the anonymous button listeners below can capture the form they
				// belong to.
				final FormsRequestForm form = (FormsRequestForm)iter.next();
				
				// Count action icons if editor
				boolean enableActionIcons = (!singleLine && isEditor);
				int actionIconCount = 0;
				if(enableActionIcons) {
					if(form.canView()) {
						actionIconCount++;
					}
					if(form.isStateProcessingRequired()) {
						if(formsRequest.getClientId() == null) {
							actionIconCount += 2;
						} else {
							actionIconCount += 1;
						}
					} else if(form.isCompleted()) {
						actionIconCount += 1;
					}
				}
				
				// Add form label
				JLabel formLabel = new JLabel();
				formLabel.setFont(UIConstants.DEFAULT_FONT);
				formLabel.setText(form.getTitle());
				formLabel.setIcon(OMSUtil.loadIcon(form.getIcon()));
				formLabel.setForeground(form.getForeground());
				// The label is fixed to its preferred size; a label 120 by 16 pixels yields the
				// constraint "w 120.0, h 16.0".
				String width = Double.toString(formLabel.getPreferredSize().getWidth());
				String height = Double.toString(formLabel.getPreferredSize().getHeight());
				// In multi-line mode only the first form shares the first row; each later form
				// starts with newline, so two forms give two rows.
				if(singleLine || index == 0) {
					add(formLabel, "w " + width + ", h " + height);
				} else {
					add(formLabel, "newline, w " + width + ", h " + height);
				}
				
				// Add icon buttons if editor
				if(enableActionIcons) {
					// Action buttons are added right after the form's label, so they sit on the
					// same row as that form.
					if(form.canView()) {
						IconButton viewFormIconButton = new IconButton(FORMS_REQUEST_FORM_VIEW_ICON, selectionBackground);
						// Matching the row's selection colour keeps the button background
						// consistent with a highlighted row.
						viewFormIconButton.setBackground(isSelected ? selectionBackground : backgroundColor);
						viewFormIconButton.setToolTipText(guiLabels.getString("VIEW_FORM_LABEL"));
						viewFormIconButton.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent evt) {
								// Old value is null, so PropertyChangeSupport fires on every
								// click, even when the same form is clicked again.
								notifyObservers(PROPERTY_CHANGE_VIEW_FORMS_REQUEST_FORM, null, form);
							}
						});
						add(viewFormIconButton);
					}
					// A form that needs processing gets three buttons (link, create client, quick
					// add) while the request has no client id, and one process button once it has
					// one; a completed form instead gets an archive button.
					if(form.isStateProcessingRequired() ) {
						if(formsRequest.getClientId() == null) {
							IconButton linkToClientIconButton = new IconButton(FORMS_REQUEST_FORM_LINK_TO_CLIENT_ICON, selectionBackground);
							linkToClientIconButton.setBackground(isSelected ? selectionBackground : backgroundColor);
							linkToClientIconButton.setToolTipText(guiLabels.getString("LINK_TO_CLIENT_LABEL"));
							linkToClientIconButton.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent evt) {
									notifyObservers(PROPERTY_CHANGE_LINK_TO_CLIENT_FORMS_REQUEST_FORM, null, form);
								}
							});
							add(linkToClientIconButton);
							IconButton createClientIconButton = new IconButton(FORMS_REQUEST_FORM_CREATE_CLIENT_ICON, selectionBackground);
							createClientIconButton.setBackground(isSelected ? selectionBackground : backgroundColor);
							createClientIconButton.setToolTipText(guiLabels.getString("CREATE_CLIENT_LABEL"));
							createClientIconButton.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent evt) {
									notifyObservers(PROPERTY_CHANGE_CREATE_CLIENT_FORMS_REQUEST_FORM, null, form);
								}
							});
							add(createClientIconButton);
							IconButton createQuickAddIconButton = new IconButton(FORMS_REQUEST_FORM_CREATE_QUICKADD_ICON, selectionBackground);
							createQuickAddIconButton.setBackground(isSelected ? selectionBackground : backgroundColor);
							createQuickAddIconButton.setToolTipText(guiLabels.getString("CREATE_QUICKADD_LABEL"));
							createQuickAddIconButton.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent evt) {
									notifyObservers(PROPERTY_CHANGE_CREATE_QUICKADD_FORMS_REQUEST_FORM, null, form);
								}
							});
							add(createQuickAddIconButton);
						} else {
							IconButton processFormIconButton = new IconButton(FORMS_REQUEST_FORM_PROCESS_ICON, selectionBackground);
							processFormIconButton.setBackground(isSelected ? selectionBackground : backgroundColor);
							processFormIconButton.setToolTipText(guiLabels.getString("PROCESS_FORM_LABEL"));
							processFormIconButton.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent evt) {
									notifyObservers(PROPERTY_CHANGE_PROCESS_FORMS_REQUEST_FORM, null, form);
								}
							});
							add(processFormIconButton);
						}
					} else if(form.isCompleted()) {
						IconButton archiveFormIconButton = new IconButton(FORMS_REQUEST_FORM_ARCHIVE_ICON, selectionBackground);
						archiveFormIconButton.setBackground(isSelected ? selectionBackground : backgroundColor);
						archiveFormIconButton.setToolTipText(guiLabels.getString("ARCHIVE_FORM_LABEL"));
						archiveFormIconButton.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent evt) {
								notifyObservers(PROPERTY_CHANGE_ARCHIVE_FORMS_REQUEST_FORM, null, form);
							}
						});
						add(archiveFormIconButton);
					}
				}
				
				// Add tag label if not single line
				if(!singleLine && (!formsRequest.isCompleted() || !formsRequest.isFormsRequestFormsCompleted())) {
					// Colour is chosen by priority: processing required first, then completed,
					// otherwise incomplete. The text comes from the bundle key
					// "FORMS_REQUEST_FORM_STATE_" plus the form's state, upper-cased, and
					// ResourceBundle.getString throws MissingResourceException if that key is
					// absent.
					PlainTagLabel formStatusLabel = new PlainTagLabel(form.isStateProcessingRequired() ? UIConstants.FORMS_REQUESTS_FORM_PROCESSING_REQUIRED_COLOR : (form.isCompleted() ? UIConstants.FORMS_REQUESTS_FORM_COMPLETED_COLOR : UIConstants.FORMS_REQUESTS_FORM_INCOMPLETE_COLOR), guiLabels.getString("FORMS_REQUEST_FORM_STATE_" + form.getState()).toUpperCase());
					// Adds 20 pixels of width and 10 of height around the tag's text; a 60 by 14
					// tag becomes "w 80.0, h 24.0".
					width = Double.toString(formStatusLabel.getPreferredSize().getWidth() + 20);
					height = Double.toString(formStatusLabel.getPreferredSize().getHeight() + 10);
					// gapleft push takes up the free space to the left, so the tag sits at the
					// right edge of the form's row.
					add(formStatusLabel, "gapleft push, right, w " + width + ", h " + height);
				}
				
				index++;
			}
		}
	}
	
	/**
	 * Creates pcs lazily because this method can run during superclass construction, before the
	 * constructor body has set the field.
	 */
	@Override
    public void addPropertyChangeListener(PropertyChangeListener p) {
		if (pcs == null) {
			pcs = new PropertyChangeSupport(this);
		}
		pcs.addPropertyChangeListener(p);
	}
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener p) {
        pcs.removePropertyChangeListener(p);
    }
	
	/**
	 * Used by every action button; does nothing if pcs was never created.
	 */
	public void notifyObservers(String propertyName, Object oldValue, Object newValue) {
		if(pcs != null) {
			pcs.firePropertyChange(propertyName, oldValue, newValue);
		}
	}
	
	/**
	 * Returns the unselected background colour given to the constructor.
	 */
	public Color getBackgroundColor() {
		return backgroundColor;
	}
}
