/*
 * A Swing panel that stacks rows describing hearing aids in a MigLayout and reports edit requests
 * to property change listeners. The constructor loads labels, global settings and a date format
 * set to the clinic time zone. Each addAidRow call appends a model label with a notes icon and,
 * when a serial number exists, a serial label and optionally an edit button. Clicking that button
 * runs an EditAidListener, which calls firePropertyChanged with EDIT_AID_EVENT and the aid as the
 * new value.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.product.HearingAid;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.oms.gui.common.banner.IconButton;
import com.norvaza.oms.gui.common.renderer.SaleableRenderer;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class AidPanel extends JPanel{
    
    /**
     * Shared by all instances; a ClientAid's side picks one of them: 0 picks left, 1 picks right,
     * any other value picks center.
     */
    protected static ImageIcon leftIcon = new ImageIcon(SaleableRenderer.class.getResource("/l.png"));
    protected static ImageIcon rightIcon = new ImageIcon(SaleableRenderer.class.getResource("/r.png"));
    protected static ImageIcon centerIcon = new ImageIcon(SaleableRenderer.class.getResource("/o.png"));
    protected static final ImageIcon editIcon = OMSUtil.loadIcon("EDIT_MENU_ICON");
    public final static String EDIT_AID_EVENT = "editAidDetails";
    protected static Font dialogFont = new Font("Dialog", Font.PLAIN, 12);
    
    /**
     * Passed as Integer arguments to each ColoredLabel built for a serial number.
     */
    protected static int serialWidth = 7;
    protected static int serialHeight = 10;
    protected Color foreground, background, highlight;
    protected SimpleDateFormat dateFormat;
    protected GlobalSettings settings;
    protected PropertyChangeSupport changeSupport;
    protected ResourceBundle labels;
    protected boolean editable, showIcons, showNotes;
    
    /**
     * The editable flag adds an edit button only when a serial number exists and tooltips are
     * requested too.
     */
    public AidPanel(Color foreground, Color background, boolean showIcons, boolean showNotes, boolean editable) {

        this.foreground = foreground;
        this.background = background;
        this.showIcons = showIcons;
        this.showNotes = showNotes;
        this.editable = editable;
        
        labels = OMSUtil.getGuiLabels();
        settings = OMSUtil.getGlobalSettings();
        // The pattern comes from the labels bundle; the time zone is applied only when both the
        // settings and their clinic zone are non-null.
        dateFormat = new java.text.SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));
        if(settings != null && settings.getClinicTimeZone() != null)
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        
        // addPropertyChangeListener also creates the support on demand; the field has no
        // initializer, so a support it created earlier is kept here.
        if(changeSupport == null)
            changeSupport = new PropertyChangeSupport(this);
        // No insets, one column, and a zero-sized related gap between rows, so rows sit flush.
        this.setLayout(new MigLayout("insets 0", "[]", "[]rel*0[]"));

    }    
    
    /**
     * A null aid adds nothing; otherwise settings and the model found for the aid's model id are
     * used without null checks.
     */
    public void addAidRow(HearingAid aid, boolean isSelected, int rowIndex, boolean showTtips){
        
        if(aid != null) {
            
            HearingAidModel model = settings.getModel(aid.getModelID().getModelId());
            
            String title = "", modelstr = "";
            ImageIcon modelIcon = null;
            // For a ClientAid with its own description, manufacturer id 0 shows that description
            // alone, and any other id prefixes the manufacturer name to it.
            String description = model.getManufacturer().getName() + " " + model.getName();
            
            if(aid instanceof ClientAid) {
                ClientAid cAid = (ClientAid)aid;
                if(cAid.getDescription() != null){
                    description = model.getManufacturer().getId() == 0 ? 
                            cAid.getDescription() : model.getManufacturer().getName() + " " + cAid.getDescription();
                }
                switch(cAid.getSide()) {
                    case 0: // left
                        modelIcon = leftIcon;
                        break;
                    case 1: // right
                        modelIcon = rightIcon;
                        break;
                    default:  
                        modelIcon = centerIcon;
                        break;
                }
            }

            // Model label
            JLabel modelLabel = new JLabel();
            modelLabel.setText(description);
            modelLabel.setFont(GuiConstants.plainFont);
            // Only a ClientAid gets an icon, so other aids show text alone even with showIcons
            // set.
            if(showIcons && modelIcon != null){
                modelLabel.setIcon(modelIcon);
            }

            // Fixes the row height to the label's preferred height, passed as a decimal string
            // such as "16.0"; "split" lets the notes icon share this cell.
            String hStr = Double.toString(modelLabel.getPreferredSize().getHeight());
            this.add(modelLabel, "gaptop 5, gapleft 5, gapright 0, split, h " + hStr);
            
            JLabel editLabel = new JLabel();
            // The note icon appears only when notes are shown and non-empty; otherwise a blank
            // icon is set.
            editLabel.setIcon(showNotes && aid.getNotes() != null && 
                    !aid.getNotes().isEmpty() ? 
                    OMSUtil.loadIcon("CLAIMS_TRACKING_NOTE_ICON") :
                    OMSUtil.loadIcon("BLANK_ICON"));
            // blankIfNull lets a null note count as empty here, so no tooltip is set for it.
            if(showTtips && showNotes &&
                    OMSUtil.blankIfNull(aid.getNotes()).isEmpty() == false)
                editLabel.setToolTipText(OMSUtil.convertToHtml(aid.getNotes()));
            
            // "gapright push" pushes anything further right away, and "wrap" ends the model row.
            this.add(editLabel, "gapleft 5, gapright push, gaptop 6, wrap");
                
            // Without a serial number, no serial label and no edit button are added.
            if(aid.getSerialNumber() != null) {
                
                ColoredLabel serialLabel = new ColoredLabel(
                        GuiConstants.lightGrayOpaqueB,
                        aid.getSerialNumber(),
                        GuiConstants.plainFont,
                        Integer.valueOf(serialWidth), 
                        Integer.valueOf(serialHeight)
                );
                serialLabel.setFont(GuiConstants.plainFont);
                String wStr, h2Str;
                // Pads the preferred size: a 60 by 15 label gives width "80.0" and height "20.0".
                wStr = Double.toString(serialLabel.getPreferredSize().getWidth() + 20);
                h2Str = Double.toString(serialLabel.getPreferredSize().getHeight() + 5);
                
                this.add(serialLabel, "gapleft 25, gapright 0, w " + wStr + ", h " + h2Str);
                if(showTtips){
                    serialLabel.setToolTipText(aid.getSerialNumber());

                    if (editable == true) {
                        IconButton btnEdit = new IconButton(editIcon, background);
                        // A selected row gives the button the background color, an unselected row
                        // the foreground color.
                        btnEdit.setBackground(isSelected ? background : foreground);
                        btnEdit.setToolTipText(labels.getString("EDIT_MENU_ITEM"));
                        btnEdit.addActionListener(new EditAidListener(this, aid));
                        // Places the button in column 1 of row 0, spanning one column and two
                        // rows, beside the model and serial rows.
                        this.add(btnEdit, "cell 1 0 1 2");
                    }
                }
            }
        }
    }    
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener){
        if(changeSupport == null){
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener){
        changeSupport.removePropertyChangeListener(listener);
    }

    public Color getForegroundColor(){
        return foreground;
    }

    /**
     * With a null old value and a non-null aid the values never compare equal, so
     * PropertyChangeSupport delivers the edit event; nothing happens if no support exists.
     */
    public void firePropertyChanged(String property, Object oldValue, Object newValue){
        if(changeSupport != null){
            changeSupport.firePropertyChange(property, oldValue, newValue);
        }
    }
    
    
}
