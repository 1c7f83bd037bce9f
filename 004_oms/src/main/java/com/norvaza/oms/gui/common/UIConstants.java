package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * This interface defines UI constants for use by widgets etc.
 */

public interface UIConstants
{
    /**
     * The default font to use for labels and any other UI text.
     */

    final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

    /**
     * The default bold font to use for labels and any other UI text.
     */
    final Font BOLD_FONT = new Font("Dialog", Font.BOLD, 12);

    /**
     * The default large font to use for labels and any other UI text.
     */
    final Font LARGE_FONT = new Font("Dialog", Font.BOLD, 18);

    /**
     * The medium font to use for labels and other UI text.
     */
    final Font MEDIUM_FONT = new Font("Dialog", Font.BOLD, 16);
    
    /**
     * The font for a document title.
     */
    final Font DOCUMENT_TITLE_FONT = new Font("Dialog", Font.BOLD, 14);

    /**
     * The default italic bold font to use for labels and any other UI text.
     */

    final Font ITALIC_BOLD_FONT = new Font("Dialog", Font.BOLD + Font.ITALIC, 12);

    /**
     * The default font to use for toolbar buttons.
     */

    final Font TOOLBAR_BUTTON_FONT = new Font("Arial", Font.BOLD, 16);

    /**
     * The default font to use for toolbar buttons.
     */
    final Font TOOLBAR_BUTTON_DIALOG_FONT = new Font("Dialog", Font.BOLD, 16);

    /**
     * The default font to use for labels on toolbar notification panels.
     */
    final Font NOTIFICATION_LABEL_FONT = new Font("Arial", Font.BOLD, 12);
    
    /**
     * The font for the "More than 65,535 rows" message on tables with more than 65,535 rows.
     */
    final Font XLS_LIMIT_MESSAGE_FONT = new Font(Font.DIALOG, Font.PLAIN, 11);

    /**
     * The default border for padding list cells.
     */

    final Border LEFT_PADDED_LIST_CELL_BORDER = BorderFactory.createEmptyBorder(1, 3, 1, 1);

    /**
     * The default border for padding table cells horizontally.
     */

    final Border HORIZONTAL_PADDED_TABLE_CELL_BORDER = BorderFactory.createEmptyBorder(1, 3, 1, 3);

    /**
     * The default border for packet banners.
     */

    final CompoundBorder BANNER_BORDER = new CompoundBorder(BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(0, 10, 10, 10));

    /**
     * The default border for packet banners with no border.
     */

    final CompoundBorder BANNER_BORDER_NO_BORDER = new CompoundBorder(null,
            BorderFactory.createEmptyBorder(0, 10, 10, 10));

    /**
     * The default border for partial packet banners with no border nor insets.
     */

    final CompoundBorder BANNER_BORDER_NO_BORDER_OR_INSETS = new CompoundBorder(null,
            BorderFactory.createEmptyBorder(0, 0, 0, 0));

    /**
     * The normal text component margins (used by text areas & document panes).
     */

    final Insets TEXT_AREA_MARGIN = new Insets(3, 3, 3, 3);

    /**
     * The normal text component margins (used by text fields in a SyntheticaBlueMoonLookAndFeel).
     */

    final Insets TEXT_FIELD_MARGIN = new Insets(2, 4, 2, 4);

    /**
     * The default padding for content in dialogs.
     */

    final Insets DEFAULT_DIALOG_INSETS = new Insets(10, 10, 0, 10);

    /**
     * Dialog insets for inner child panels where a dialog's horizontal padding has already been accounted for in the
     * parent panel.
     */

    final Insets DIALOG_NO_HORIZONTAL_BORDER_INSETS = new Insets(10, 0, 0, 0);

    /**
     * The default text field height.
     */

    final int TEXT_FIELD_HEIGHT = 24;

    /**
     * The default text field width (used by less-used Non-State dependant panels like Packet elements. This is not the
     * default panel width for other state dependent panels).
     */

    final int TEXT_FIELD_WIDTH = 200;

    /**
     * Text form of SEARCH_FIELD_WIDTH (300), and it must be changed together with it. The leading
     * space lets it follow a keyword directly, so "width" + this gives "width 300!". The trailing
     * "!" follows the same form as "width 20!" in TABLE_ROW_BUTTON_LAYOUT_CONSTRAINTS.
     */
    final String SEARCH_TEXT_FIELD_WIDTH_STR = " 300!";
    
    /**
     * The default text field height string that can be prepended onto a format string.
     */

    final String TEXT_FIELD_HEIGHT_STR = " 24!";

    /**
     * The default text field width string that can be prepended onto a format string.
     */

    final String TEXT_FIELD_WIDTH_STR = " 300!";

    /**
     * The old default text field height.
     */

    final int OLD_TEXT_FIELD_HEIGHT = 20;

    /**
     * The old default text field height string that can be prepended onto a format string.
     */

    final String OLD_TEXT_FIELD_HEIGHT_STR = " 20!";

    /**
     * The default combo box height.
     */

    final String COMBO_BOX_HEIGHT_STR = " 24!";

    /**
     * The default combo box width.
     */

    final String COMBO_BOX_WIDTH_STR = " 200!";

    /**
     * The default label height.
     */

    final int LABEL_HEIGHT = 24;

    /**
     * Text form of LABEL_HEIGHT (24), with a leading space and trailing "!" so it can be
     * concatenated after a keyword. Keep the two values equal.
     */
    final String LABEL_HEIGHT_STR = " 24!";

    /**
     * The default label width.
     */

    final int LABEL_WIDTH = 200;

    /**
     * Same " N!" form as the other strings, but it holds 85 and is not derived from LABEL_WIDTH
     * (200). Changing either one leaves the other as it is.
     */
    final String LABEL_WIDTH_STR = " 85!";

    /**
     * The default width for an editor pane.
     */
    final int EDITOR_PANE_WIDTH = 300;

    /**
     * The default editor pane height string.
     */
    final String EDITOR_PANE_HEIGHT_STR = " 48!";

    /**
     * The standard width for search fields
     */
    final int SEARCH_FIELD_WIDTH = 300;

    /**
     * The standard height for search fields
     */
    final int SEARCH_FIELD_HEIGHT = 25;

    /**
     * The default button height.
     */

    final int GENERIC_BUTTON_HEIGHT = 32;

    /**
     * The default button width for add buttons.
     */
    final int ADD_BUTTON_WIDTH = 85;

    /**
     * The default button width for delete buttons.
     */
    final int DELETE_BUTTON_WIDTH = 110;

    /**
     * The default icon text gap to separate a buttons icon and text.
     */
    final int DEFAULT_ICON_TEXT_GAP = 5;

