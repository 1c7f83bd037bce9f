/*
 * Renders a client hearing aid table cell as one line of text with an icon for the side the aid is
 * worn on. The constructor captures the global settings, the GUI labels and a date format set to
 * the clinic time zone. Each call to setValue first resets the background and icon, then builds
 * the text from the aid's description and the manufacturer and model looked up in the settings.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.product.HearingAidModel;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A renderer for showing client's hearing aid model name
 */

@SuppressWarnings("serial")
public class ClientAidModelNameRenderer extends DefaultTableCellRenderer
{
    protected static ImageIcon leftIcon;
    protected static ImageIcon rightIcon;
    protected static ImageIcon otherIcon;

    protected GlobalSettings gs;
    protected ResourceBundle guiLabels;
    protected SimpleDateFormat sdf;
    protected Color validColor;

    /**
     * Runs once when the class loads, so every instance shares the same three icons; the leading
     * slash makes each path absolute on the classpath.
     */
    static
    {
        leftIcon = new ImageIcon(SaleableNameRenderer.class.getResource("/l.png"));
        rightIcon = new ImageIcon(SaleableNameRenderer.class.getResource("/r.png"));
        otherIcon = new ImageIcon(SaleableNameRenderer.class.getResource("/o.png"));
    }

    /**
     * A null backgroundColor leaves validColor null.
     */
    public ClientAidModelNameRenderer(Color backgroundColor)
    {
        if (backgroundColor != null)
        {
            validColor = backgroundColor;
        }

        this.gs = OMSUtil.getGlobalSettings();
        this.guiLabels = OMSUtil.getGuiLabels();
        this.sdf = new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));

        // The format keeps the JVM default time zone unless both the settings and their clinic
        // time zone exist.
        if (gs != null && gs.getClinicTimeZone() != null)
            sdf.setTimeZone(gs.getClinicTimeZone());
    }

    @Override
    protected void setValue(Object value)
    {
        // The same component paints every cell, so the background and icon are reset on each call
        // to stop an earlier row's icon carrying over.
        setBackground(validColor);
        setIcon(null);

        String cellText = "";
        if (value != null)
        {
            ClientAid aid = ((ClientAid) value);

            HearingAidModel model = gs.getModel(aid.getModelID().getModelId());

            if (aid.getDescription() != null)
            {
                // A manufacturer id of 0 shows the description alone; otherwise the manufacturer
                // name comes first, as in "Acme BTE 312" for manufacturer Acme and description
                // "BTE 312".
                cellText = (model.getManufacturer().getId() == 0) ?
                            aid.getDescription() //UnknownMFR - just show description
                            : model.getManufacturer().getName() + " " + aid.getDescription();
            }
            else
            {
                cellText = model.getManufacturer().getName() + " " +
                        model.getName(); // No description - manufacturer + modelName/styleName
            }


            // Side: 0 = left, 1 = right, 3 = other
            if (aid.getSide() == 0)
            {
                // Any side other than 0, 1 or 3, such as 2, keeps the icon cleared at the top of
                // the method.
                setIcon(leftIcon);
            }
            else if (aid.getSide() == 1)
            {
                setIcon(rightIcon);
            }
            else if (aid.getSide() == 3)
            {
                setIcon(otherIcon);
            }
        }

        // A null value leaves the text empty.
        setText(cellText);
    }
}
