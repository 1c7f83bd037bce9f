/*
 * A Swing table built on TypedTable that turns each integer cell data type code into a renderer or
 * editor instance, and hands any code it does not list to the superclass. createRenderer gives
 * each new renderer a starting background chosen by row parity. prepareRenderer then repaints the
 * background after the renderer has configured itself, so stripes and selection colour are applied
 * at paint time. Context values such as the current order, lookup map, user, time zone, insurer id
 * and mode flags are stored through setters. They are read only at the moment a renderer or editor
 * is built, so callers set them before cells are drawn or edited.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.renderer.BooleanIconRenderer;
import com.norvaza.oms.gui.common.renderer.ClientInformationRenderer;
import com.norvaza.oms.gui.common.renderer.ColorCellRenderer;
import com.norvaza.oms.gui.common.renderer.SchedulingEventCellRenderer;
import com.norvaza.oms.gui.common.renderer.EventTypeRenderer;
import com.norvaza.oms.gui.accounting.batch.SyncItemDateRenderer;
import com.norvaza.oms.gui.common.renderer.HasSaleRenderer;
import com.norvaza.oms.gui.common.renderer.InvoiceRenderer;
import com.norvaza.oms.gui.common.renderer.ZeroAsOtherCellRenderer;
import com.norvaza.oms.gui.common.renderer.SecretKeyCellRenderer;
import com.norvaza.oms.gui.common.renderer.MemoryProductRenderer;
import com.norvaza.oms.gui.common.renderer.MessageStatusRenderer;
import com.norvaza.oms.gui.common.renderer.OrderCellRenderer;
import com.norvaza.oms.gui.common.renderer.ClientAidBatteryColorNotesCellRenderer;
import com.norvaza.oms.gui.common.renderer.OrderTypeRenderer;
import com.norvaza.oms.gui.common.renderer.PriceCellRenderer;
import com.norvaza.oms.gui.common.renderer.RecallCellRenderer;
import com.norvaza.oms.gui.common.renderer.TicklerRenderer;
import com.norvaza.oms.gui.common.renderer.ItemLabelRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Supporting a new cell code means adding a case to createRenderer and, if it needs its own
 * editing component, one to createEditor. Codes missing from both fall through to TypedTable.
 */
public class OrderGridTable extends com.norvaza.oms.gui.common.TypedTable
{
  /**
   * Static, so every instance shares it. It is read when renderers and editors are built, on every
   * paint in prepareRenderer, and once in the constructor for the grid. Reassigning it affects all
   * tables, but only for components created or painted afterwards.
   */
  protected static Color stripeColor = new java.awt.Color(232, 232, 232);

  /**
   * Passed to both the code 1046 renderer and the code 1046 editor, so the two stay consistent
   * only if this is set before either is created.
   */
  protected boolean selectionHighlight;
  /**
   * Handed to the aid renderers and editors (codes 1059, 1063, 1156, 1157, 1158, 1163) when they
   * are constructed. A renderer built earlier keeps the boolean it was given.
   */
  protected boolean compactMode;
  /**
   * Read through isEditable() only when the sale renderers (1013, 1014, 1061, 1149, 1161, 1162)
   * are constructed. It is passed as a primitive, so a later setEditable does not reach renderers
   * already built.
   */
  protected boolean editable;

  /**
   * The reference given to the sale renderers at construction. A later setCurrentOrder does not
   * change which order an existing renderer holds.
   */
  protected ClientOrder currentOrder;

  /**
   * Fetched once in the constructor and shared by every renderer that takes settings.
   */
  protected GlobalSettings globalSettings;

  protected ImageIcon upArrowIcon;
  protected ImageIcon downArrowIcon;
  protected ImageIcon[] upArrowFrames;
  protected ImageIcon[] downArrowFrames;
  protected ImageIcon[] sortIcons;
  protected ImageIcon[] filterIcons;

  /**
   * Used only by the code 1073 renderer, together with refreshInterval, and read when that
   * renderer is built.
   */
  protected java.util.List dataList;
  protected long refreshInterval;

  /**
   * Handed to the renderers for codes 1011, 1016, 1021 and 1075. It stays null until setLookupMap
   * is called, and null is then what those renderers receive.
   */
  protected java.util.Map lookupMap;