    /**
     * The layout constraints for buttons placed in table rows.
     */
    final String TABLE_ROW_BUTTON_LAYOUT_CONSTRAINTS = "left, width 20!, height 20!, gapbefore rel, gapafter unrel";

    /**
     * The color used to indicate an OK state.
     */

    final Color OK_COLOR = new Color(32, 169, 15, 160);

    /**
     * The color used to indicate a problem.
     */

    final Color PROBLEM_COLOR = new Color(205, 62, 0, 160);

    /**
     * The default button color.
     */

    final Color DEFAULT_BUTTON_COLOR = new Color(96, 96, 96, 212);

    /**
     * The color to use to warn the user about something.
     */
    final Color WARNING_COLOR = new Color(255, 225, 48, 196);

    /**
     * The default button highlight color.
     */

    final Color BUTTON_HIGHLIGHT_COLOR = new Color(1f, 1f, 1f, 0.75f);
    
    /**
     * The background color for toolbar button panels and the link JWidget.
     */
    final Color TOOLBAR_BACKGROUND_COLOR = new Color(217, 223, 235);

    /**
     * The toolbar background color for dark mode.
     */
    final Color TOOLBAR_DARK_BACKGROUND_COLOR = new Color(58, 58, 58);

    /**
     * The toolbar rollover color for dark mode.
     */
    final Color TOOLBAR_ROLLOVER_DARK_BACKGROUND_COLOR = new Color(29, 29, 29);

    /**
     * The toolbar rollover color for light mode.
     */
    final Color TOOLBAR_ROLLOVER_LIGHT_BACKGROUND_COLOR = Color.LIGHT_GRAY;

    /**
     * The text color for enabled toolbar buttons.
     */

    final Color TOOLBAR_ENABLED_TEXT_COLOR = Color.LIGHT_GRAY;

    /**
     * The text color for enabled toolbar buttons in light mode.
     */

    final Color TOOLBAR_ENABLED_LIGHT_MODE_TEXT_COLOR = Color.BLACK;

    /**
     * The text color for disabled toolbar buttons.
     */

    final Color TOOLBAR_DISABLED_TEXT_COLOR = Color.LIGHT_GRAY;

    /**
     * The text color for labels on toolbar notification panels.
     */

    final Color TOOLBAR_NOTIFICATION_LABEL_COLOR = Color.WHITE;

    /**
     * The background color for labels on toolbar notification panels.
     */

    final Color TOOLBAR_NOTIFICATION_LABEL_BACKGROUND_COLOR = new Color(205, 62, 0, 192);

    /**
     * The default foreground color for inactive/empty labels.
     */

    final Color NOT_ACTIVE_COLOR = Color.LIGHT_GRAY;

    /**
     * The default foreground color for active (non-empty labels).
     */

    final Color ACTIVE_COLOR = Color.BLACK;

    /**
     * The default foreground color for title labels in the Master panel.
     */

    final Color TITLE_FOREGROUND_COLOR = Color.WHITE;

    /**
     * The default color for panels on the Blueprint banner.
     */

    final Color BLUEPRINT_BANNER_PANEL_COLOR = Color.WHITE;

    /**
     * The color to use for inactive text.
     */

    final Color INACTIVE_TEXT_COLOR = Color.GRAY;

    /**
     * The default background color for combo boxes.
     */

    final Color DEFAULT_COMBO_BOX_BACKGROUND_COLOR = new Color(210, 210, 210, 255);

    /**
     * The color used to indicate the provider is on their way.
     */

    final Color ON_MY_WAY_COLOR = new Color(32, 169, 15, 128);

    /**
     * The color used to indicate the provider is late.
     */

    final Color LATE_COLOR = new Color(205, 62, 0, 128);

    /**
     * The color used to indicate the provider needs 5 minutes.
     */

    final Color NEED_5_MIN_COLOR = new Color(255, 225, 48, 160);

    /**
     * The color to use for right audiology.
     */
    final Color RIGHT_AUDIOLOGY_COLOR = new Color(255, 153, 153);

    /**
     * The color to use for left audiology.
     */
    final Color LEFT_AUDIOLOGY_COLOR = new Color(204, 204, 255);

    /**
     * The color to render the left side of the gradient on the Client Summary client header panel. Render as a very
     * slightly transparent black.
     */
    final Color CLIENT_SUMMARY_HEADER_PANEL_START_COLOR = new Color(0f, 0f, 0f, 0.55f);

    /**
     * The color to render the right side of the gradient on the Client Summary client header panel. Render as a very
     * slightly transparent black.
     */
    final Color CLIENT_SUMMARY_HEADER_PANEL_END_COLOR = new Color(0f, 0f, 0f, 0.75f);

    /**
     * The color to use for insurer tags in the client header.
     */
    final Color INSURER_TAG_COLOR = new Color(32, 169, 15, 160);

    /**
     * The color to use for client group tags in the client header.
     */
    final Color CLIENT_GROUP_TAG_COLOR = new Color(94, 139, 255, 160);

    /**
     * Alpha 128 of 255 makes the tag about half transparent, in the 128 to 160 alpha range of the
     * other client header tags.
     */
    final Color REFERRER_TAG_COLOR = new Color(219, 224, 33, 128);

    /**
     * Same red, green, blue and alpha as LATE_COLOR, but a separate instance, so changing one
     * leaves the other as it is.
     */
    final Color PATIENT_TYPE_TAG_COLOR = new Color(205, 62, 0, 128);

    /**
     * The color to use for client notes.
     */
    final Color CLIENT_NOTE_COLOR = new Color(255, 255, 102, 128);

    /**
     * The color to use for the client age tag.
     */
    final Color CLIENT_AGE_COLOR = CLIENT_GROUP_TAG_COLOR;

    /**
     * The color to use for the client language tag.
     */
    final Color CLIENT_LANGUAGE_COLOR = CLIENT_GROUP_TAG_COLOR;

    /**
     * The color to use for the client location/provider tag.
     */
    final Color CLIENT_LOCATION_PROVIDER_COLOR = CLIENT_GROUP_TAG_COLOR;

    /**
     * The color to use for the client summary phone button.
     */
    final Color CLIENT_SUMMARY_PHONE_COLOR = OK_COLOR;

    /**
     * The color to use for the client summary ID tag.
     */
    final Color CLIENT_SUMMARY_ID_COLOR = new Color(1f, 1f, 1f, 0.9f);
    
    /**
     * The color to use for the client summary header text. 
     */
    final Color CLIENT_SUMMARY_HEADER_TEXT_COLOR = Color.WHITE;
    
    /**
     * The color to use for the client summary header ID text.
     */
    final Color CLIENT_SUMMARY_HEADER_ID_TEXT_COLOR = Color.BLACK;
    
