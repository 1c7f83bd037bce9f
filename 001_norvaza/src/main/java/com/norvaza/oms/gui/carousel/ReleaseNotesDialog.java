/*
 * Builds a modal What's New dialog holding a release carousel of six titled items, each made from
 * a title label, a description label and an image icon. createItems must run before initLayout,
 * because the layout passes the filled list straight into the carousel panel. showDoNotShow is
 * forwarded so the panel can show or hide its do-not-show-again checkbox.
 */
package com.norvaza.oms.gui.carousel;

import com.norvaza.oms.common.LabelledIcon;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Frame;
import java.util.ArrayList;

import net.miginfocom.swing.MigLayout;

public class ReleaseNotesDialog extends OMSDialog {
    private final boolean showDoNotShow;
    private ArrayList<LabelledIcon> releaseItems;

	public ReleaseNotesDialog(Frame parent, boolean showDoNotShow) {
		// Modal, so once shown it blocks input to the parent frame until closed.
		super(parent, true);
        this.showDoNotShow = showDoNotShow;
        createItems();
        initLayout();
	}

    private void createItems() {
        // List order sets the carousel order and the number of dots; the first item is shown
        // first.
        releaseItems = new ArrayList<>();

        LabelledIcon item1 = new LabelledIcon(guiLabels.getString("RELEASE_ITEM_COLOR_CUSTOMIZATIONS_TITLE"),
                guiLabels.getString("RELEASE_ITEM_COLOR_CUSTOMIZATIONS_DESCRIPTION"),
                OMSClient.loadIcon("RELEASE_ITEM_COLOR_CUSTOMIZATIONS_IMAGE"));
        LabelledIcon item2 = new LabelledIcon(guiLabels.getString("RELEASE_ITEM_THEME_TITLE"),
                guiLabels.getString("RELEASE_ITEM_THEME_DESCRIPTION"),
                OMSClient.loadIcon("RELEASE_ITEM_THEME_IMAGE"));
        LabelledIcon item3 = new LabelledIcon(guiLabels.getString("RELEASE_ITEM_ONLINE_FORM_EMAIL_BODY_TITLE"),
                guiLabels.getString("RELEASE_ITEM_ONLINE_FORM_EMAIL_BODY_DESCRIPTION"),
                OMSClient.loadIcon("RELEASE_ITEM_ONLINE_FORM_EMAIL_BODY_IMAGE"));
        LabelledIcon item4 = new LabelledIcon(guiLabels.getString("RELEASE_ITEM_EVENT_TITLE_TITLE"),
                guiLabels.getString("RELEASE_ITEM_EVENT_TITLE_DESCRIPTION"),
                OMSClient.loadIcon("RELEASE_ITEM_EVENT_TITLE_IMAGE"));
        LabelledIcon item5 = new LabelledIcon(guiLabels.getString("RELEASE_ITEM_REPAIR_REASONS_TITLE"),
                guiLabels.getString("RELEASE_ITEM_REPAIR_REASONS_DESCRIPTION"),
                OMSClient.loadIcon("RELEASE_ITEM_REPAIR_REASONS_IMAGE"));
        LabelledIcon item6 = new LabelledIcon(guiLabels.getString("RELEASE_ITEM_THANKS_FOR_CHOOSING_BLUEPRINT_OMS_TITLE"),
                guiLabels.getString("RELEASE_ITEM_THANKS_FOR_CHOOSING_BLUEPRINT_OMS_DESCRIPTION"),
                OMSClient.loadIcon("RELEASE_ITEM_THANKS_FOR_CHOOSING_BLUEPRINT_OMS_IMAGE"));
        releaseItems.add(item1);
        releaseItems.add(item2);
        releaseItems.add(item3);
        releaseItems.add(item4);
        releaseItems.add(item5);
        releaseItems.add(item6);
    }

    private void initLayout() {
        setTitle(guiLabels.getString("RELEASE_WHATS_NEW_DIALOG_TITLE"));
        setLayout(new MigLayout("fill, insets 5", "[grow, fill]", "[grow, fill]"));
        add(new ReleaseCarouselPanel(releaseItems, showDoNotShow));
        // pack sizes the dialog from the carousel's preferred sizes, including its 500 by 350 text
        // panel.
        pack();
    }
}