  /**
   * A field initializer, so it is resolved before the constructor body runs. Every label-aware
   * renderer and the default path share this one bundle.
   */
  protected ResourceBundle guiLabels = OMSUtil.getGuiLabels();

  /**
   * Read only by the code 1072 renderer, through getCurrentTitle().
   */
  protected String currentTitle;

  /**
   * Read only by the code 1021 renderer, through getCurrentUser().
   */
  protected User currentUser;


  /**
   * Used only by the code 1016 renderer. It has a setter but no getter here.
   */
  protected String labelText;
  /**
   * Passed to the renderers for codes 1016, 1072 and 1086. It is null unless setAddressFormatter
   * ran first.
   */
  protected AddressFormatter addressFormatter;

  /**
   * Passed as-is to the code 1031 and 1051 renderers. If never set, they receive null.
   */
  protected java.util.TimeZone timeZone;
  /**
   * Shared by the code 1179 renderer and editor, so both see the same insurer when set before use.
   */
  protected com.norvaza.oms.common.insurer.InsurerID insurerId;

  /**
   * Field initializers such as guiLabels have already run when this body starts, so both bundle
   * and settings are ready before any renderer can be requested.
   */
  public OrderGridTable()
  {
    globalSettings = OMSUtil.getGlobalSettings();

    // Grid lines use the same grey as the odd-row stripes.
    setGridColor(stripeColor);
  }