    /**
     * The color to use for the client summary revenue group text.
     */
    final Color CLIENT_SUMMARY_REVENUE_GROUP_TEXT_COLOR = new Color(96, 96, 96, 212);
    
    /**
     * The color to use for a serial number.
     */
    final Color SERIAL_NUMBER_TAG_COLOR = new Color(210, 210, 210, 255);

    /**
     * The default color to use for the Client Summary tab banners.
     */
    final Color DEFAULT_BANNER_COLOR = Color.WHITE;

    /**
     * The default color for an event type remix.calendar.type.general.
     */
    final Color EVENT_TYPE_GENERAL_COLOR = new Color(64, 108, 192, 255);

    /**
     * The default color for an unknown event type.
     */
    final Color EVENT_TYPE_DEFAULT_COLOR = new Color(192, 192, 192, 255);

    /**
     * The default color for an event type remix.calendar.type.busy.
     */
    final Color EVENT_TYPE_BUSY_COLOR = new Color(96, 96, 96, 255);

    /**
     * The default color for an event type remix.calendar.type.salesOpportunity.
     */
    final Color EVENT_TYPE_SALES_OPP_COLOR = new Color(32, 128, 32, 255);

    /**
     * Same channel values as EVENT_TYPE_BUSY_COLOR, but a separate instance. The two compare equal
     * but do not change together.
     */
    final Color USER_HAS_CALENDAR_COLOR = new Color(96, 96, 96, 255);

    /**
     * Same channel values as EVENT_TYPE_SALES_OPP_COLOR, held as a separate instance.
     */
    final Color USER_DOUBLE_BOOKING_COLOR = new Color(32, 128, 32, 255);

    /**
     * Same values as USER_DOUBLE_BOOKING_COLOR and EVENT_TYPE_SALES_OPP_COLOR. Each is edited
     * independently.
     */
    final Color USER_DOUBLE_BOOKING_AVAILABILITY_COLOR = new Color(32, 128, 32, 255);

    /**
     * Same channel values as EVENT_TYPE_GENERAL_COLOR, held as a separate instance.
     */
    final Color USER_ONLINE_BOOKING_COLOR = new Color(64, 108, 192, 255);

    /**
     * Same channel values as EVENT_TYPE_SALES_OPP_COLOR, held as a separate instance.
     */
    final Color TRIP_AVAILABILITY_COLOR = new Color(32, 128, 32, 255);

    /**
     * Same channel values as EVENT_TYPE_GENERAL_COLOR and USER_ONLINE_BOOKING_COLOR. Each is
     * edited independently.
     */
    final Color TRIP_ONLINE_BOOKING_COLOR = new Color(64, 108, 192, 255);

    /**
     * The default color to use for documents categorized as belonging to 'Client' or 'Audiology'.
     */
    final Color DOCUMENT_CATEGORY_CLIENT_AUDIOLOGY_COLOR = new Color(64, 108, 192, 255);
    
    /**
     * The color to use for notifications.
     */
    final Color NOTIFICATION_COLOR = Color.WHITE;
        
    /**
     * The default color to use for the online booking wizard banner.
     */
    final Color ONLINE_BOOKING_WIZARD_BANNER_COLOR = Color.WHITE;

    /**
     * The default color to use for the online booking configuration banner.
     */
    final Color ONLINE_BOOKING_CONFIGURATION_BANNER_COLOR = Color.WHITE;

    /**
     * The default color for an accounting template configuration remix.accounting.templates.wizard.color.default.
     */
    final Color ACCOUNTING_TEMPLATE_DEFUALT_COLOR = new Color(64, 108, 192, 255);

    /**
     * The default background color to use when uploading a user signature.
     */
    final Color USER_SIGNATURE_UPLOAD_SIGNATURE_BACKGROUND_COLOR = new Color(96, 96, 96, 230);
        
    /**
     * Opaque (alpha 255) and shared as the same instance by
     * NAVIGATION_BUTTON_UNSELECTED_TEXT_COLOR below. This declaration must stay above that use,
     * because a field initializer may not name a later field by its simple name.
     */
    final Color NAVIGATION_PANEL_COLOR = new Color(96, 96, 96);
    
    /**
     * The default color to use for the button in the header bar on the registration panels.
     */
    final Color NAVIGATION_BUTTON_BASE_COLOR = new Color(204, 204, 204);
    
    /**
     * The color to use for the text on the header bar for unselected buttons on the cash register panels.
     */
    final Color NAVIGATION_BUTTON_UNSELECTED_TEXT_COLOR = NAVIGATION_PANEL_COLOR;
    
    /**
     * The color to use for the text on the header bar for the selected button on the cash register panels.
     */
    final Color NAVIGATION_BUTTON_SELECTED_TEXT_COLOR = Color.WHITE;

    /**
     * The color to use for permanent forms and requests.
     */
    final Color FORMS_REQUESTS_PERMANENT_COLOR = new Color(96, 96, 96, 255);

    /**
     * The color to use for a form/request when sent.
     */
    final Color FORMS_REQUESTS_LAST_SENT_COLOR = new Color(64, 108, 192, 255);

    /**
     * The color to use for a form/request when incomplete.
     */
    final Color FORMS_REQUESTS_FORM_INCOMPLETE_COLOR = new Color(192, 192, 192, 255);

    /**
     * The color to use for a form/request that requires processing.
     */
    final Color FORMS_REQUESTS_FORM_PROCESSING_REQUIRED_COLOR = new Color(255, 230, 48, 255);

    /**
     * The color to use for a completed form/request.
     */
    final Color FORMS_REQUESTS_FORM_COMPLETED_COLOR = new Color(32, 128, 32, 255);

    /**
     * The color to use for a striping on checklist renderers.
     */
    final Color CHECKLIST_RENDERER_STRIPE_COLOR = new Color(232, 232, 232);
    /**
     * The color to use for client marked as do not text or email
     */
    final Color DO_NOT_TEXT_OR_EMAIL_COLOR = new Color(192, 16, 16, 255);
    /**
     * The color to use for an invalid object.
     */
    final Color INVALID_OBJECT_COLOR = new Color(192, 16, 16, 255);

    /**
     * The color to use for a valid object.
     */
    final Color VALID_OBJECT_COLOR = new Color(64, 108, 192, 255);

    /**
     * The color to use for the Provider NPI/Tax Number panel header in the Prepare Claim Dialog.
     */
    final Color PREPARE_CLAIM_PROVIDER_NPI_TAX_NUMBER_COLOR = new Color(96, 96, 96, 255);

