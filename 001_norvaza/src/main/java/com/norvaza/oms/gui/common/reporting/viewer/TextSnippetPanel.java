/*
 * Shows text snippet categories as task panes, with add and edit buttons, a personal-only filter,
 * and the auto-text lists used for completion. setCategories builds one pane for each category
 * that fits the SMS mode, is shared or owned by this user, and is active; the pane class is named
 * in the resource bundle. The panel listens to each pane's "textSnippetTaskPane" events to track
 * the selected snippet and category and to enable Edit. Add and Edit open TextSnippetDialog, and a
 * saved result is reported as a "textSnippetPanel" property change with the edited snippet.
 * updateSnippet then files the snippet into its category and rebuilds the panes and lists.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.textsnippet.TextSnippetDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.reflect.ConstructorUtils;
import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXTaskPaneContainer;

public class TextSnippetPanel extends OMSEntryPanel implements PropertyChangeListener
{
	private static final ImageIcon warningIcon = OMSUtil.loadIcon("DIALOG_WARNING_ICON");
	private static final Logger logger = Logger.getLogger(TextSnippetPanel.class);

	/**
	 * Never null after construction, because a missing stored setting becomes false.
	 */
	protected Boolean showPersonalOnly;
	protected final long userId;

	protected Frame frame;

	protected int snippetIndex;

	/**
	 * Null until rebuildSnippetLists runs. It holds shared snippets plus this user's own, while
	 * the user list below holds only the user's own.
	 */
	protected List<TextSnippet> autoTextSnippets;
	protected List<TextSnippet> userAutoTextSnippets;
	protected List<TextSnippetCategory> categories;

	protected ResultCallback context;

	protected TextSnippet selectedSnippet = null;
	protected TextSnippetCategory selectedCategory = null;

	protected User user;
	/**
	 * After the constructor, holds whichever of privileges 65 and 111 the user lacks. Size 2 means
	 * the user has neither.
	 */
	protected List<Integer> requiredPrivileges;
	protected boolean interactiveSms = false;

	protected PrivilegeButton addButton;
	protected PrivilegeButton editButton;
	protected JCheckBox personalOnlyCheckBox;
	protected JPanel buttonPanel;
	protected JPanel headerPanel;
	protected JTextComponent textComponent;
	protected JXTaskPaneContainer taskPaneContainer;

	public TextSnippetPanel(Frame frame, JTextComponent textComponent, List<TextSnippetCategory> categories, User user,
			ResultCallback context, boolean interactiveSms)
	{
		this.frame = frame;
		this.textComponent = textComponent;
		this.categories = categories;
		this.user = user;
		this.context = context;
		validProperty = "textSnippetPanel";
		userId = user.getUserId();
		// Set before initComponents, because setCategories reads it to filter categories and
		// decide collapsing.
		this.interactiveSms = interactiveSms;
		initComponents();
		requiredPrivileges = new ArrayList<>();
		requiredPrivileges.add(65);
		requiredPrivileges.add(111);

		// Drops every privilege the user holds. Example: a user holding only 65 leaves [111].
		for (Iterator i = requiredPrivileges.iterator(); i.hasNext();)
		{
			Integer privilegeId = (Integer) i.next();
			if (user.hasPrivilege(privilegeId.intValue()))
			{
				i.remove();
			}
		}

		boolean configurationChanged = user.isConfigurationChanged();
		showPersonalOnly = user.getConfigurationBoolean("textSnippetShowPersonalOnly");
		showPersonalOnly = showPersonalOnly != null ? showPersonalOnly.booleanValue() : false;
		// The check box is synced first; setShowPersonalOnly then pushes the filter into every
		// pane.
		personalOnlyCheckBox.setSelected(showPersonalOnly.booleanValue());
		setShowPersonalOnly(showPersonalOnly.booleanValue());
		// Loading the stored value above leaves the configuration's changed mark as it was.
		user.setConfigurationChanged(configurationChanged);
	}

	@SuppressWarnings("unchecked")
	private void initComponents()
	{
		// Three rows: banner, then the growing scrollable task panes, then the header with the
		// check box and buttons.
		setLayout(new MigLayout("insets 0", "[fill, grow]", "[]unrel[fill,grow]unrel[fill]"));

		// UIManager defaults are application-wide, so these title colors apply to every task pane
		// created afterwards.
		UIManager.put("TaskPane.titleBackgroundGradientStart", GuiConstants.darkGray58D);
		UIManager.put("TaskPane.titleBackgroundGradientEnd", GuiConstants.darkGray58D);
		UIManager.put("TaskPane.titleForeground", GuiConstants.whiteJ);
		UIManager.put("TaskPane.titleOver", GuiConstants.lightGrayH);

		headerPanel = new JPanel(new MigLayout("insets 0", "[fill, grow]"));
		buttonPanel = new JPanel(new MigLayout("insets 0"));

		personalOnlyCheckBox = new JCheckBox();
		personalOnlyCheckBox.setText(labels.getString("SHOW_PERSONAL_ONLY_LABEL"));
		personalOnlyCheckBox.setFont(GuiConstants.plainFont);
		personalOnlyCheckBox.setSelected(false);

		personalOnlyCheckBox.addActionListener(new PersonalOnlyToggleListener(this));

		headerPanel.add(personalOnlyCheckBox, "split, gapleft unrel, gapright push");

		addButton = new PrivilegeButton(user);
		addButton.setIcon(OMSUtil.loadIcon("BUTTON_ADD_ICON"));
		addButton.setToolTipText(labels.getString("ADD_TEXT_SNIPPET_LABEL"));
		addButton.addActionListener(new AddSnippetListener(this));
		buttonPanel.add(addButton);

		editButton = new PrivilegeButton(user);
		editButton.setIcon(OMSUtil.loadIcon("BUTTON_PENCIL_ICON"));
		editButton.setToolTipText(labels.getString("EDIT_TEXT_SNIPPET_LABEL"));
		// Stays disabled until propertyChange reports a selected snippet.
		editButton.setEnabled(false);
		editButton.addActionListener(new EditSnippetListener(this));
		buttonPanel.add(editButton);

		headerPanel.add(buttonPanel, "gapleft push, gapright 0, wrap");

		String bannerText;
		if (interactiveSms)
		{
			bannerText = labels.getString("SMS_MESSAGING_TEXT_SNIPPET_PANEL_BANNER_LABEL");
		}
		else
		{
			bannerText = labels.getString("TEXT_SNIPPET_PANEL_BANNER_LABEL");
		}
		// The USER_GUIDE_URL_TEXT_SNIPPETS placeholder in the banner text is replaced by that
		// bundle entry.
		HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, bannerText.replace("USER_GUIDE_URL_TEXT_SNIPPETS",
				labels.getString("USER_GUIDE_URL_TEXT_SNIPPETS")), OMSUtil.loadIcon("BANNER_INFORMATION_ICON"),
				7, new CompoundBorder(null, BorderFactory.createEmptyBorder(0, 0, 0, 0)),
				GuiConstants.whiteH);

		// Null makes setCategories create the container instead of clearing an existing one.
		taskPaneContainer = null;
		setCategories(categories);

		JScrollPane pane = new JScrollPane(taskPaneContainer);
		pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		add(bannerPanel, "wrap");
		add(pane, "wrap");
		add(headerPanel);
		setPreferredSize(new Dimension(400, 200));
	}

	public JTextComponent getTextComponent()
	{
		return textComponent;
	}

	public void setTextComponent(JTextComponent textComponent)
	{
		this.textComponent = textComponent;

		// Each component in the container is cast to TextSnippetTaskPane, so only such panes may
		// be added to it.
		for (Component c : taskPaneContainer.getComponents())
		{
			TextSnippetTaskPane tp = (TextSnippetTaskPane) c;
			tp.setTextComponent(textComponent);
		}
	}

	void addSnippet(ActionEvent event)
	{
		// Size 2 means neither privilege is held. With either one, the dialog opens with no
		// snippet or category preset.
		if (requiredPrivileges.size() == 2)
		{
			OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
		}
		else
		{
			TextSnippetDialog dialog = new TextSnippetDialog(frame, true, null, null, categories, showPersonalOnly, user);
			dialog.addWindowListenerToBringDialogToFront();
			dialog.setVisible(true);

			// Fires only when the dialog was saved and not cancelled. The old value is null and
			// the new value is the edited snippet.
			if (!dialog.isCancelled() && dialog.isSaved())
			{
				Map oldNewMap = new HashMap();
				oldNewMap.put(selectedSnippet, dialog.getEditedSnippet());
				notifyPropertyChange("textSnippetPanel", null, dialog.getEditedSnippet());
			}
		}
	}

	protected void editSnippet(ActionEvent event)
	{
		// Lacking both privileges always blocks. A shared snippet (null user id) needs 65, and a
		// personal one needs 111. Example: a user with only 111 editing a shared snippet has [65]
		// left, so the dialog is shown.
		if ((requiredPrivileges.size() == 2) || ((selectedSnippet.getUserId() == null) && (requiredPrivileges.contains(65))))
		{
			OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
		}
		else if ((selectedSnippet.getUserId() != null) && (requiredPrivileges.contains(111)))
		{
			OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
		}
		else
		{
			TextSnippetDialog dialog = new TextSnippetDialog(frame, true, selectedSnippet, selectedCategory, categories, showPersonalOnly, user);
			dialog.addWindowListenerToBringDialogToFront();
			dialog.setVisible(true);

			if (!dialog.isCancelled() && dialog.isSaved())
			{
				Map oldNewMap = new HashMap();
				oldNewMap.put(selectedSnippet, dialog.getEditedSnippet());
				notifyPropertyChange("textSnippetPanel", null, dialog.getEditedSnippet());
			}
		}
	}

	/**
	 * Re-filters every pane; the stored user configuration is not touched here.
	 */
	public void setShowPersonalOnly(boolean showPersonalOnly)
	{
		this.showPersonalOnly = Boolean.valueOf(showPersonalOnly);

		for (Component c : taskPaneContainer.getComponents())
		{
			TextSnippetTaskPane tp = (TextSnippetTaskPane) c;
			tp.updateSnippets(showPersonalOnly);
		}

		setOpaque(true);
	}

	/**
	 * Clears the table selection in every pane except the one for selectedCategory, so at most one
	 * pane shows a selection. With no category selected, equals(null) is false and every pane is
	 * cleared.
	 */
	public void clearSelections()
	{
		for (Component c : taskPaneContainer.getComponents())
		{
			TextSnippetTaskPane tp = (TextSnippetTaskPane) c;
			if (!tp.getCategory().equals(selectedCategory))
			{
				tp.snippetTable.clearSelection();
			}
		}
	}

	public void setCategories(List<TextSnippetCategory> categories)
	{
		this.categories = categories;
		// One category stays expanded; otherwise panes start collapsed, except in SMS mode.
		// Example: three regular categories give collapsed panes.
		boolean collapse = categories.size() == 1 ? false : !interactiveSms;

		if (taskPaneContainer != null)
		{
			taskPaneContainer.removeAll();
		}
		else
		{
			taskPaneContainer = new JXTaskPaneContainer();
		}

		taskPaneContainer.setBackground(GuiConstants.grayTranslucent212);

		// The try wraps the whole loop, so one failed instantiation stops the remaining categories
		// while panes already added stay.
		try
		{
			for (TextSnippetCategory category : categories)
			{
				if ((interactiveSms) ? category.isInteractiveSmsCategory() : !category.isInteractiveSmsCategory())
				{
					if (((category.getUserId() == null) || (category.getUserId().longValue() == userId))
							&& (category.isActive()))
					{
						Object[] initArgs = new Object[]
						{ category, textComponent, this, labels, user };
						Class[] initParams = new Class[]
						{ TextSnippetCategory.class, JTextComponent.class, TextSnippetPanel.class, ResourceBundle.class, User.class };
						// The named class needs a constructor whose parameter types are exactly
						// these five classes, in this order.
						TextSnippetTaskPane tp = (TextSnippetTaskPane) ConstructorUtils.invokeExactConstructor(
								Class.forName(labels.getString("TEXT_SNIPPET_TASK_PANE_COMPONENT_CLASS")),
								initArgs, initParams);
						tp.setCollapsed(collapse);
						tp.addPropertyChangeListener(this);
						taskPaneContainer.add(tp);
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.error("Unable to instantiate TextSnippetTaskPane", e);
		}

		taskPaneContainer.revalidate();
	}

	public void disableEditButton()
	{
		editButton.setEnabled(false);
	}

	public List<TextSnippet> getAutoTextSnippets()
	{
		return autoTextSnippets;
	}

	/** The auto text "Show Personal Only" picks: while it is ticked, the user's snippets alone. */
	public List<TextSnippet> getOfferedAutoTextSnippets()
	{
		return showPersonalOnly.booleanValue() ? userAutoTextSnippets : autoTextSnippets;
	}

	public List<TextSnippet> getUserAutoTextSnippets()
	{
		return userAutoTextSnippets;
	}

	/**
	 * Merges one key into the user's configuration, creating the map if absent. It marks the
	 * configuration changed when the result differs from initialConfig and never clears the mark.
	 * initialConfig must be a separate copy: if it is the user's own map, putAll changes both and
	 * the mark is never set.
	 */
	public void saveConfiguration(String key, String value, Map<Object, Object> initialConfig)
	{
		Map configToSave = new HashMap();
		configToSave.put(key, value);

		if (user.getConfiguration() == null)
		{
			user.setConfiguration(new HashMap(configToSave));
		}
		else
		{
			user.getConfiguration().putAll(configToSave);
		}

		if (!user.getConfiguration().equals(initialConfig))
		{
			user.setConfigurationChanged(true);
		}
	}

	/**
	 * Order matters: the snippet is refiled first, then setCategories creates new panes. The
	 * auto-text lists are rebuilt, and the filter is reapplied to the fresh panes. Edit is
	 * disabled because the old selection is gone.
	 */
	public void updateSnippet(TextSnippet textSnippet)
	{
		replaceSnippetInCategory(textSnippet);
		setCategories(categories);
		rebuildSnippetLists();
		setShowPersonalOnly(showPersonalOnly.booleanValue());
		disableEditButton();
	}

	/**
	 * Matches the category by item id. Removing before adding relies on TextSnippet equality to
	 * drop the old copy from every category (it may have been moved), and the new one goes to the
	 * end of the matched category's list. If no category matches, it is only removed.
	 */
	private void replaceSnippetInCategory(TextSnippet textSnippet)
	{
		TextSnippetCategory toReplace = null;
		for (TextSnippetCategory category : categories)
		{
			if (category.getTextSnippets() != null)
			{
				category.getTextSnippets().remove(textSnippet);
			}
			if (toReplace == null && category.getItemId() == textSnippet.getCategoryId())
			{
				toReplace = category;
			}
		}
		if (toReplace != null)
		{
			toReplace.getTextSnippets().add(textSnippet);
		}
	}

	/**
	 * Keeps snippets from categories of the current mode that are active and have non-empty auto
	 * text. Example: shared A, own B and another user's C give auto [A, B] and user [B].
	 */
	public void rebuildSnippetLists()
	{
		autoTextSnippets = new ArrayList();
		userAutoTextSnippets = new ArrayList();
		for (TextSnippetCategory category : categories)
		{
			if ((category.getTextSnippets() != null)
					&& ((interactiveSms) ? category.isInteractiveSmsCategory() : !category.isInteractiveSmsCategory()))
			{
				for (TextSnippet snippet : (List<TextSnippet>) (List) category.getTextSnippets())
				{
					if ((snippet.getAutoText() != null) && (!snippet.getAutoText().isEmpty()) && snippet.isActive())
					{
						if ((snippet.getUserId() == null)
								|| ((snippet.getUserId() != null) && (snippet.getUserId().longValue() == userId)))
						{
							autoTextSnippets.add(snippet);
						}
						if ((snippet.getUserId() != null) && (snippet.getUserId().longValue() == userId))
						{
							userAutoTextSnippets.add(snippet);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the category id of the first element, which must be a TextSnippet, or null for an
	 * empty list.
	 */
	public Long getCategoryIdOf(List list)
	{
		Long categoryId = null;
		if ((!list.isEmpty()) && list.size() > 0)
		{
			TextSnippet tempTS = (TextSnippet) list.get(0);
			categoryId = tempTS.getCategoryId();
		}
		return categoryId;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Panes pack the selected snippet into the old value and its category into the new value.
		// selectedCategory is updated before clearSelections so that pane keeps its selection.
		if ((evt != null) && (evt.getPropertyName().equals("textSnippetTaskPane")))
		{
			selectedSnippet = (TextSnippet) evt.getOldValue();
			selectedCategory = (TextSnippetCategory) evt.getNewValue();
			clearSelections();
			editButton.setEnabled(selectedSnippet != null);
		}
	}
}