  /**
   * Picks the renderer for the given column data type; odd rows are drawn with the stripe color.
   */
  @Override
  protected javax.swing.table.TableCellRenderer createRenderer(int colType, int row, int col)
  {
    java.awt.Color initialBackground = null;
    javax.swing.table.TableCellRenderer renderer = null;

    // Parity picks the background that is baked into the renderer. For example, row 5 gives 5 % 2
    // = 1, so it gets the stripe grey; row 4 gives 0, so it gets the table background.
    if ((row % 2) != 0)
    {
      initialBackground = stripeColor;
    }
    else
    {
      initialBackground = getBackground();
    }

    // Every listed case builds a fresh instance. Only code 1082 and the default branch delegate to
    // TypedTable. Renderers that take no background here are still striped later by
    // prepareRenderer.
    switch (colType)
    {
      case 200:
        renderer = new com.norvaza.oms.gui.common.renderer.StockOrderCellRenderer(initialBackground);
        break;

      case 201:
        renderer = new com.norvaza.oms.gui.common.renderer.HearingAidRenderer(initialBackground);
        break;

      case 202:
        // Code 202 gets only the label bundle. Its background comes entirely from prepareRenderer.
        renderer = new com.norvaza.oms.gui.common.OrderDateCellRenderer(guiLabels);
        break;

      case 1003:
        renderer = new com.norvaza.oms.gui.common.renderer.CenteredTextRenderer();
        break;

      case 1006:
        renderer = new CheckBoxTableCellRenderer();
        break;

      case 1007:
        renderer = new com.norvaza.oms.gui.common.renderer.SaleableRenderer(initialBackground, globalSettings);
        break;

      case 1008:
        // the list items of the setup lists (payment methods, services, e-mails, ...)
        renderer = new com.norvaza.oms.gui.common.renderer.GenericListItemRenderer(initialBackground);
        break;

      case 1009:
        renderer = new EventTypeRenderer(initialBackground);
        break;

      case 1011:
        // The lookup map is read now. If setLookupMap is called later, this renderer keeps the
        // earlier map reference.
        renderer = new RecallCellRenderer(guiLabels, getLookupMap(), false);
        break;

      case 1013:
        // The sale renderer variants differ only in their boolean arguments. In order, the second,
        // fourth and sixth arguments are true/false/false for 1013, false/false/false for 1014,
        // true/true/false for 1061 and true/true/true for 1149. The fifth is always isEditable().
        renderer = new com.norvaza.oms.gui.common.renderer.SaleCellRenderer(initialBackground, true, currentOrder, false, isEditable(), false);
        break;

      case 1014:
        renderer = new com.norvaza.oms.gui.common.renderer.SaleCellRenderer(initialBackground, false, currentOrder, false, isEditable(), false);
        break;

      case 1016:
        // Both labelText and addressFormatter must be set before this renderer is created, or it
        // receives null for them.
        renderer = new com.norvaza.oms.gui.common.renderer.ClientInformationRenderer2(guiLabels, getLookupMap(),
            labelText, addressFormatter);
        break;

      case 1017:
        renderer = new SchedulingEventCellRenderer(guiLabels);
        break;

      case 1018:
        renderer = new OrderDateCellRenderer2(guiLabels);
        break;

      case 1020:
        renderer = new com.norvaza.oms.gui.common.renderer.RecallAndEventDateCellRenderer(guiLabels);
        break;

      case 1021:
        // the recall lists' date column: the recall's date, red when urgent (next appointments by client)
        renderer = new com.norvaza.oms.gui.common.renderer.RecallDateCellRenderer(getLookupMap(), getCurrentUser());
        break;

      case 1025:
        // plain counts (client group members, battery quantities), centred
        renderer = new com.norvaza.oms.gui.common.renderer.CenteredTextRenderer();
        break;

      case 1026:
        renderer = new PriceCellRenderer(guiLabels);
        break;

      case 1027:
        // Codes 1027, 1028 and 1054 all produce a PlainTextCellRenderer. 1027 has its own case but
        // the same result.
        renderer = new PlainTextCellRenderer();
        break;

      case 1028:
      case 1054:
        renderer = new PlainTextCellRenderer();
        break;

      case 1031:
        // The time zone is read now. If none was set, the renderer is given null.
        renderer = new DateCellRenderer2(guiLabels, globalSettings, getTimeZone());
        break;

      case 1033:
        // the insurer invoice itself: its number, flagged when return credits await it
        renderer = new InvoiceRenderer(false, initialBackground);
        break;

      case 1034:
        renderer = new com.norvaza.oms.gui.common.renderer.CenteredTextRenderer();
        break;

      case 1035:
        renderer = new com.norvaza.oms.gui.common.renderer.JournalEntryTypeRenderer(initialBackground);
        break;

      case 1037:
        renderer = new com.norvaza.oms.gui.common.renderer.DocumentCellRenderer(initialBackground, guiLabels);
        break;

      case 1038:
        renderer = new com.norvaza.oms.gui.common.renderer.RepairTypeCellRenderer();
        break;

      case 1039:
      case 1084:
      case 1191:
        // Three codes share ColorCellRenderer. prepareRenderer leaves this renderer's background
        // alone while the cell is unselected.
        renderer = new ColorCellRenderer(initialBackground);
        break;

      case 1040:
        renderer = new com.norvaza.oms.gui.common.renderer.ContactCellRenderer(initialBackground);
        break;

      case 1041:
        // text with its full content as tooltip (TypedTableModel.TYPE_MASKED_TEXT: notes, documentation)
        renderer = new com.norvaza.oms.gui.common.renderer.HtmlTooltipRenderer();
        break;

      case 1042:
        renderer = new com.norvaza.oms.gui.common.renderer.ExpiryDateRenderer(initialBackground);
        break;

      case 1043:
        // an aid (the client summary's Purchased / Age) shows its purchase date and age; text wraps
        renderer = getModel().getValueAt(row, col) instanceof com.norvaza.oms.common.client.ClientAid
            ? new com.norvaza.oms.gui.common.renderer.AidPurchaseRenderer()
            : new com.norvaza.oms.gui.common.renderer.WrappingTextAreaRenderer();
        break;

      case 1044:
        renderer = new com.norvaza.oms.gui.common.renderer.InsuranceRenderer(initialBackground);
        break;

      case 1046:
        // The selection colour and selectionHighlight captured here must match what createEditor
        // passes to the code 1046 editor.
        renderer = new com.norvaza.oms.gui.common.renderer.CheckBoxListItemTableCellRenderer(initialBackground,
            getSelectionBackground(), selectionHighlight);
        break;

      case 1047:
        renderer = new com.norvaza.oms.gui.common.renderer.AudiologyCategoryRenderer(initialBackground);
        break;

      case 1048:
        renderer = new com.norvaza.oms.gui.common.renderer.ClientGroupRenderer();
        break;

      case 1049:
        renderer = new com.norvaza.oms.gui.common.renderer.NotesRenderer();
        break;

      case 1050:
        renderer = new com.norvaza.oms.gui.common.renderer.ArrowButtonCellRenderer();
        break;

      case 1051:
        renderer = new com.norvaza.oms.gui.common.renderer.FaxStatusCellRenderer(guiLabels, globalSettings, getTimeZone());
        break;

      case 1055:
        renderer = new OrderCellRenderer(guiLabels, globalSettings);
        break;

      case 1056:
        renderer = new com.norvaza.oms.gui.common.renderer.MarketingCampaignMembersCellRenderer(guiLabels);
        break;

      case 1059:
        // ClientAidTableRenderer takes two trailing flags: true/false for 1059, false/false for
        // 1157, true/true for 1163. createEditor gives ClientAidCellEditor the same pairs for the
        // same codes.
        renderer = new com.norvaza.oms.gui.common.renderer.ClientAidTableRenderer(initialBackground, getSelectionBackground(), isCompactMode(), true, false);
        break;

      case 1061:
        renderer = new com.norvaza.oms.gui.common.renderer.SaleCellRenderer(initialBackground, true, currentOrder, true, isEditable(), false);
        break;

      case 1062:
        renderer = new com.norvaza.oms.gui.common.renderer.WorkflowStatusRenderer(initialBackground);
        break;

      case 1063:
        // a client aid's battery size, colour and notes (the Current Aids table; compact mode is a hearing clinic's)
        renderer = new ClientAidBatteryColorNotesCellRenderer(guiLabels, globalSettings, isCompactMode());
        break;

      case 1064:
        renderer = new com.norvaza.oms.gui.common.renderer.EventTypeFlagsRenderer(initialBackground);
        break;

      case 1065:
        renderer = new com.norvaza.oms.gui.common.renderer.RepairCellRenderer(initialBackground);
        break;

      case 1066:
        renderer = new com.norvaza.oms.gui.common.renderer.TextSnippetCellRenderer(initialBackground);
        break;

      case 1067:
        renderer = new com.norvaza.oms.gui.common.renderer.AccountingTemplateRenderer(initialBackground);
        break;

      case 1068:
        renderer = new com.norvaza.oms.gui.common.renderer.SampleImageCellRenderer();
        break;

      case 1069:
        renderer = new com.norvaza.oms.gui.common.renderer.ReportCellRenderer();
        break;

      case 1070:
        // a PDF form's field with its value (the form's field list, FormElementTableModel)
        renderer = new com.norvaza.oms.gui.common.renderer.FormElementRenderer(initialBackground);
        break;

      case 1072:
        // Reads the title, settings and address formatter at construction.
        renderer = new com.norvaza.oms.gui.common.renderer.ReferralSourceRenderer(globalSettings, getCurrentTitle(), addressFormatter);
        break;

      case 1073:
        // The data list reference and refresh interval are captured now, so set both before this
        // column is rendered.
        renderer = new com.norvaza.oms.gui.common.renderer.ReferralSourceRenderer2(guiLabels, globalSettings, getDataList(), getRefreshInterval());
        break;

      case 1074:
        renderer = new com.norvaza.oms.gui.common.renderer.TextSnippetRenderer(initialBackground);
        break;

      case 1075:
        // ClientInformationRenderer is one of the two classes prepareRenderer leaves unstriped
        // while unselected.
        renderer = new com.norvaza.oms.gui.common.renderer.ClientInformationRenderer(globalSettings, getLookupMap(),
            guiLabels);
        break;

      case 1076:
        // The same renderer class is built with false here and with true for code 1141.
        renderer = new com.norvaza.oms.gui.common.renderer.ClientRecallCellRenderer(false);
        break;

      case 1078:
        renderer = new com.norvaza.oms.gui.common.renderer.TympanogramTestTypeCellRenderer();
        break;

      case 1079:
        renderer = new MemoryProductRenderer();
        break;

      case 1082:
        // the probe frequency in Hz, as stored
        renderer = super.createRenderer(colType, row, col);
        break;

      case 1085:
        renderer = new com.norvaza.oms.gui.common.renderer.ClientPhysicianNameCellRenderer(initialBackground);
        break;

      case 1086:
        renderer = new com.norvaza.oms.gui.common.renderer.PhysicianCellRenderer(initialBackground, addressFormatter);
        break;

      case 1087:
        renderer = new com.norvaza.oms.gui.common.renderer.ClientJournalEntryTypeCellRenderer(initialBackground);
        break;

      case 1088:
        renderer = new com.norvaza.oms.gui.common.renderer.UserCalendarCellRenderer(initialBackground);
        break;

      case 1089:
        renderer = new com.norvaza.oms.gui.common.renderer.EventResourceTypeRenderer(initialBackground);
        break;

      case 1090:
        renderer = new com.norvaza.oms.gui.common.renderer.HearingAidModelRenderer(initialBackground);
        break;

      case 1092:
        renderer = new com.norvaza.oms.gui.common.renderer.RoleCellRenderer(initialBackground);
        break;

      case 1095:
        // Uses the plain font from GuiConstants.
        renderer = new FontTableCellRenderer(com.norvaza.oms.gui.common.GuiConstants.plainFont);
        break;

      case 1096:
        renderer = new ZeroAsOtherCellRenderer();
        break;

      case 1098:
        renderer = new com.norvaza.oms.gui.common.renderer.ClientGroupingClientCellRenderer();
        break;

      case 1102:
        renderer = new com.norvaza.oms.gui.common.renderer.LocalizedColorCellRenderer(guiLabels, initialBackground,
            getSelectionBackground());
        break;

      case 1104:
        renderer = new MergeFieldCellRenderer(initialBackground, guiLabels);
        break;

      case 1109:
        renderer = new com.norvaza.oms.gui.common.renderer.JournalEntryRenderer(initialBackground, guiLabels);
        break;

      case 1110:
        renderer = new SyncItemDateRenderer(guiLabels);
        break;

      case 1111:
        renderer = new HasSaleRenderer();
        break;

      case 1112:
        renderer = new OrderTypeRenderer();
        break;

      case 1113:
        renderer = new com.norvaza.oms.gui.common.renderer.NotesRenderer();
        break;

      case 1118:
        renderer = new com.norvaza.oms.gui.common.renderer.FormsRequestsDateCellRenderer(guiLabels);
        break;

      case 1119:
        renderer = new com.norvaza.oms.gui.common.renderer.FormsRequestRenderer2(guiLabels, globalSettings);
        break;

      case 1120:
        renderer = new com.norvaza.oms.gui.common.renderer.FormsRequestStatusRenderer(guiLabels, globalSettings);
        break;

      case 1121:
        // The same class with false here and true for code 1127.
        renderer = new com.norvaza.oms.gui.common.renderer.FormsRequestListRenderer(guiLabels, false, initialBackground, getSelectionBackground());
        break;

      case 1123:
        renderer = new ItemLabelRenderer(guiLabels);
        break;

      case 1124:
        renderer = new com.norvaza.oms.gui.common.renderer.NotificationStatusRenderer(guiLabels, globalSettings);
        break;

      case 1125:
        // the date and time of a history row (JournalTableModel's date column)
        renderer = new com.norvaza.oms.gui.common.renderer.GenericDateTimeTableCellRenderer(guiLabels);
        break;

      case 1126:
        renderer = new com.norvaza.oms.gui.common.renderer.AudiogramRenderer(guiLabels);
        break;

      case 1127:
        renderer = new com.norvaza.oms.gui.common.renderer.FormsRequestListRenderer(guiLabels, true, initialBackground, getSelectionBackground());
        break;

      case 1128:
        // Same renderer class as code 1006, but built with the argument 2.
        renderer = new CheckBoxTableCellRenderer(2);
        break;

      case 1129:
        renderer = new com.norvaza.oms.gui.common.renderer.InventoryTripRenderer(initialBackground);
        break;

      case 1130:
        renderer = new com.norvaza.oms.gui.common.renderer.ContactCellRenderer(initialBackground);
        break;

      case 1131:
      // Codes 1131 and 1190 share the branch renderer. Codes 1132 and 1133 share the depot
      // renderer below.
      case 1190:
        renderer = new com.norvaza.oms.gui.common.renderer.BranchTableCellRenderer();
        break;

      case 1132:
      case 1133:
        renderer = new com.norvaza.oms.gui.common.renderer.DepotTableCellRenderer();
        break;

      case 1136:
        renderer = new com.norvaza.oms.gui.common.renderer.AccountingTemplateRenderer2();
        break;

      case 1137:
        renderer = new com.norvaza.oms.gui.accounting.batch.BatchNoteRenderer(guiLabels);
        break;

      case 1138:
        renderer = new com.norvaza.oms.gui.accounting.batch.ExclusionAwareDateRenderer(guiLabels);
        break;

      case 1139:
        renderer = new com.norvaza.oms.gui.accounting.batch.SyncMessageRenderer(guiLabels);
        break;

      case 1140:
        renderer = new com.norvaza.oms.gui.common.renderer.ImageCellRenderer(initialBackground);
        break;

      case 1141:
        renderer = new com.norvaza.oms.gui.common.renderer.ClientRecallCellRenderer(true);
        break;

      case 1142:
        // false here, true for code 1143, with the same backgrounds.
        renderer = new com.norvaza.oms.gui.common.renderer.InsuranceInformationRenderer(false, initialBackground, getSelectionBackground());
        break;

      case 1143:
        renderer = new com.norvaza.oms.gui.common.renderer.InsuranceInformationRenderer(true, initialBackground, getSelectionBackground());
        break;

      case 1144:
        renderer = new TicklerRenderer();
        break;

      case 1145:
        // Codes 1145 and 1146 build identical renderers.
        renderer = new com.norvaza.oms.gui.common.renderer.EventTableCellRenderer();
        break;

      case 1146:
        renderer = new com.norvaza.oms.gui.common.renderer.EventTableCellRenderer();
        break;

      case 1149:
        renderer = new com.norvaza.oms.gui.common.renderer.SaleCellRenderer(initialBackground, true, currentOrder, true, isEditable(), true);
        break;

      case 1150:
        // the last-modified and date columns: when, and by whom (as the editor of 1150 shows them)
        renderer = new com.norvaza.oms.gui.common.renderer.LocalizedSettingsCellRenderer(guiLabels, globalSettings, initialBackground,
            getSelectionBackground());
        break;

      case 1151:
        // BooleanCellRenderer with true here and false for code 1152.
        renderer = new com.norvaza.oms.gui.common.renderer.BooleanCellRenderer(guiLabels, globalSettings, initialBackground, getSelectionBackground(), true);
        break;

      case 1152:
        renderer = new com.norvaza.oms.gui.common.renderer.BooleanCellRenderer(guiLabels, globalSettings, initialBackground, getSelectionBackground(), false);
        break;

      case 1153:
        // the e-mail templates' header and footer columns (as the editor of 1153 shows them)
        renderer = new com.norvaza.oms.gui.common.renderer.SimpleCellRenderer(guiLabels, globalSettings, initialBackground, getSelectionBackground());
        break;

      case 1156:
        // AidCellRenderer with a trailing true here and false for code 1158. createEditor gives
        // AidCellEditor the same flag for each code.
        renderer = new com.norvaza.oms.gui.common.table.AidCellRenderer(initialBackground, getSelectionBackground(), isCompactMode(), true);
        break;

      case 1157:
        renderer = new com.norvaza.oms.gui.common.renderer.ClientAidTableRenderer(initialBackground, getSelectionBackground(), isCompactMode(), false, false);
        break;

      case 1158:
        renderer = new com.norvaza.oms.gui.common.table.AidCellRenderer(initialBackground, getSelectionBackground(), isCompactMode(), false);
        break;

      case 1159:
        renderer = new com.norvaza.oms.gui.common.renderer.MultipleRepairsRenderer(initialBackground);
        break;

      case 1161:
        // SaleItemRenderer variants: the second argument is true here and false for 1162. The
        // fifth is isEditable().
        renderer = new com.norvaza.oms.gui.common.renderer.SaleItemRenderer(initialBackground, true, currentOrder, false, isEditable(), false);
        break;

      case 1162:
        renderer = new com.norvaza.oms.gui.common.renderer.SaleItemRenderer(initialBackground, false, currentOrder, false, isEditable(), false);
        break;

      case 1163:
        renderer = new com.norvaza.oms.gui.common.renderer.ClientAidTableRenderer(initialBackground, getSelectionBackground(), isCompactMode(), true, true);
        break;

      case 1179:
        // The insurer id is captured here and also passed to the code 1179 editor.
        renderer = new com.norvaza.oms.gui.common.renderer.StockAidRenderer(initialBackground, getSelectionBackground(), insurerId);
        break;

      case 1180:
        renderer = new ReminderDateRenderer(guiLabels);
        break;

      case 1188:
        // Paired with the MapTextCellEditor that createEditor builds for the same code.
        renderer = new SecretKeyCellRenderer();
        break;

      default:
        // Any code not listed gets whatever TypedTable's createRenderer returns for it.
        renderer = super.createRenderer(colType, row, col);
        break;

    }//end switch.

    return renderer;
  }//createRenderer