    /**
     * The HTML color that represents the Blue color in RGB.
     */
    final Color HTML_COLOR_BLUE = new Color(51, 51, 255);   // #3333FF
    /**
     * The HTML color that represents the Red color in RGB.
     */
    final Color HTML_COLOR_RED = new Color(204, 0, 0);      // #CC0000
    /**
     * The HTML color that represents the Green color in RGB.
     */
    final Color HTML_COLOR_GREEN = new Color(102,153,0);    // #669900
    
    /**
     * The small style label horizontal padding.
     */
    final int STYLED_LABEL_SMALL_HORIZONTAL_PADDING = 15;

    /**
     * The small style label vertical padding.
     */
    final int STYLED_LABEL_SMALL_VERTICAL_PADDING = 8;

    /**
     * The corner radius to use for indicators (notification, needs action).
     */
    final int INDICATOR_CORNER_RADIUS = 10;

    /**
     * The corner radius to use for toolbar notification borders.
     */
    final int TOOLBAR_NOTIFICATION_CORNER_RADIUS = 10;

    /**
    * The border width to use for the edges of toolbar notification borders. Zero for no border.
    */
    final float TOOLBAR_NOTIFICATION_BORDER_WIDTH = 0;

    /**
     * The size of border glow to use for toolbar notification borders. Zero for no glow.
     */
    final int TOOLBAR_NOTIFICATION_GLOW_SIZE = 2;

    /**
     * The default icon/text gap for toolbar button panel buttons.
     */
    final int TOOLBAR_BUTTON_ICON_TEXT_GAP = 12;

    /**
     * The default component padding.
     */
    final int DEFAULT_COMPONENT_PADDING = 10;

    /**
     * Text form of DEFAULT_COMPONENT_PADDING (10). Keep the two in step.
     */
    final String DEFAULT_COMPONENT_PADDING_STR = " 10!";

    /**
     * The default vertical padding for the packet panels.
     */
    final int PANEL_VERTICAL_PADDING = 10;

    /**
     * The default vertical padding for the packet panels as a String.
     */
    final String PANEL_VERTICAL_PADDING_STR = " 10!";

    /**
     * The default padding width for the cell renderer label.
     */
    final int RENDERER_LABEL_PADDING = 20;

    /**
     * The default padding width for the cell renderer label as a String.
     */
    final String RENDERER_LABEL_PADDING_STR = " 20!";

    /**
     * A count of rows, not a pixel size like most values here.
     */
    final int COMBO_BOX_DEFAULT_MAXIMUM_ROWS = 16;

    /**
     * Character columns, not pixels, so the width in pixels depends on the font. JTextArea's
     * constructor takes rows before columns.
     */
    final int TEXT_AREA_COLUMNS = 20;

    /**
     * A count of text lines, not pixels.
     */
    final int TEXT_AREA_ROWS = 3;
    
    /**
     * The color to show if the recall needs action.
     */
    final Color RECALL_ACTION_NEEDED_COLOR = Color.RED;

    /**
     * The color to show if the recall has been cancelled or is completed.
     */
    final Color RECALL_CANCELLED_COMPLETED_COLOR = Color.LIGHT_GRAY;
    
    /**
     * The background color of the taskpane title container
     */
    final Color TASKPANE_TITLE_BACKGROUND_COLOR = new Color(204, 204, 255);
    
    /**
     * The foreground color of the taskpane title
     */
    final Color TASKPANE_TITLE_FOREGROUND_COLOR = Color.BLACK;
    
    /**
     * The color to change the background of the taskpane title label to when the mouse hovers over it.
     */
    final Color TASKPANE_TITLE_OVER_COLOR = Color.GRAY;
    
    /**
     * The default JMenuItem height.
     */
    final int JMENUITEM_HEIGHT = 21;
    
    /**
     * The row height to display the image panel icon.
     */
    final int ROW_HEIGHT_TO_DISPLAY_IMAGE_ICON = 60;
    
    /**
     * Has no int counterpart. It is 34, which is two more than GENERIC_BUTTON_HEIGHT (32), so the
     * two are not interchangeable.
     */
    final String STANDARD_BUTTON_HEIGHT_STR = " 34!";
    
    /**
     * Width and height are both 200, so the crop is square.
     */
    final int CLIENT_AND_USER_PHOTO_CROP_WIDTH = 200;
    final int CLIENT_AND_USER_PHOTO_CROP_HEIGHT = 200;
    final int PHOTO_CROP_START_POSITION = 250;
    
    final int PHOTO_MAX_SCALE_IMAGE_WIDTH_HEIGHT = 600;
    
    /**
     * Unlike the other _STR constants, these have no leading space and no trailing "!".
     * Concatenating them directly after a keyword gives "width330", so callers must add their own
     * separator. They must match the int forms declared just below.
     */
    final String INSURANCE_CARD_PHOTO_CROP_WIDTH_STR = "330";
    final String INSURANCE_CARD_PHOTO_CROP_HEIGHT_STR = "200";

    /**
     * The crop is 330 by 200, a width to height ratio of 1.65. It must equal the string forms
     * above.
     */
    final int INSURANCE_CARD_PHOTO_CROP_WIDTH = 330;
    final int INSURANCE_CARD_PHOTO_CROP_HEIGHT = 200;
    
    /**
     * Height is declared before width here. An 85 by 50 icon has a ratio of 1.7, close to but not
     * equal to the 1.65 of the 330 by 200 card crop. Filling this icon exactly therefore stretches
     * or trims the crop slightly.
     */
    final int INSURANCE_CARD_ICON_HEIGHT = 50;
    final int INSURANCE_CARD_ICON_WIDTH = 85;
    
    /**
     * 300 by 100 gives a 3 to 1 width to height ratio.
     */
    final int USER_SIGNATURE_WIDTH = 300;
    final int USER_SIGNATURE_HEIGHT = 100;
    
    final int USER_SIGNATURE_CROPPING_RECTANGLE_WIDTH_PADDING = 50;
    
    final int USER_SIGNATURE_MAX_SCALE_IMAGE_WIDTH_HEIGHT = 1600;
    
    /**
     * The radius of an arc to use for the client and user photo renderers.
     */
    final int CLIENT_AND_USER_PHOTO_ARC = 50;
    
    /**
     * The radius of an arc to use for the insurance card photo button renderers.
     */
    final int INSURANCE_CARD_PHOTO_ARC = 10;
    
    /**
     * Row height 60 leaves 10 pixels above the 50 pixel photo. It equals
     * ROW_HEIGHT_TO_DISPLAY_IMAGE_ICON but is declared separately.
     */
    final int TABLE_MODEL_ELEMENT_PHOTO_ROW_HEIGHT = 60;
    /**
     * Height and width are both 50, so the photo is square.
     */
    final int TABLE_MODEL_ELEMENT_PHOTO_HEIGHT = 50;
    final int TABLE_MODEL_ELEMENT_PHOTO_WIDTH = 50;
    /**
     * Corner arc for the 50 by 50 table photo, smaller than CLIENT_AND_USER_PHOTO_ARC (50).
     */
    final int TABLE_MODEL_ELEMENT_PHOTO_ARC = 12;
    
