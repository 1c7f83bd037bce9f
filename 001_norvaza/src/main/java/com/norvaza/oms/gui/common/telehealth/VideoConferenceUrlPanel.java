/*
 * Wraps a labelled URL text field and keeps the panel's valid flag in step with its text and
 * required setting, recomputing it through markEdited on construction, on Enter, and whenever the
 * required setting changes; the inherited document listener is also attached to the field.
 */
package com.norvaza.oms.gui.common.telehealth;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class VideoConferenceUrlPanel extends OMSEntryPanel
{
    protected boolean urlRequired;

    protected JLabel label;
    protected JTextField urlField;


    public VideoConferenceUrlPanel()
    {
        super(new MigLayout("insets 0, fill", "[fill, grow]"));
        initComponents();
        urlField.getDocument().addDocumentListener(documentListener);
        // Sets the initial valid flag while urlRequired is still false.
        markEdited();
    }


    private void initComponents()
    {
        label = new JLabel();
        label.setText(labels.getString("VIDEOCONFERENCE_URL_LABEL") + ":");
        add(label, "wrap");

        urlField = new JTextField();
        urlField.addActionListener(new UrlPanelListener(this));
        add(urlField, "growx, wrap, height 24!");
    }


    public void setRequired(boolean required)
    {
        urlRequired = required;
        label.setText(labels.getString("VIDEOCONFERENCE_URL_LABEL") + ": " + (required ? "*" : ""));
        // The text is unchanged, but the required rule changed, so validity must be recomputed.
        markEdited();
    }


    public String getUrl()
    {
        return urlField.getText();
    }


    public void setUrl(String url)
    {
        urlField.setText(url);
    }


    @Override
    public void markEdited()
    {
        // Valid needs isValidURL to accept the text and, if a URL is required, non-empty text.
        setValid(OMSUtil.isValidURL(urlField.getText()) && (!urlRequired || (urlRequired && urlField.getText().length() > 0)));
    }
}