  @Override
  public Component prepareRenderer(TableCellRenderer tableCellRenderer, int row, int col)
  {
    java.awt.Component component = null;
    // The superclass call lets the renderer configure itself first. The background changes below
    // then override whatever colour it set.
    component = super.prepareRenderer(tableCellRenderer, row, col);

    // JTable's isCellSelected follows the table's row and column selection settings. In
    // row-selection mode, every cell of a selected row takes the selection branch.
    if (!isCellSelected(row, col))
    { // style cells that are not the selected cell
      // These renderers set their own background color.
      if ((component instanceof ColorCellRenderer) || (component instanceof ClientInformationRenderer))
      {
      }
      else
      { // row color last
        // The same parity rule as createRenderer, applied at paint time. For example, row 7 gives
        // 1 and is painted stripe grey.
        if ((row % 2) != 0)
        {
          component.setBackground(stripeColor);
        }
        else
        {
          component.setBackground(this.getBackground());
        }
      }
    }
    else
    { // set the color of the selected cell
      // Selected cells get the selection colour whatever their renderer, including the two types
      // exempted above.
      component.setBackground(getSelectionBackground());
    }

    return component;
  }

  /**
   * Picks the editor for the given cell data type.
   *
   * @param model
   * @param row
   * @param col
   * @return
   */
  @Override
  protected TableCellEditor createEditor(TypedTableModel model, final int row, final int col)
  {
    TableCellEditor editor = null;
    // The type is asked per cell, not per column, so one column can mix editors.
    int colType = model.getCellDataType(row, col);

    model.getDataLength(row, col);
    model.getValidChars(row, col);
    model.getFormatMask(row, col);

    // Only eight codes get a custom editor here. All others use TypedTable's createEditor.
    switch (colType)
    {
      case 1046:
        // propertyListener is inherited. The selection colour, stripe colour and highlight flag
        // mirror the code 1046 renderer.
        editor = new com.norvaza.oms.gui.common.editors.ListItemCellEditor(getSelectionBackground(), stripeColor, selectionHighlight,
            propertyListener);
        break;

      case 1059:
        // Flag pairs match the renderers: true/false for 1059, false/false for 1157, true/true for
        // 1163.
        editor = new com.norvaza.oms.gui.common.editors.ClientAidCellEditor(getSelectionBackground(), stripeColor, isCompactMode(), true, false, propertyListener);
        break;

      case 1156:
        // Takes the same compact flag and trailing boolean as the AidCellRenderer for code 1156.
        // 1158 uses false.
        editor = new com.norvaza.oms.gui.common.table.AidCellEditor(getSelectionBackground(), stripeColor, isCompactMode(), true, propertyListener);
        break;

      case 1157:
        editor = new com.norvaza.oms.gui.common.editors.ClientAidCellEditor(getSelectionBackground(), stripeColor, isCompactMode(), false, false, propertyListener);
        break;

      case 1158:
        editor = new com.norvaza.oms.gui.common.table.AidCellEditor(getSelectionBackground(), stripeColor, isCompactMode(), false, propertyListener);
        break;

      case 1163:
        editor = new com.norvaza.oms.gui.common.editors.ClientAidCellEditor(getSelectionBackground(), stripeColor, isCompactMode(), true, true, propertyListener);
        break;

      case 1179:
        // Uses the same insurerId as the code 1179 renderer. It is read when the editor is built.
        editor = new com.norvaza.oms.gui.common.editors.StockAidCellEditor(getSelectionBackground(), stripeColor, insurerId);
        break;

      case 1188:
        editor = new com.norvaza.oms.gui.common.editors.MapTextCellEditor();
        break;

      default:
        // Unlisted codes get TypedTable's editor.
        editor = super.createEditor(model, row, col);
        break;

    }

    return editor;
  } // end createEditor