    final int TABLE_MODEL_ELEMENT_PHOTO_LABEL_WIDTH_BUFFER = 10;
    final int TABLE_MODEL_ELEMENT_PHOTO_LABEL_HEIGHT_BUFFER = 20;

    /**
     * Wider than DEFAULT_ICON_TEXT_GAP (5) and narrower than TOOLBAR_BUTTON_ICON_TEXT_GAP (12).
     */
    final int SHARED_TEMPLATE_ICON_TEXT_GAP = 8;
    
    /**
     * Same color as BLUEPRINT_BANNER_PANEL_COLOR, but a separate constant.
     */
    final Color BLUEPRINT_BANNER_PANEL_BACKGROUND_COLOR = Color.WHITE;
    final Cursor HAND_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    final Cursor TEXT_CURSOR = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
    /**
     * S_RESIZE_CURSOR is the cursor for dragging a bottom edge, so it indicates vertical resizing
     * only.
     */
    final Cursor RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
    
    /**
     * The default user dialog width.
     */
    int USER_DIALOG_WIDTH = 700;
    
    /**
     * The default user dialog details panel minimum height.
     */
    int USER_DETAILS_PANEL_MINIMUM_HEIGHT = 200;

    /**
     * The minimum height of the user name panel in the User Creation Wizard.
     */
    int USER_NAME_PANEL_MINIMUM_HEIGHT = 100;
    
    /**
     * The maximum height of the user name panel in the User Creation Wizard.
     */
    int USER_NAME_PANEL_MAXIMUM_HEIGHT = 250;
   
    /**
     * The height of the dialog used when selecting client groups to merge.
     */
    int CLIENT_GROUP_SELECTION_DIALOG_HEIGHT = 400;

    /**
     * The width of the dialog used when selecting client groups to merge.
     */    
    int CLIENT_GROUP_SELECTION_DIALOG_WIDTH = 450;
    
    /**
     * The minimum height of the dialog used when creating client groups.
     */    
    int CLIENT_GROUP_NAME_DIALOG_MINIMUM_HEIGHT = 150;
    
    /**
     * The minimum width of the dialog used when creating client groups.
     */    
    int CLIENT_GROUP_NAME_DIALOG_MINIMUM_WIDTH = 300;
    
    /**
     * The minimum width of the dialog used when configuring the audiometer.
     */
    int ADMIN_AUDIOMETER_DIALOG_MINIMUM_WIDTH = 500;
    
    /**
     * The minimum height of the dialog used when configuring the audiometer.
     */
    int ADMIN_AUDIOMETER_DIALOG_MINIMUM_HEIGHT = 200;
    
    /**
     * The width of the dialog used when saving the marketing template ID.
     */
    int ADMIN_MARKETING_TEMPLATE_ID_DIALOG_WIDTH = 500;

    /**
     * The height of the invalid claim detail dialog.
     */
    int INVALID_CLAIM_DETAIL_DIALOG_HEIGHT = 300;
    
    /**
     * The width of the invalid claim detail dialog.
     */
    int INVALID_CLAIM_DETAIL_DIALOG_WIDTH = 600;
    
    /**
     * The minimum width of the enter message details dialog.
     */
    final int ENTER_MESSAGE_DETAILS_DIALOG_MINIMUM_WIDTH = 490;
    
    /**
     * The minimum height of the enter message details dialog.
     */
    final int ENTER_MESSAGE_DETAILS_DIALOG_MINIMUM_HEIGHT = 550;

    /**
     * The minimum width of the enter email message details dialog.
     */
    final int ENTER_EMAIL_MESSAGE_DETAILS_DIALOG_MINIMUM_WIDTH = 525;
    
    /**
     * The minimum height of the enter email message details dialog.
     */
    final int ENTER_EMAIL_MESSAGE_DETAILS_DIALOG_MINIMUM_HEIGHT = 550;
    
    /**
     * The default height of the attachments panel.
     */
    int ATTACHMENTS_PANEL_HEIGHT = 170; 
    
    /**
     * The minimum height of the fax number panel on the Resend Msg dialog.
     */
    int RESEND_FAX_MESSAGE_DIALOG_MINIMUM_HEIGHT = 120;
    
    /**
     * The recall status dialog width.
     */
    int RECALL_STATUS_DIALOG_WIDTH = 610;
    
    /**
     * The recall status dialog height.
     */
    int RECALL_STATUS_DIALOG_HEIGHT = 150;
    
    /**
     * The referral source dialog height.
     */
    int REFERRAL_SOURCE_DIALOG_HEIGHT = 220;
    
    /**
     * The referral source dialog width.
     */
    int REFERRAL_SOURCE_DIALOG_WIDTH = 420;
    
    /**
     * The referrer type dialog height.
     */
    int REFERRER_TYPE_DIALOG_HEIGHT = 200;
    
    /**
     * The referrer type dialog width.
     */
    int REFERRER_TYPE_DIALOG_WIDTH = 400;
    
    /**
     * The misc credit dialog height.
     */
    int MISC_CREDIT_DIALOG_HEIGHT = 420;

    /**
     * The misc credit dialog width.
     */
    int MISC_CREDIT_DIALOG_WIDTH = 450;

    /**
     * The time to wait after a client selection event to retrieve the client photo.
     */
    final int RETRIEVE_CLIENT_PHOTO_DEFAULT_DELAY = 1000;
    
    //The DateTextField needs to also ensure the height is set to the standard height. Uses the TEXT_FIELD_HEIGHT
    /**
     * The width of the DateTextField.
     */
    final int DATE_TEXT_FIELD_WIDTH = 100;

    /**
     * The width of the templates name combobox for emails.
     */
    final int TEMPLATE_NAME_COMBOBOX_WIDTH = 240;
    
    /**
     * The index of the 'please select' item in a combo box.
     */
    final int COMBO_BOX_PLEASE_SELECT_INDEX = 0;

    /**
     * The index when a combo box is empty.
     */
    final int COMBO_BOX_EMPTY_INDEX = -1;

    /**
     * The width of the closed client table model in the Potential Duplicates Dialog
     */
    final int POTENTIAL_DUPLICATES_TABLE_MODEL_WIDTH = 100;
    
    /**
     * The width of the Address column in the table model in the Potential Duplicates dialog.
     */
    final int POTENTIAL_DUPLICATES_TABLE_MODEL_ADDRESS_WIDTH = 300;
    
