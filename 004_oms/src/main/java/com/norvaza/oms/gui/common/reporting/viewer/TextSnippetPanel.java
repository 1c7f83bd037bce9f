/*
 * Shows text snippets grouped by category, with one collapsible task pane for each visible
 * category, under a bar holding a personal-only checkbox and add, edit and delete buttons. Task
 * panes report selections back through propertyChange. That method records the selected snippet
 * and category, clears the selection in the other panes and enables edit and delete. The buttons
 * check the user's missing privileges and open a dialog or a confirmation, then call
 * setPropertyChanged with old and new snippets instead of changing any data. The handle methods
 * later patch the shared category list, rebuild every task pane and apply the personal-only view
 * again.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.redis.RedisItem;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.OMSGuiMethodCaller;
import com.norvaza.oms.gui.common.RestrictedButton;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.document.CreateOrEditTextSnippetDialog;
import com.norvaza.oms.gui.common.styled.BlueprintBannerPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.ConstructorUtils;
import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXTaskPaneContainer;

public class TextSnippetPanel extends OMSEntryPanel implements PropertyChangeListener {

   private static final ImageIcon warningIcon = OMSUtil.loadIcon("DIALOG_WARNING_ICON");
   private static final Logger logger = Logger.getLogger(TextSnippetPanel.class);
   /**
    * Mirrors the personal-only checkbox. It starts from the user's stored configuration, falls
    * back to false when that setting is absent, and is passed to every create or edit dialog.
    */
   protected Boolean showPrivateOnly;
   /**
    * Captured once from the logged-on user and compared against snippet and category owner IDs,
    * where a null owner means the item is shared.
    */
   protected final long currentUserId;
   protected Frame frame;
   protected int action;
   /**
    * Built by generateTextSnippetAutoTextLists and extended by handleCreateTextSnippet; it stays
    * null until the former runs, so create handling depends on that call having happened.
    */
   protected List<TextSnippet> textSnippetAutoTextList;
   protected List<TextSnippet> textSnippetAutoTextPrivateList;
   protected List<TextSnippetCategory> textSnippetCategories;
   protected OMSGuiMethodCaller caller;
   /**
    * Set from task pane events in propertyChange. The edit and delete handlers dereference it, and
    * the buttons that reach them are enabled only while it is non-null.
    */
   protected TextSnippet selectedTextSnippet = null;
   protected TextSnippetCategory selectedTextSnippetCategory = null;
   protected User loggedOnUser;
   /**
    * After construction this holds whichever of the privilege IDs 65 and 111 the user lacks, so a
    * size of 2 means the user holds neither.
    */
   protected List<Integer> missingPrivileges;
   protected RestrictedButton addTextSnippetButton;
   protected RestrictedButton deleteTextSnippetButton;
   protected RestrictedButton editTextSnippetButton;
   protected JCheckBox showPersonalOnlyCheckBox;
   protected JPanel buttonPanel;
   protected JPanel textSnippetActionsPanel;
   protected JTextPane jTextPane;
   protected JXTaskPaneContainer taskpanecontainer;

   /**
    * initComponents reads loggedOnUser and textSnippetCategories, so those fields are set before
    * it runs. It must also run before toggleTextSnippetPrivateView, because it creates the task
    * pane container that the toggle walks.
    */
   public TextSnippetPanel(final Frame frame, final JTextPane jTextPane, final List<TextSnippetCategory> textSnippetCategories, final User loggedOnUser, final OMSGuiMethodCaller caller) {
      this.frame = frame;
      this.jTextPane = jTextPane;
      this.textSnippetCategories = textSnippetCategories;
      this.loggedOnUser = loggedOnUser;
      this.caller = caller;
      eventSourceName = "textSnippetPanel";
      currentUserId = loggedOnUser.getUserId();
      initComponents();
      missingPrivileges = new ArrayList<>();
      // The list starts with both IDs and drops each one the user holds; for a user who holds only
      // 111, it ends as [65].
      missingPrivileges.add(Integer.valueOf(65));
      missingPrivileges.add(Integer.valueOf(111));
      final Iterator<Integer> i = missingPrivileges.iterator();
      while (i.hasNext()) {
         final Integer p = i.next();
         if (loggedOnUser.hasPrivilege(p)) {
            i.remove();
         }
      }
      // The stored setting may be absent, so a null is turned into false before it selects the
      // checkbox and filters the panes.
      showPrivateOnly = loggedOnUser.getConfigurationBoolean("textSnippetShowPersonalOnly");
      showPrivateOnly = showPrivateOnly != null ? showPrivateOnly : false;
      showPersonalOnlyCheckBox.setSelected(showPrivateOnly);
      toggleTextSnippetPrivateView(showPrivateOnly);
      // Clears the changed flag so the setup above leaves the user's configuration marked as
      // unchanged.
      loggedOnUser.setConfigurationChanged(false);
   }

   private void initComponents() {

      setLayout(new BorderLayout());
      // UIManager entries are global defaults, so these colors apply to every task pane created
      // afterwards, not only to this panel's panes.
      UIManager.put("TaskPane.titleBackgroundGradientStart", UIConstants.TASKPANE_TITLE_BACKGROUND_COLOR);
      UIManager.put("TaskPane.titleBackgroundGradientEnd", UIConstants.TASKPANE_TITLE_BACKGROUND_COLOR);
      UIManager.put("TaskPane.titleForeground", UIConstants.TASKPANE_TITLE_FOREGROUND_COLOR);
      UIManager.put("TaskPane.titleOver", UIConstants.TASKPANE_TITLE_OVER_COLOR);

      textSnippetActionsPanel = new JPanel(new MigLayout("insets 0", "[fill, grow]"));
      {
         buttonPanel = new JPanel(new MigLayout("insets 0"));
         {
            showPersonalOnlyCheckBox = new JCheckBox();
            showPersonalOnlyCheckBox.setText(guiLabels.getString("SHOW_PERSONAL_ONLY_LABEL"));
            showPersonalOnlyCheckBox.setFont(UIConstants.DEFAULT_FONT);
            showPersonalOnlyCheckBox.setSelected(false);
            showPersonalOnlyCheckBox.addActionListener(
                  new ActionListener() {
                     @Override
                     public void actionPerformed(final ActionEvent evt) {
                        // Sends the checkbox state as the new value and its opposite as the old
                        // value; this listener does not refilter the panes itself.
                        setPropertyChanged("textSnippetPanel", !showPersonalOnlyCheckBox.isSelected(), showPersonalOnlyCheckBox.isSelected());
                     }
                  }
            );
            textSnippetActionsPanel.add(showPersonalOnlyCheckBox, "split, gapleft unrel, gapright push");
            addTextSnippetButton = new RestrictedButton(loggedOnUser);
            addTextSnippetButton.setIcon(OMSUtil.loadIcon("BUTTON_ADD_ICON"));
            addTextSnippetButton.setToolTipText(guiLabels.getString("ADD_TEXT_SNIPPET_LABEL"));
            addTextSnippetButton.addActionListener(
                  new ActionListener() {
                     @Override
                     public void actionPerformed(final ActionEvent evt) {
                        addTextSnippetButtonPerformed(evt);
                     }
                  }
            );
            buttonPanel.add(addTextSnippetButton);
            editTextSnippetButton = new RestrictedButton(loggedOnUser);
            editTextSnippetButton.setIcon(OMSUtil.loadIcon("BUTTON_PENCIL_ICON"));
            editTextSnippetButton.setToolTipText(guiLabels.getString("EDIT_TEXT_SNIPPET_LABEL"));
            // Edit and delete start disabled and are enabled only by propertyChange once a snippet
            // is selected.
            editTextSnippetButton.setEnabled(false);
            editTextSnippetButton.addActionListener(
                  new ActionListener() {
                     @Override
                     public void actionPerformed(final ActionEvent evt) {
                        editTextSnippetButtonPerformed(evt);
                     }
                  }
            );
            buttonPanel.add(editTextSnippetButton);
            deleteTextSnippetButton = new RestrictedButton(loggedOnUser);
            deleteTextSnippetButton.setIcon(OMSUtil.loadIcon("BUTTON_TRASH_ICON"));
            deleteTextSnippetButton.setToolTipText(guiLabels.getString("DELETE_TEXT_SNIPPET_LABEL"));
            deleteTextSnippetButton.setEnabled(false);
            deleteTextSnippetButton.addActionListener(
                  new ActionListener() {
                     @Override
                     public void actionPerformed(final ActionEvent evt) {
                        deleteTextSnippetButtonPerformed(evt);
                     }
                  }
            );
            buttonPanel.add(deleteTextSnippetButton, "gapright 0");
            textSnippetActionsPanel.add(buttonPanel, "gapleft push, gapright 0, wrap");
            // The banner text has its USER_GUIDE_URL_TEXT_SNIPPETS placeholder replaced by the
            // value stored under the resource key of the same name.
            final BlueprintBannerPanel bannerPanel = new BlueprintBannerPanel(null, guiLabels.getString("TEXT_SNIPPET_PANEL_BANNER_LABEL").replace("USER_GUIDE_URL_TEXT_SNIPPETS", guiLabels.getString("USER_GUIDE_URL_TEXT_SNIPPETS")), OMSUtil.loadIcon("BANNER_INFORMATION_ICON"), 7,
                  new CompoundBorder(null, BorderFactory.createEmptyBorder(0, 0, 0, 0)), UIConstants.ONLINE_BOOKING_CONFIGURATION_BANNER_COLOR);
            textSnippetActionsPanel.add(bannerPanel, "gaptop 10, gapbottom 10");
         }
         add(textSnippetActionsPanel, BorderLayout.NORTH);
         // A null container makes setTextSnippetCategories create a new one, and the scroll pane
         // below then wraps that same instance. Later rebuilds reuse this instance, so the scroll
         // pane keeps showing it.
         taskpanecontainer = null;
         this.setTextSnippetCategories(textSnippetCategories);
         final JScrollPane jScrollPane = new JScrollPane(taskpanecontainer);
         jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
         add(jScrollPane, BorderLayout.CENTER);
         setPreferredSize(new Dimension(400, 200));
      }
   }

   /**
    * Blocks only when both privileges are missing, and the dialog gets no snippet or category to
    * prefill. On confirmation, the new snippet is sent as the new value with a null old value.
    */
   private void addTextSnippetButtonPerformed(final java.awt.event.ActionEvent evt) {

      if (missingPrivileges.size() == 2) {
         OMSUtil.showRequiredPrivilegesDialog(missingPrivileges);
      } else {
         final CreateOrEditTextSnippetDialog dialog = new CreateOrEditTextSnippetDialog(frame, true, null, null, textSnippetCategories, showPrivateOnly, loggedOnUser);
         dialog.setVisible(true);
         if (!dialog.isCancelSelected() && dialog.isCreateOrUpdateSelected()) {
            final Map<TextSnippet, TextSnippet> updatedTextSnippets = new HashMap<>();
            updatedTextSnippets.put(selectedTextSnippet, dialog.getCreatedOrUpdatedTextSnippet());
            setPropertyChanged("textSnippetPanel", null, dialog.getCreatedOrUpdatedTextSnippet());
         }
      }
   }

   protected void deleteTextSnippetButtonPerformed(final java.awt.event.ActionEvent evt) {

      // Blocks when both privileges are missing, or when the owner of the snippet or of its
      // category needs a privilege the user lacks: a null owner needs 65 and a non-null owner
      // needs 111. For example, a user missing only 111 who picks a shared snippet inside a
      // personal category is blocked by the category check. Both selectedTextSnippet and
      // selectedTextSnippetCategory must be non-null here.
      if (missingPrivileges.size() == 2 || ((selectedTextSnippet.getUserId() == null && missingPrivileges.contains(65)) || (selectedTextSnippet.getUserId() != null && missingPrivileges.contains(111)))
            || ((selectedTextSnippetCategory.getUserId() == null && missingPrivileges.contains(65)) || (selectedTextSnippetCategory.getUserId() != null && missingPrivileges.contains(111)))) {
         OMSUtil.showRequiredPrivilegesDialog(missingPrivileges);
      } else {
         final int answer = JOptionPane.showConfirmDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("CONFIRM_ACTION_PROMPT"), guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, warningIcon);
         if (answer == JOptionPane.YES_OPTION) {
            // A deletion is signalled with the selected snippet as the old value and null as the
            // new value.
            setPropertyChanged("textSnippetPanel", selectedTextSnippet, null);
         }
      }
   }

   protected void editTextSnippetButtonPerformed(final java.awt.event.ActionEvent evt) {

      // Uses the same owner rule as delete, but checks only the snippet's owner and not its
      // category's.
      if (missingPrivileges.size() == 2 || ((selectedTextSnippet.getUserId() == null && missingPrivileges.contains(65)) || (selectedTextSnippet.getUserId() != null && missingPrivileges.contains(111)))) {
         OMSUtil.showRequiredPrivilegesDialog(missingPrivileges);
      } else {
         final CreateOrEditTextSnippetDialog dialog = new CreateOrEditTextSnippetDialog(frame, true, selectedTextSnippet, selectedTextSnippetCategory, textSnippetCategories, showPrivateOnly, loggedOnUser);
         dialog.setVisible(true);
         if (!dialog.isCancelSelected() && dialog.isCreateOrUpdateSelected()) {
            final Map<TextSnippet, TextSnippet> updatedTextSnippets = new HashMap<>();
            updatedTextSnippets.put(selectedTextSnippet, dialog.getCreatedOrUpdatedTextSnippet());
            // Edits pass the selected snippet as the old value and the dialog result as the new
            // value, which tells them apart from adds (null old value) and deletes (null new
            // value).
            setPropertyChanged("textSnippetPanel", selectedTextSnippet, dialog.getCreatedOrUpdatedTextSnippet());
         }
      }
   }

   /**
    * Casts every container child to TextSnippetTaskPane, which holds because
    * setTextSnippetCategories adds nothing else. Each handle method calls this again after
    * rebuilding the panes.
    */
   public void toggleTextSnippetPrivateView(final boolean showPrivateOnly) {

      this.showPrivateOnly = showPrivateOnly;
      for (final Component c : taskpanecontainer.getComponents()) {
         final TextSnippetTaskPane taskpane = (TextSnippetTaskPane)c;
         taskpane.toggleTextSnippetPrivateView(showPrivateOnly);
      }
   }

   /**
    * Keeps a single selection across all panes by clearing the table selection of every pane whose
    * category differs from selectedTextSnippetCategory.
    */
   public void toggleSelectedTextSnippets() {

      for (final Component c : taskpanecontainer.getComponents()) {
         final TextSnippetTaskPane taskpane = (TextSnippetTaskPane)c;
         if (!taskpane.getTextSnippetTaskPaneCategory().equals(selectedTextSnippetCategory)) {
            taskpane.jTable1.clearSelection();
         }
      }
   }

   /**
    * Rebuilds every pane from scratch. Once the container exists it is emptied and reused rather
    * than replaced, so the scroll pane created in initComponents still shows it.
    */
   public void setTextSnippetCategories(final List<TextSnippetCategory> textSnippetCategories) {

      this.textSnippetCategories = textSnippetCategories;
      // Panes start expanded only when exactly one category is passed: one category gives expanded
      // panes, while zero or three give collapsed ones. The count includes categories that the
      // owner filter below leaves out.
      final boolean collapseTaskPane = textSnippetCategories.size() != 1;
      if (taskpanecontainer != null) {
         taskpanecontainer.removeAll();
      } else {
         taskpanecontainer = new JXTaskPaneContainer();
      }
      try {
         for (final TextSnippetCategory textSnippetCategory : textSnippetCategories) {
            // Only shared categories (null owner) and the current user's own categories get a
            // pane; categories owned by other users are skipped.
            if (textSnippetCategory.getUserId() == null || textSnippetCategory.getUserId() == currentUserId) {
               final Object[] constructorArgs = { textSnippetCategory, jTextPane, this, guiLabels, loggedOnUser };
               final Class[] paramTypes = { TextSnippetCategory.class, JTextPane.class, TextSnippetPanel.class, ResourceBundle.class, User.class };
               // The pane class name comes from the resource bundle. That class needs a public
               // constructor with exactly these parameter types, and the instance it creates must
               // be a TextSnippetTaskPane.
               final TextSnippetTaskPane taskpane = (TextSnippetTaskPane)ConstructorUtils.invokeExactConstructor(Class.forName(guiLabels.getString("TEXT_SNIPPET_TASK_PANE_COMPONENT_CLASS")), constructorArgs, paramTypes);
               taskpane.setCollapsed(collapseTaskPane);
               // Each pane reports its selection to this panel's propertyChange.
               taskpane.addPropertyChangeListener(this);
               taskpanecontainer.add(taskpane);
            }
         }
      } catch (final Exception e) {
         // Any failure ends the loop; panes added before it stay in the container, and the error
         // is only logged.
         logger.error("Unable to instantiate TextSnippetTaskPane", e);
      }
      taskpanecontainer.revalidate();
   }

   /**
    * Only disables the buttons; selectedTextSnippet keeps its last value.
    */
   public void disableButtons() {

      editTextSnippetButton.setEnabled(false);
      deleteTextSnippetButton.setEnabled(false);
   }

   public TextSnippet getSelectedTextSnippet() {

      return this.selectedTextSnippet;
   }

   public List<TextSnippet> getTextSnippetAutoTextList() {

      return textSnippetAutoTextList;
   }

   public List<TextSnippet> getSnippetAutoTextPrivateList() {

      return textSnippetAutoTextPrivateList;
   }

   /**
    * Writes one key and value into the user's configuration, creating the map if it is null, then
    * compares the whole map with tempConfiguration. The flag is only ever set to true here. For
    * example, with a user map of {a=1} and a tempConfiguration of {a=1}, writing a=2 marks the
    * configuration changed, while writing a=1 leaves the flag as it was.
    */
   public void updateUserShowPrivateOnlyConfiguration(final String userConfigKey, final String userConfigValue, final Map<Object, Object> tempConfiguration) {

      final Map<Object, Object> showPrivateOnlyConfiguration = new HashMap<>();
      showPrivateOnlyConfiguration.put(userConfigKey, userConfigValue);
      if (loggedOnUser.getConfiguration() == null) {
         loggedOnUser.setConfiguration(new HashMap<>());
      }
      loggedOnUser.getConfiguration().putAll(showPrivateOnlyConfiguration);
      if (!loggedOnUser.getConfiguration().equals(tempConfiguration)) {
         loggedOnUser.setConfigurationChanged(true);
      }

   }

   /**
    * Needs generateTextSnippetAutoTextLists to have run, because the auto text lists are added to
    * directly. The snippet joins only the first category whose key equals its category key; if no
    * key matches, it joins no category.
    */
   public void handleCreateTextSnippet(final TextSnippet textSnippet) {

      if (textSnippet.getAutoText() != null && !textSnippet.getAutoText().isEmpty()) {
         // Shared snippets and the current user's own snippets go in the full list; only the
         // user's own snippets also go in the private list.
         if (textSnippet.getUserId() == null || (textSnippet.getUserId() != null && textSnippet.getUserId() == currentUserId)) {
            textSnippetAutoTextList.add(textSnippet);
         }
         if (textSnippet.getUserId() != null && textSnippet.getUserId() == currentUserId) {
            textSnippetAutoTextPrivateList.add(textSnippet);
         }
      }
      for (final TextSnippetCategory textSnippetCategory : textSnippetCategories) {
         if (textSnippetCategory.getKey().equals(textSnippet.getCategoryKey())) {
            textSnippetCategory.getTextSnippets().add(textSnippet);
            break;
         }
      }
      // Rebuilding from the same list makes the new snippet visible. The private view and the
      // buttons are then reset because the panes have all been created again.
      setTextSnippetCategories(textSnippetCategories);
      toggleTextSnippetPrivateView(showPrivateOnly);
      disableButtons();
   }

   public void handleUpdateTextSnippet(final Map<String, RedisItem> updatedItemMap) {

      // The map must hold the prior snippet under "old" and its replacement under "new".
      final TextSnippet oldTextSnippet = (TextSnippet)updatedItemMap.get("old");
      final TextSnippet updatedTextSnippet = (TextSnippet)updatedItemMap.get("new");
      for (final TextSnippetCategory textSnippetCategory : textSnippetCategories) {
         if (textSnippetCategory.getTextSnippets() != null) {
            // Iterates over a copy so that removing from the category's own list does not disturb
            // the loop.
            final List<TextSnippet> textSnippets = new ArrayList<>(textSnippetCategory.getTextSnippets());
            for (final TextSnippet tempTextSnippet : textSnippets) {
               // A match needs compareTo equal to 0 and the same auto text, ignoring case. Only
               // the first match in each category is removed.
               if (oldTextSnippet.compareTo(tempTextSnippet) == 0 && StringUtils.equalsIgnoreCase(oldTextSnippet.getAutoText(), tempTextSnippet.getAutoText())) {
                  textSnippetCategory.getTextSnippets().remove(tempTextSnippet);
                  break;
               }
            }
         }
         // The updated snippet is added to each category whose key matches. A snippet moved to
         // another category therefore leaves its old category and joins the new one, and
         // categories with a null snippet list are skipped.
         if (textSnippetCategory.getKey().equals(updatedTextSnippet.getCategoryKey()) && textSnippetCategory.getTextSnippets() != null) {
            textSnippetCategory.getTextSnippets().add(updatedTextSnippet);
         }
      }
      setTextSnippetCategories(textSnippetCategories);
      toggleTextSnippetPrivateView(showPrivateOnly);
      disableButtons();
   }

   /**
    * textSnippets is the full remaining list for one category, not the deleted items. Its first
    * element names the category; when it is empty, the selected snippet supplies the key instead.
    * That category's list is then replaced as a whole.
    */
   public void handleDeleteTextSnippet(final List<TextSnippet> textSnippets) {

      final List<TextSnippet> selectedTextSnippet = new ArrayList<>();
      selectedTextSnippet.add(getSelectedTextSnippet());
      // For example, deleting the only snippet in category K passes an empty list, the selected
      // snippet gives key K, and K's list is cleared. If no category key matches, nothing is
      // replaced.
      final String textSnippetsCategoryDesc = getTextSnippetListCategoryKey(!textSnippets.isEmpty() ? textSnippets : selectedTextSnippet);
      for (final TextSnippetCategory textSnippetCategory : textSnippetCategories) {
         if (textSnippetCategory.getKey().equals(textSnippetsCategoryDesc)) {
            textSnippetCategory.getTextSnippets().clear();
            textSnippetCategory.getTextSnippets().addAll(textSnippets);
            break;
         }
      }
      setTextSnippetCategories(textSnippetCategories);
      toggleTextSnippetPrivateView(showPrivateOnly);
      disableButtons();
   }

   /**
    * Both lists are built from every category and hold only snippets with non-empty auto text.
    * Shared snippets and the current user's own go in the full list, the user's own also go in the
    * private list, and snippets owned by other users are left out.
    */
   public void generateTextSnippetAutoTextLists() {

      textSnippetAutoTextList = new ArrayList<>();
      textSnippetAutoTextPrivateList = new ArrayList<>();
      for (final TextSnippetCategory textSnippetCategory : textSnippetCategories) {
         if (textSnippetCategory.getTextSnippets() != null) {
            for (final TextSnippet textSnippet : textSnippetCategory.getTextSnippets()) {
               if (textSnippet.getAutoText() != null && !textSnippet.getAutoText().isEmpty()) {
                  if (textSnippet.getUserId() == null || (textSnippet.getUserId() != null && textSnippet.getUserId() == currentUserId)) {
                     textSnippetAutoTextList.add(textSnippet);
                  }
                  if (textSnippet.getUserId() != null && textSnippet.getUserId() == currentUserId) {
                     textSnippetAutoTextPrivateList.add(textSnippet);
                  }
               }
            }
         }
      }
   }

   /**
    * Returns the first element's category key, or an empty string for an empty list; the first
    * element must be a TextSnippet.
    */
   public String getTextSnippetListCategoryKey(final List tempList) {

      String textSnippetCategoryKey = "";
      if (!tempList.isEmpty() && tempList.size() > 0) {
         textSnippetCategoryKey = ((TextSnippet)tempList.get(0)).getCategoryKey();
      }
      return textSnippetCategoryKey;
   }

   @Override
   public void propertyChange(final PropertyChangeEvent evt) {

      // Task pane events carry the selected snippet in the old value and its category in the new
      // value. A null snippet means nothing is selected and disables both buttons.
      if (evt != null && evt.getPropertyName().equals("textSnippetTaskPane")) {
         selectedTextSnippet = (TextSnippet)evt.getOldValue();
         selectedTextSnippetCategory = (TextSnippetCategory)evt.getNewValue();
         toggleSelectedTextSnippets();
         editTextSnippetButton.setEnabled(selectedTextSnippet != null);
         deleteTextSnippetButton.setEnabled(selectedTextSnippet != null);
      }
   }
}