  public boolean getSelectionHighlight()
  {
    return selectionHighlight;
  }

  /**
   * Affects only code 1046 renderers and editors created after the call.
   */
  public void setSelectionHighlight(boolean selectionHighlight)
  {
    this.selectionHighlight = selectionHighlight;
  }

  public boolean isCompactMode()
  {
    return compactMode;
  }

  /**
   * Changes only aid renderers and editors built afterwards.
   */
  public void setCompactMode(boolean compactMode)
  {
    this.compactMode = compactMode;
  }

  public boolean isEditable()
  {
    return editable;
  }

  /**
   * Existing sale renderers keep the value they were built with.
   */
  public void setEditable(boolean editable)
  {
    this.editable = editable;
  }

  public ClientOrder getCurrentOrder()
  {
    return currentOrder;
  }

  /**
   * Only sale renderers created after this call receive the new order.
   */
  public void setCurrentOrder(ClientOrder currentOrder)
  {
    this.currentOrder = currentOrder;
  }

  public java.util.Map getLookupMap()
  {
    return lookupMap;
  }

  /**
   * Stores the reference as given; later changes made to the same map object are visible through
   * it.
   */
  public void setLookupMap(java.util.Map lookupMap)
  {
    this.lookupMap = lookupMap;
  }

  public User getCurrentUser()
  {
    return currentUser;
  }