    /**
     * The height of the revenue group main table model in the Potential Duplicates Dialog
     */
    final int REVENUE_GROUP_TABLE_MODEL_HEIGHT = 30;
    
    /**
     * The width of the Potential Duplicates dialog.
     */
    final int POTENTIAL_DUPLICATES_DIALOG_WIDTH = 950;
    
    /**
     * The height of the Potential Duplicates dialog.
     */
    final int POTENTIAL_DUPLICATES_DIALOG_HEIGHT = 400;

    /**
     * The width of the Text Snippet panel.
     */
    final int TEXT_SNIPPET_PANEL_WIDTH = 400;
    
    /**
     * The height of the Text Snippet panel.
     */
    final int TEXT_SNIPPET_PANEL_HEIGHT = 200;
    
    /**
     * The width of the CheckBox panel beneath a Client Marketing panel.
     */
    final int CLIENT_MARKETING_CHECKBOX_PANEL_WIDTH = 450;
    
    /**
     * The height of the CheckBox panel beneath a Client Marketing panel, single row.
     */
    final int CLIENT_MARKETING_CHECKBOX_PANEL_SINGLE_ROW_HEIGHT = 35;
    
    /**
     * The height of the CheckBox panel beneath a Client Marketing panel, double row.
     */
    final int CLIENT_MARKETING_CHECKBOX_PANEL_DOUBLE_ROW_HEIGHT = 60;
    
    /**
     * The width of the QuickFind toolbar item.
     */
    final int QUICKFIND_TOOLBAR_WIDTH = 175;
    
    /**
     * The height of the QuickFind toolbar item.
     */
    final int QUICKFIND_TOOLBAR_HEIGHT = 25;
    
    /**
     * The horizontal padding of the Demo tag.
     */
    final int DEMO_TAG_HORIZONTAL_PADDING = 10;
    
    /**
     * The vertical padding of the Demo tag.
     */
    final int DEMO_TAG_VERTICAL_PADDING= 7;
    
    /**
     * The height of the Demo tag.
     */
    final String DEMO_TAG_HEIGHT= "h 22:22:22";
    
    /**
     * The background color for the Demo tag.
     */
    final Color DEMO_TAG_COLOR = new Color(217, 223, 235);
    
    /**
     * An HTML line break. It only breaks lines in text rendered as HTML, such as Swing label text
     * that starts with "<html>". In plain text it shows up literally.
     */
    final String NEWLINE = "<br>";
    /**
     * Equal to NEWLINE + NEWLINE, giving one blank line between paragraphs in HTML text.
     */
    final String TWO_NEWLINES = "<br><br>";
    
    /**
     * Alpha 40 of 255 is about 16% opacity, a faint tint over whatever lies beneath. All the event
     * toolbar status colors use this same alpha.
     */
    final Color EVENT_TOOLBAR_NO_SHOW_COLOR = new Color(245, 241, 20, 40);
    final Color EVENT_TOOLBAR_TENTATIVE_COLOR = new Color(32, 169, 15, 40);
    final Color EVENT_TOOLBAR_CANCELLED_COLOR = new Color(237, 24, 17, 40);
    /**
     * Hex and decimal channel values mean the same thing. This is pure blue at the shared alpha of
     * 40.
     */
    final Color EVENT_TOOLBAR_LEFT_MESSAGE_COLOR = new Color(0x00, 0x00, 0xFF, 40);
    /**
     * Hex channels 255, 140, 0 at the shared alpha of 40.
     */
    final Color EVENT_TOOLBAR_NO_ANSWER_COLOR = new Color(0xFF, 0x8C, 0x00, 40);
    /**
     * Hex channels 204, 204, 255 at the shared alpha of 40.
     */
    final Color EVENT_TOOLBAR_INCOMPLETE_COLOR = new Color(0xcc, 0xcc, 0xff, 40);
    final Color EVENT_TOOLBAR_UNVERIFIED_COLOR = new Color(245, 14, 210, 40);
    final Color EVENT_TOOLBAR_PINNED_EVENT_COLOR = new Color(111, 237, 233, 40);
    final Color EVENT_TOOLBAR_NEEDS_ACTION_GRID_COLOR = Color.DARK_GRAY;
    final Color INCOMPLETE_APPOINTMENT_COLOR = Color.WHITE;
    final Color INCOMPLETE_APPOINTMENT_TEXT_COLOR = Color.RED;
    final Color APPOINTMENT_TEXT_COLOR = Color.BLACK;

    /**
     * A constraint string rather than java.awt.Insets. Zero on all four sides removes the panel's
     * padding.
     */
    final String NEEDS_ACTION_PANEL_INSETS = "Insets 0 0 0 0";
    /**
     * A constraint string with 10 on three sides and 23 on one side.
     */
    final String STATUS_FILTER_PANEL_INSETS = "Insets 10 23 10 10";
    /**
     * Same width as NEEDS_ACTION_PANEL_WIDTH (218), so the two stacked panels line up.
     */
    final int STATUS_FILTER_PANEL_WIDTH = 218;
    final int STATUS_FILTER_PANEL_HEIGHT = 114;
    /**
     * 16 more than STATUS_FILTER_PANEL_HEIGHT (130 - 114), the room taken when the incomplete
     * appointments filter is shown.
     */
    final int STATUS_FILTER_WITH_INCOMPLETE_APPTS_PANEL_HEIGHT = 130;
    final int NEEDS_ACTION_PANEL_WIDTH = 218;
    /**
     * Equal to TEXT_FIELD_HEIGHT (24), but declared separately, so the two do not change together.
     */
    final int NEEDS_ACTION_PANEL_TITLE_HEIGHT = 24;
    final int NEEDS_ACTION_TABLE_HEIGHT = 200;
    /**
     * 18 narrower than the 218 panel it sits in.
     */
    final int NEEDS_ACTION_TABLE_WIDTH = 200;
    final int PINNED_EVENT_PANEL_HEIGHT = 125;
    final int CLIENT_SETTINGS_PANEL_HEIGHT = 130;
    /**
     * 20 taller than CLIENT_SETTINGS_PANEL_HEIGHT (150 - 130), leaving room for the preferred
     * language row.
     */
    final int CLIENT_SETTINGS_PANEL_HEIGHT_PREFFERED_LANGUAGE = 150;

    /**
     * The width of a Create or Edit Referral Source Panel.
     */
    final int CREATE_OR_EDIT_REFERRAL_SOURCE_PANEL_WIDTH = 420;
    
    /**
     * The height of a Create or Edit Referral Source panel.
     */
    final int CREATE_OR_EDIT_REFERRAL_SOURCE_PANEL_HEIGHT = 225;
    
    /**
     * 20 narrower than CREATE_OR_EDIT_REFERRAL_SOURCE_PANEL_WIDTH (420 - 400).
     */
    final int CREATE_OR_EDIT_REFERRAL_SOURCE_ENTRY_FIELD_WIDTH = 400;

    /**
     * Zero-based column indices: 0, 1 and 2. Each must be distinct, and swapping two values swaps
     * which column shows severity, type or shape.
     */
    final int CLIENT_SUMMARY_AUDIOGRAM_TABLE_MODEL_SEVERITY_COLUMN = 0;
    /**
     * Must differ from the severity and shape indices.
     */
    final int CLIENT_SUMMARY_AUDIOGRAM_TABLE_MODEL_TYPE_COLUMN = 1;
    /**
     * Must differ from the severity and type indices.
     */
    final int CLIENT_SUMMARY_AUDIOGRAM_TABLE_MODEL_SHAPE_COLUMN = 2;
    
    /**
     * The detail area below (900 by 300) fits inside this 1000 by 700 dialog, leaving 100 pixels
     * of width.
     */
    final int LINK_OR_UNLINK_JOURNAL_ENTRY_DIALOG_WIDTH = 1000;
    final int LINK_OR_UNLINK_JOURNAL_ENTRY_DIALOG_HEIGHT = 700;
    /**
     * 100 narrower than the 1000 wide dialog that holds it.
     */
    final int LINK_OR_UNLINK_ENTRY_DETAIL_WIDTH = 900;
    final int LINK_OR_UNLINK_ENTRY_DETAIL_HEIGHT = 300;

    /**
     * Same color as ACTIVE_COLOR, but a separate constant.
     */
    final Color MARKETING_PARAMETER_ACTIVE_COLOR = Color.BLACK; 
    /**
     * Same color as INACTIVE_TEXT_COLOR, but a separate constant.
     */
    final Color MARKETING_PARAMETER_INACTIVE_COLOR = Color.GRAY;
    
    /**
     * The minimum width for the Create or Update Event dialog.
     */
    final int CREATE_OR_UPDATE_EVENT_DIALOG_MINIMUM_WIDTH = 950;

    /**
     * The minimum height for the Create or Update Event dialog.
     */
    final int CREATE_OR_UPDATE_EVENT_DIALOG_MINIMUM_HEIGHT = 760;
    
    /**
     * The minimum width for the Transfer Events dialog.
     */
    final int TRANSFER_EVENTS_DIALOG_MINIMUM_WIDTH = 600;

    /**
     * The minimum height for the Transfer Events dialog.
     */
    final int TRANSFER_EVENTS_DIALOG_MINIMUM_HEIGHT = 450;

    /**
     * The width for the Create or Update Videoconference dialog.
     */
    final int CREATE_OR_UPDATE_VIDEOCONFERENCE_DIALOG_WIDTH = 1000;

    /**
     * The height for the Create or Update Videoconference dialog.
     */
    final int CREATE_OR_UPDATE_VIDEOCONFERENCE_DIALOG_HEIGHT = 600;

    /**
     * The width for the Initiate Videoconference dialog.
     */
    final int INITIATE_VIDEOCONFERENCE_DIALOG_WIDTH = 1000;

    /**
     * The height for the Initiate Videoconference dialog.
     */
    final int INITIATE_VIDEOCONFERENCE_DIALOG_HEIGHT = 800;

    /**
     * The width for the Initiate Online Payment dialog.
     */
    final int INITIATE_REQUEST_ONLINE_PAYMENT_DIALOG_WIDTH = 1000;

    /**
     * The height for the Initiate Online Payment dialog.
     */
    final int INITIATE_REQUEST_ONLINE_PAYMENT_DIALOG_HEIGHT = 800;

    /**
     * The width for the Send Event Notification dialog.
     */
    final int SEND_EVENT_NOTIFICATION_DIALOG_WIDTH = 700;

    /**
     * The height for the Send Event Notification dialog.
     */
    final int SEND_EVENT_NOTIFICATION_DIALOG_HEIGHT = 255;
    
    /**
     * The width of the Release Update dialog.
     */
    int RELEASE_UPDATE_DIALOG_WIDTH = 400;
    
    /**
     * The height of the Release Update dialog.
     */
     int RELEASE_UPDATE_DIALOG_HEIGHT = 265;
          
    /**
     * The width of the Provider License Trip dialog.
     */
    final int PROVIDER_LICENSE_TRIP_DIALOG_WIDTH = 450;
    
    /**
     * The height of the Provider License Trip dialog.
     */
    final int PROVIDER_LICENSE_TRIP_DIALOG_HEIGHT = 160;

    /**
     * The minimum Blueprint OMS resolution width for the screen which Blueprint OMS is running.
     */
    final int BLUEPRINT_OMS_MINIMUM_RESOLUTION_WIDTH = 1280;

    /**
     * The minimum Blueprint OMS resolution height for the screen which Blueprint OMS is running.
     */
    final int BLUEPRINT_OMS_MINIMUM_RESOLUTION_HEIGHT = 1024;

    /**
     * The minimum OMS Toolbar resolution height for the screen which Blueprint OMS is running.
     */
    final int OMS_TOOLBAR_MINIMUM_RESOLUTION_HEIGHT = 900;

    final int PINNED_EVENT_SCHEDULING_WARNING_DIALOG_WIDTH = 520;
    
    /**
     * Narrower than PINNED_EVENT_SCHEDULING_WARNING_DIALOG_WIDTH (520).
     */
    final int PINNED_EVENT_WARNING_DIALOG_WIDTH = 455;
    final int PINNED_EVENT_WARNING_DIALOG_HEIGHT = 140;

    /**
     * The width of the third party email dialog.
     */
    final int THIRD_PARTY_EMAIL_DIALOG_WIDTH = 450;
    
    /**
     * The height of the third party email dialog.
     */
    final int THIRD_PARTY_EMAIL_DIALOG_HEIGHT = 225;
    
    /**
     * The width of the Sending Email dialog.
     */
    final int SENDING_EMAIL_DIALOG_WIDTH = 450;
    
    /**
     * The height of the Sending Email dialog.
     */
    final int SENDING_EMAIL_DIALOG_HEIGHT = 150;

    /**
     * The insurer telephone/fax panel width.
     */
    final int INSURER_TELEPHONE_FAX_PANEL_WIDTH = 480;

    /**
     * The insurer telephone/fax panel height.
     */
    final int INSURER_TELEPHONE_FAX_PANEL_HEIGHT = 50;

    /**
     * The insurer telephone/fax panel text field component width.
     */
    final int INSURER_TELEPHONE_FAX_PANEL_TEXT_FIELD_WIDTH = 140;