  /**
   * Set before the code 1021 column is rendered so the recall date renderer receives it.
   */
  public void setCurrentUser(User currentUser)
  {
    this.currentUser = currentUser;
  }

  public String getCurrentTitle()
  {
    return currentTitle;
  }

  public void setCurrentTitle(String currentTitle)
  {
    this.currentTitle = currentTitle;
  }

  public long getRefreshInterval()
  {
    return refreshInterval;
  }

  /**
   * Read only when the code 1073 renderer is built.
   */
  public void setRefreshInterval(long refreshInterval)
  {
    this.refreshInterval = refreshInterval;
  }

  public java.util.List getDataList()
  {
    return dataList;
  }

  public void setDataList(java.util.List dataList)
  {
    this.dataList = dataList;
  }

  /**
   * Needed before code 1016 renderers are created.
   */
  public void setLabelText(String labelText)
  {
    this.labelText = labelText;
  }

  /**
   * Needed before code 1016, 1072 or 1086 renderers are created.
   */
  public void setAddressFormatter(AddressFormatter addressFormatter)
  {
    this.addressFormatter = addressFormatter;
  }

  public ImageIcon getUpArrowIcon()
  {
    return upArrowIcon;
  }

  public void setUpArrowIcon(ImageIcon upArrowIcon)
  {
    this.upArrowIcon = upArrowIcon;
  }