    /**
     * The insurer telephone/fax panel text field component height.
     */
    final int INSURER_TELEPHONE_FAX_PANEL_TEXT_FIELD_HEIGHT = 19;
    
    /**
     * The width of the Fax/Email Recipient Selection Dialog.
     */
    final int SELECT_EMAIL_FAX_RECIPIENT_DIALOG_WIDTH = 417;
    
    /**
     * The height of the Fax/Email Recipient Selection Dialog.
     */
    final int SELECT_EMAIL_FAX_RECIPIENT_DIALOG_HEIGHT = 291;

    /**
     * The width of the HCFA Configuration Dialog.
     */
    final int HCFA_CONFIGURATION_DIALOG_WIDTH = 500;

    /**
     * The height of the HCFA Configuration Dialog.
     */
    final int HCFA_CONFIGURATION_DIALOG_HEIGHT = 265;
    
    /**
     * Height is declared before width in this pair.
     */
    final int CREATE_OR_EDIT_INSURER_US_ADDRESS_PANEL_HEIGHT = 85;
    final int CREATE_OR_EDIT_INSURER_US_ADDRESS_PANEL_WIDTH = 500;
    
    /**
     * Dimension exposes public, mutable width and height fields, and this one instance is shared
     * by every user of the constant. Code that resizes it in place changes it everywhere, so a
     * component that may alter its size should receive a copy. The height of 32 equals
     * GENERIC_BUTTON_HEIGHT.
     */
    final Dimension ACCOUNTING_SYNC_PANEL_TAB_COMPONENT_DIMENSION = new Dimension(175, 32);
    /**
     * The outer constructor copies the inner Dimension, so the result is a single 300 wide by 460
     * high size. Like every Dimension here it is mutable and shared, and must not be changed in
     * place.
     */
    final Dimension CLIENT_JOURNAL_FILTER_PANEL_MINIMIMUM_SIZE_DIMENSION = new Dimension(new Dimension(300, 460));
    final int MODIFY_LOGO_DIALOG_WIDTH = 700;
    final int MODIFY_LOGO_DIALOG_HEIGHT = 450;
    /**
     * Width and height are both 200, so the logo crop is square and the same size as the client
     * and user photo crop.
     */
    final int LOGO_PHOTO_CROP_WIDTH = 200;
    final int LOGO_PHOTO_CROP_HEIGHT = 200;
    
    /**
     * The 200 by 21 email text field below fits inside this 500 by 40 panel.
     */
    final int ADDRESS_PANEL_EMAIL_PANEL_WIDTH = 500;
    final int ADDRESS_PANEL_EMAIL_PANEL_HEIGHT = 40;
    final int ADDRESS_PANEL_EMAIL_TEXT_FIELD_WIDTH = 200;
    final int ADDRESS_PANEL_EMAIL_TEXT_FIELD_HEIGHT = 21;
    
    /**
     * The label dimensions for the xls limit panels.
     */
    final Dimension XLS_LIMIT_LABEL_DIMENSION = new Dimension(550,90);
    
    
    /**
     * The dimension for the CardSwipePanel on the ProcessPaymentDialog.
     */
    final Dimension PROCESS_PAYMENT_DIALOG_CARD_SWIPE_PANEL_DIMENSION = new Dimension(500, 220);

    /**
     * The dimension for the ManualCardEntry on the ProcessPaymentDialog.
     */
    final Dimension PROCESS_PAYMENT_DIALOG_MANUAL_CARD_ENTRY_PANEL_DIMENSION = new Dimension(500, 210);
    
    /**
     * The default dimension for all WarningDialogComponents.
     */
    final Dimension DEFAULT_WARNING_DIALOG_DIMENSION = new Dimension(550,120);
    
    /**
     * The default height of a row in the order items panel.
     */
    final int ORDER_ITEMS_PANEL_ROW_HEIGHT = 50;
    
    /**
     * Equal to ORDER_ITEMS_PANEL_ROW_HEIGHT (50), but a separate constant, so the two do not
     * change together.
     */
    final int BILLING_CONFIRMATION_ORDER_ITEMS_PANEL_AID_ROW_HEIGHT = 50;

    /**
     * The default vertical padding of a Blueprint PlainTag.
     */
    final int PLAINTAG_VERTICAL_PADDING = 7;
    
    /**
     * The default horizontal padding of a Blueprint PlainTag.
     */
    final int PLAINTAG_HORIZONTAL_PADDING = 10;

    /**
     * An adjustment to the default height of a Blueprint PlainTag.
     */
    final int PLAINTAG_HEIGHT_ADJUSTMENT = 5;
    
    /**
     * The standard dimension for the all bundle pricing panels.
     */
    final Dimension BUNDLE_PRICING_PANEL_DIMENSION = new Dimension(850, 600);

    /**
     * The standard dimension for the search field on bundle panels.
     */
    final Dimension BUNDLE_SEARCH_FIELD_DIMENSION = new Dimension(300, 25);

    /**
     * The standard insets for the all bundle pricing panels.
     */
    final String BUNDLE_PRICING_PANEL_INSETS = "insets 10 15 20 15";

    /**
     * The standard dimension for the all bundle pricing panels when used in the Create or Edit Bundle dialog because
     * there is actually more contained in the Create or Edit Bundle dialog.
     */
    final Dimension CREATE_OR_EDIT_BUNDLE_DIALOG_DIMENSION = new Dimension(1200,610);
    
    final Dimension STOCK_AID_SELECTION_DIALOG_ORDER_DIMENSION = new Dimension(1000, 750);
    
    final int PRICING_CATEGORY_SELECTION_DIALOG_WIDTH = 400;
    
    /**
     * Pixel lengths used as a pair. For example, a base of 206 plus 27 for each of 4 rows gives
     * 206 + 4 * 27 = 314.
     */
    final int PRICING_CATEGORY_SELECTION_DIALOG_BASE_LENGTH = 206;
    /**
     * Per-row increment of 27 that goes with the base of 206 above.
     */
    final int PRICING_CATEGORY_SELECTION_DIALOG_ROW_MULTIPLIER_LENGTH = 27;

    /**
     * Same values as PLAINTAG_VERTICAL_PADDING (7) and PLAINTAG_HORIZONTAL_PADDING (10), but
     * declared separately.
     */
    final int STOCK_AID_MODEL_SERIAL_PANEL_PLAINTAG_VERTICAL_PADDING = 7;
    final int STOCK_AID_MODEL_SERIAL_PANEL_PLAINTAG_HORIZONTAL_PADDING = 10;
    final int STOCK_AID_MODEL_SERIAL_PANEL_NOTE_LABEL_GAPTOP = 6;
    final int STOCK_AID_MODEL_SERIAL_PANEL_SERIAL_LABEL_GAPLEFT = 25;
    
}