  public ImageIcon getDownArrowIcon()
  {
    return downArrowIcon;
  }

  public void setDownArrowIcon(ImageIcon downArrowIcon)
  {
    this.downArrowIcon = downArrowIcon;
  }

  public ImageIcon[] getUpArrowFrames()
  {
    return upArrowFrames;
  }

  public void setUpArrowFrames(ImageIcon[] upArrowFrames)
  {
    this.upArrowFrames = upArrowFrames;
  }

  public ImageIcon[] getDownArrowFrames()
  {
    return downArrowFrames;
  }

  public void setDownArrowFrames(ImageIcon[] downArrowFrames)
  {
    this.downArrowFrames = downArrowFrames;
  }

  public ImageIcon[] getSortIcons()
  {
    return sortIcons;
  }

  public void setSortIcons(ImageIcon[] sortIcons)
  {
    this.sortIcons = sortIcons;
  }

  public ImageIcon[] getFilterIcons()
  {
    return filterIcons;
  }

  public void setFilterIcons(ImageIcon[] filterIcons)
  {
    this.filterIcons = filterIcons;
  }

  public java.util.TimeZone getTimeZone()
  {
    return timeZone;
  }

  /**
   * Needed before code 1031 and 1051 renderers are created.
   */
  public void setTimeZone(java.util.TimeZone timeZone)
  {
    this.timeZone = timeZone;
  }

  public com.norvaza.oms.common.insurer.InsurerID getInsurerId()
  {
    return insurerId;
  }

  /**
   * Needed before code 1179 renderers or editors are created.
   */
  public void setInsurerId(com.norvaza.oms.common.insurer.InsurerID insurerId)
  {
    this.insurerId = insurerId;
  }

}//OrderGridTable
