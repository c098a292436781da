/*
 * Builds and wires the application's main Swing window: a progress bar sits above five tabs, used
 * to choose a collection folder, explore and select cards, set filters and draw options, show the
 * map, and read the log. The constructor runs in a fixed order: file-system setup, widget
 * construction, the frame's own event table, then the per-tab controllers. Those controllers share
 * one TheModel and exchange PropertyChangeEvents with the frame in both directions. Every event
 * the frame receives goes to frameOwnChangeListener, whose handlers, registered by key, drive the
 * progress bar, tab switching, error popups and the log area. Startup ends by queuing a
 * last-database load event and the file-load controller on the Swing event thread.
 */
package glc.geomap.modules.app;

import glc.dw.EnhancedPropertyChangeListener;
import glc.dw.ext.boplicity.xmleditor.XmlEditorKit;
import glc.dw.misc.GeomapFileSystemUtil;
import glc.dw.structure.Controller;
import glc.dw.ui.UiComponentInterface;
import glc.dw.ui.UiController;
import glc.dw.ui.UiHandler;
import glc.dw.ui.combobox.BoundsPopupMenuListener;
import glc.dw.ui.list.D4CardListCellRenderer;
import glc.dw.ui.tree.D4DbTreeCellRenderer;
import glc.dw.ui.tree.SelectionCardTreeCellRenderer;
import glc.geomap.common.objects.events.GeomapErrorEventType;
import glc.geomap.common.objects.events.GeomapNavigationEventType;
import glc.geomap.common.objects.events.GeomapProgressEventType;
import glc.geomap.common.objects.events.GeomapTabDatabaseEventType;
import glc.geomap.common.objects.events.GeomapTabSelectionEventType;
import glc.geomap.model.TheModel;
import glc.geomap.modules.app.controllers.CursorUiController;
import glc.geomap.modules.app.controllers.MainFrameTabController;
import glc.geomap.modules.app.controllers.MessagesUiController;
import glc.geomap.modules.app.controllers.VersionController;
import glc.geomap.modules.app.errorHandling.GeomapError;
import glc.geomap.modules.app.errorHandling.LogController;
import glc.geomap.modules.database.controllers.TabDatabaseUiController;
import glc.geomap.modules.loadFromFile.controllers.LoadFromFileController;
import glc.geomap.modules.mapparams.controllers.TabMapParamsUiController;
import glc.geomap.modules.mapparams.params.filters.card.CardFilterOptionItems;
import glc.geomap.modules.mapparams.params.options.card.CardDrawOptionItems;
import glc.geomap.modules.mapparams.params.ui.filters.FilterOptionsJTable;
import glc.geomap.modules.mapparams.params.ui.filters.FilterOptionsTableModel;
import glc.geomap.modules.mapparams.params.ui.options.DrawOptionsJTable;
import glc.geomap.modules.mapparams.params.ui.options.DrawOptionsTableModel;
import glc.geomap.modules.mapview.controllers.ui.TabMapUiController;
import glc.geomap.modules.selection.controllers.ui.TabSelectionUiController;
import glc.icons.Icons;

import java.awt.FontMetrics;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.application.Platform;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A JFrame that is also a PropertyChangeListener. INSTANCE, cursorUiController and
 * messagesUiController are static, so each construction overwrites them and they end up pointing
 * at the most recently built frame.
 */
public class ULg_GeoMap extends javax.swing.JFrame implements PropertyChangeListener {

	/**
	 * Tab controllers keyed by tab. LinkedHashMap keeps insertion order, so the forEach passes in
	 * createAndLoadUiControllers always visit database, map parameters, map, then selection. Tabs
	 * with no entry, such as the log tab, are skipped by the load step of the GOTO_TAB handler.
	 */
	private final Map<MainFrameTabsEnum, UiController> uiTabsControllers = new LinkedHashMap<>();
    /**
     * Central dispatcher for this frame. It is created after initComponents, filled by
     * initPropertyChangeEventKeys, and handed to three of the four tab controllers and to the
     * file-load controller. propertyChange forwards every event the frame receives to it, and the
     * SHOW_ERROR_DIALOG handler fires a follow-up event through it.
     */
    public final EnhancedPropertyChangeListener frameOwnChangeListener;
	
	/**
	 * Static and assigned by the constructor only after the tab controllers exist, so
	 * getCursorUiController returns null to anything that asks during the earlier construction
	 * steps.
	 */
	private static CursorUiController cursorUiController;
	
	/**
	 * Static and assigned after the tab controllers are built, so handlers that call
	 * getMessageUiController depend on construction having passed that point.
	 */
	private static MessagesUiController messagesUiController;
	
	/**
	 * Receives setActive from the GOTO_TAB handler, always after the target tab's controller has
	 * been loaded.
	 */
	private final MainFrameTabController tabController;
	
	/**
	 * Created near the end of the constructor; customPostInit calls checkVersion on it, so it must
	 * exist before that step.
	 */
	private final VersionController versionController;
	
	/**
	 * Shared model created in createAndLoadUiControllers and passed to the map-parameters, map,
	 * selection and file-load controllers; every tab controller is registered as a listener on it.
	 */
	private TheModel theModel;
	
	/**
	 * Kept outside uiTabsControllers, so the listener wiring in createAndLoadUiControllers does
	 * not include it; its load runs in a task queued on the event thread at the end of
	 * customPostInit.
	 */
	private LoadFromFileController loadFromFileController;
	
	/**
	 * Static accessor; returns null until a frame constructor has reached the line that assigns
	 * the cursor controller.
	 */
	public static CursorUiController getCursorUiController() {
		return cursorUiController;
	}
	/**
	 * Set as the constructor's first statement, so code that reaches it while the frame is still
	 * being built sees a frame whose later fields are still null.
	 */
	public static ULg_GeoMap INSTANCE;
	/**
	 * Each setup step depends on the ones before it: file setup, widgets, event table,
	 * self-listening, component tweaks, tab controllers, then the static helper controllers and
	 * the post-init step that needs them.
	 */
	public ULg_GeoMap() {

		INSTANCE = this;

		// The application title is reused for each of the macOS-specific system properties below,
		// all set before initComponents creates any component.
		String appName = VersionController.getAppTitle();
		
		System.setProperty("apple.awt.application.name", appName);
		System.setProperty("Xdock:name", appName);
		System.setProperty("apple.laf.useScreenMenuBar", "true");
		System.setProperty("com.apple.mrj.application.apple.menu.about.name", appName);
		
		// File-system setup comes before widget construction. An IOException aborts the
		// constructor as an unchecked RuntimeException carrying the cause, so no frame is shown
		// and no controller exists.
		try {
			GeomapFileSystemUtil.initialize();
		} catch (IOException ex) {
			throw new RuntimeException("Problème d'accès aux fichiers TMP !", ex);
		}
		
		// Must run before initPropertyChangeEventKeys, whose handlers read fields such as
		// ui_progressbar, uiFldLog and ui_secard_sedraw_catree when events arrive.
		initComponents();
		
		// Created after the widgets but before any handler registration; the final field is read
		// by initPropertyChangeEventKeys and by createAndLoadUiControllers.
		this.frameOwnChangeListener = new EnhancedPropertyChangeListener();
		
		initPropertyChangeEventKeys();
		
		// The frame listens to its own bound properties. firePropertyChange calls on the frame,
		// such as the DB_LOAD_LAST event queued in customPostInit, therefore come back through
		// propertyChange into frameOwnChangeListener.
		addPropertyChangeListener(this);
		
		// Needs the widget tree from initComponents; besides tuning the combo boxes it replaces
		// the UI delegate of the inner options tab pane.
		customComponentsInit();
		// Builds and wires the tab controllers, then records a command-line file path. This runs
		// before the helper controllers below, so controller initialisation here cannot yet use
		// getMessageUiController or getCursorUiController.
		customPreInit();
		cursorUiController = new CursorUiController(this);
		messagesUiController = new MessagesUiController(this);
		tabController = new MainFrameTabController(this);
		versionController = new VersionController(this);
		// Last step, because it needs the selection controller from customPreInit and
		// versionController from the line above.
		customPostInit();
	}
	
	/**
	 * Exposes the embedded directory chooser; the REFRESH_FOLDER handler calls
	 * rescanCurrentDirectory on it.
	 */
	public JFileChooser getUiCollectionFilechooser() {
		return ui_locoll_fichoo;
	}

	/**
	 * Builds the whole widget tree in one pass: it instantiates every component, then configures
	 * and places each panel and adds five tabs to uiTabs in order. GridBagLayout columnWeights and
	 * rowWeights only raise a column's or row's weight above what its components give. Where
	 * components carry no weight, these arrays alone decide how spare space is split. The method
	 * ends with pack, which sizes the frame from its preferred size.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		btnGroupLinkLabelValue = new javax.swing.ButtonGroup();
		btnGroupLinkColor = new javax.swing.ButtonGroup();
		ui_progressbar = new javax.swing.JProgressBar();
		uiTabs = new javax.swing.JTabbedPane();
		ui_locoll_mainTab = new javax.swing.JPanel();
		ui_locoll_fichoo_panel = new javax.swing.JPanel();
		ui_locoll_fichoo = new javax.swing.JFileChooser();
		ui_locoll_cochoo_block = new javax.swing.JPanel();
		jScrollPane5 = new javax.swing.JScrollPane();
		ui_locoll_cochoo_selist = new javax.swing.JList<String>();
		ui_locoll_cochoo_rmcach = new javax.swing.JButton();
		ui_locoll_cochoo_locoll = new javax.swing.JButton();
		ui_secard_mainTab = new javax.swing.JPanel();
		ui_secard_sefilt_block = new javax.swing.JPanel();
		ui_secard_sefilt_optext = new javax.swing.JTextField();
		ui_secard_sefilt_optext_label = new javax.swing.JLabel();
		ui_secard_sefilt_opgrou = new javax.swing.JCheckBox();
		ui_secard_sefilt_opindi = new javax.swing.JCheckBox();
		ui_secard_sefilt_opcalc = new javax.swing.JCheckBox();
		ui_secard_sefilt_opgeo = new javax.swing.JCheckBox();
		ui_secard_sefilt_opmtx = new javax.swing.JCheckBox();
		ui_secard_sefilt_opprob = new javax.swing.JCheckBox();
		ui_secard_sefilt_goup = new javax.swing.JButton();
		ui_secard_sefilt_minimize = new javax.swing.JButton();
		ui_secard_sefilt_opdate = new javax.swing.JCheckBox();
		ui_secard_sefilt_opdate_lostart = new javax.swing.JTextField();
		ui_secard_sefilt_opdate_loend = new javax.swing.JTextField();
		ui_secard_sefilt_opdate_label3 = new javax.swing.JLabel();
		ui_secard_sefilt_opdate_histart = new javax.swing.JTextField();
		ui_secard_sefilt_opdate_hiend = new javax.swing.JTextField();
		ui_secard_sefilt_opdate_label1 = new javax.swing.JLabel();
		ui_secard_sefilt_opdate_label4 = new javax.swing.JLabel();
		ui_secard_sefilt_opdate_label2 = new javax.swing.JLabel();
		ui_secard_sefilt_oplocation_label = new javax.swing.JLabel();
		ui_secard_sefilt_oplocation = new javax.swing.JComboBox<String>();
		ui_secard_sefilt_optaxon_label = new javax.swing.JLabel();
		ui_secard_sefilt_optaxon = new javax.swing.JComboBox<String>();
		ui_secard_sefilt_oppeople_label = new javax.swing.JLabel();
		ui_secard_sefilt_oppeople = new javax.swing.JTextField();
		ui_secard_calist_scpane = new javax.swing.JScrollPane();
		ui_secard_secard_adcard_block = new javax.swing.JPanel();
		ui_secard_secard_adcard_adcard = new javax.swing.JButton();
		ui_secard_secard_cainfo_block = new javax.swing.JPanel();
		ui_secard_secard_caname = new javax.swing.JTextField();
		ui_secard_secard_cainfo_tabs = new javax.swing.JTabbedPane();
		ui_secard_secard_cainfo_wkpane = new javax.swing.JPanel();
		ui_secard_secard_cainfo_wkpane_scpane = new javax.swing.JScrollPane();
		ui_secard_secard_cainfo_wkpane_calist = new javax.swing.JList<String>(new DefaultListModel<String>());
		ui_secard_secard_cainfo_wkpane_label = new javax.swing.JLabel();
		ui_secard_secard_cainfo_wkpane_lbinfo = new javax.swing.JLabel();
		ui_secard_secard_cainfo_wtpane = new javax.swing.JPanel();
		ui_secard_secard_cainfo_wtpane_scpane = new javax.swing.JScrollPane();
		ui_secard_secard_cainfo_wtpane_calist = new javax.swing.JList<String>();
		ui_secard_secard_cainfo_wtpane_label = new javax.swing.JLabel();
		ui_secard_secard_cainfo_wtpane_lbinfo = new javax.swing.JLabel();
		ui_secard_secard_cainfo_calc_pane = new javax.swing.JPanel();
		panel_calcul_qualite = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jScrollPane10 = new javax.swing.JScrollPane();
		ui_secard_secard_cainfo_calc_list = new javax.swing.JList<String>();
		panel_calcul_table_calc = new javax.swing.JPanel();
		jScrollPane17 = new javax.swing.JScrollPane();
		ui_secard_secard_cainfo_calc_table = new javax.swing.JTable();
		ui_secard_secard_cainfo_misc_pane = new javax.swing.JPanel();
		ui_secard_secard_cainfo_misc_location_label = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		ui_secard_secard_cainfo_misc_location = new javax.swing.JTextArea();
		ui_secard_secard_cainfo_misc_taxon_label = new javax.swing.JLabel();
		ui_secard_secard_cainfo_misc_taxon = new javax.swing.JTextField();
		ui_secard_secard_cainfo_misc_people_label = new javax.swing.JLabel();
		jScrollPane6 = new javax.swing.JScrollPane();
		ui_secard_secard_cainfo_misc_people = new javax.swing.JTextArea();
		ui_secard_secard_cainfo_misc_rawfld_label = new javax.swing.JLabel();
		jScrollPane8 = new javax.swing.JScrollPane();
		ui_secard_secard_cainfo_misc_rawfld = new javax.swing.JTable();
		ui_secard_secard_cainfo_erpane = new javax.swing.JPanel();
		ui_secard_secard_cainfo_erpane_scpane = new javax.swing.JScrollPane();
		ui_secard_secard_cainfo_erpane_erlist = new javax.swing.JList<String>();
		ui_secard_secard_cainfo_xml_pane = new javax.swing.JPanel();
		jButton1 = new javax.swing.JButton();
		jButton2 = new javax.swing.JButton();
		jButton3 = new javax.swing.JButton();
		jScrollPane7 = new javax.swing.JScrollPane();
		ui_secard_secard_cainfo_xml = new javax.swing.JEditorPane();
		ui_secard_sedraw_block = new javax.swing.JPanel();
		jScrollPane2 = new javax.swing.JScrollPane();
		ui_secard_sedraw_catree = new javax.swing.JTree();
		ui_secard_sedraw_actions1 = new javax.swing.JPanel();
		ui_secard_sedraw_rmall = new javax.swing.JButton();
		ui_secard_sedraw_rmsele = new javax.swing.JButton();
		ui_secard_sedraw_next = new javax.swing.JButton();
		ui_mapparam_mainTab = new javax.swing.JPanel();
		ui_mapparam_calist_panel = new javax.swing.JPanel();
		ui_mapparam_calist_scpane = new javax.swing.JScrollPane();
		ui_mapparam_calist_catree = new javax.swing.JTree();
		ui_mapparam_calist_actions = new javax.swing.JPanel();
		ui_mapparam_calist_hide = new javax.swing.JButton();
		ui_mapparam_calist_show = new javax.swing.JButton();
		ui_mapparam_calist_auto = new javax.swing.JButton();
		jPanel5 = new javax.swing.JPanel();
		jTabbedPane2 = new javax.swing.JTabbedPane();
		ui_mapparam_cadata_filter_block = new javax.swing.JPanel();
		ui_mapparam_calc_spefil = new javax.swing.JPanel();
		jScrollPane11 = new javax.swing.JScrollPane();
		ui_mapparam_filterOptions = new FilterOptionsJTable();
		ui_mapparam_calc_speopt = new javax.swing.JPanel();
		jScrollPane4 = new javax.swing.JScrollPane();
		ui_mapparam_drawOptions = new DrawOptionsJTable();
		ui_mapparam_title_pane = new javax.swing.JPanel();
		jScrollPane3 = new javax.swing.JScrollPane();
		ui_map_tabpar_title = new javax.swing.JTextArea();
		ui_mapparam_calc_objects = new javax.swing.JPanel();
		ui_mapparam_object_maincards = new javax.swing.JPanel();
		ui_mapparam_object_maincards_selected = new javax.swing.JCheckBox();
		ui_mapparam_object_maincards_count = new javax.swing.JLabel();
		ui_mapparam_object_wkcards = new javax.swing.JPanel();
		ui_mapparam_object_wkcards_selected = new javax.swing.JCheckBox();
		ui_mapparam_object_wkcards_count = new javax.swing.JLabel();
		ui_mapparam_object_wtcards = new javax.swing.JPanel();
		ui_mapparam_object_wtcards_selected = new javax.swing.JCheckBox();
		ui_mapparam_object_wtcards_count = new javax.swing.JLabel();
		ui_mapparam_object_computing = new javax.swing.JPanel();
		ui_mapparam_object_computing_selected = new javax.swing.JCheckBox();
		ui_mapparam_object_computing_count = new javax.swing.JLabel();
		ui_mapparam_object_matrix = new javax.swing.JPanel();
		ui_mapparam_object_matrix_selected = new javax.swing.JCheckBox();
		ui_mapparam_object_matrix_count = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		jScrollPane15 = new javax.swing.JScrollPane();
		ui_mapparam_report = new javax.swing.JTextArea();
		jPanel3 = new javax.swing.JPanel();
		ui_mapparam_draw = new javax.swing.JButton();
		uiTabMapWithOSM = new javax.swing.JPanel();
		ui_map_tabmap_panel = new javax.swing.JPanel();
		uiTabLog = new JPanel();
		uiLogScrollPane = new JScrollPane();
		uiFldLog = new JTextArea();
		uiBtnLogToClipboard = new JButton();
		uiBtnClearLog = new JButton();

		// Closing the window exits the whole application through System.exit.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("Example University - GeoMap for Dendron-IV (by Example Studio)");
		// The minimum keeps the frame at least 800 by 600, and the preferred 1280 by 1024 is what
		// pack uses; customPostInit later maximizes the frame anyway.
		setMinimumSize(new java.awt.Dimension(800, 600));
		setPreferredSize(new java.awt.Dimension(1280, 1024));

		GridBagLayout layout = new java.awt.GridBagLayout();
		// Neither child carries a weight, so these overrides alone split spare space. One column
		// takes all the width, and the two rows share extra height 1:100: for example, 202 spare
		// pixels give 2 to the progress-bar row and 200 to the tabs.
		layout.columnWeights = new double[] {1.0};
		layout.rowWeights = new double[] {1.0, 100.0};
		getContentPane().setLayout(layout);

		// The bar is 10 pixels tall. Its width settings (minimum 200, preferred 800) only matter
		// for sizing, because fill BOTH stretches it across the frame's single column.
		ui_progressbar.setMinimumSize(new java.awt.Dimension(200, 10));
		ui_progressbar.setName("ui_progressbar"); // NOI18N
		ui_progressbar.setPreferredSize(new java.awt.Dimension(800, 10));
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		getContentPane().add(ui_progressbar, gridBagConstraints);

		// The tab pane's minimum matches the frame minimum. Turning off request-focus means
		// clicking a tab does not pull keyboard focus to the tab strip.
		uiTabs.setMinimumSize(new java.awt.Dimension(800, 600));
		uiTabs.setName("mainTabbedPane"); // NOI18N
		uiTabs.setRequestFocusEnabled(false);

		ui_locoll_mainTab.setName("ui_locoll_mainTab"); // NOI18N
		java.awt.GridBagLayout ui_locoll_mainTabLayout = new java.awt.GridBagLayout();
		// Two equal columns. The folder panel and the collection block are added with the default
		// RELATIVE gridx, so they land left to right in columns 0 and 1 and split spare width
		// evenly.
		ui_locoll_mainTabLayout.columnWeights = new double[] {1.0, 1.0};
		ui_locoll_mainTabLayout.rowWeights = new double[] {1.0};
		ui_locoll_mainTab.setLayout(ui_locoll_mainTabLayout);

		ui_locoll_fichoo_panel.setBorder(javax.swing.BorderFactory.createTitledBorder("Sélectionnez un dossier Dendron-IV ou D-IV-DB :"));
		ui_locoll_fichoo_panel.setName("ui_locoll_fichoo_panel"); // NOI18N

		// The chooser works as an embedded panel: its approve and cancel buttons are hidden, only
		// directories can be picked, and a null current directory makes it open on the user's
		// default directory.
		ui_locoll_fichoo.setControlButtonsAreShown(false);
		ui_locoll_fichoo.setCurrentDirectory(null);
		ui_locoll_fichoo.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
		ui_locoll_fichoo.setMinimumSize(null);
		ui_locoll_fichoo.setName("ui_locoll_fichoo"); // NOI18N
		ui_locoll_fichoo.setPreferredSize(null);

		javax.swing.GroupLayout ui_locoll_fichoo_panelLayout = new javax.swing.GroupLayout(ui_locoll_fichoo_panel);
		ui_locoll_fichoo_panel.setLayout(ui_locoll_fichoo_panelLayout);
		// GroupLayout lets the chooser start at 651 wide (and 713 high in the vertical group
		// below) and grow without limit between the container gaps.
		ui_locoll_fichoo_panelLayout.setHorizontalGroup(
				ui_locoll_fichoo_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(ui_locoll_fichoo_panelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(ui_locoll_fichoo, javax.swing.GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE)
				.addContainerGap())
				);
		ui_locoll_fichoo_panelLayout.setVerticalGroup(
				ui_locoll_fichoo_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(ui_locoll_fichoo_panelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(ui_locoll_fichoo, javax.swing.GroupLayout.DEFAULT_SIZE, 713, Short.MAX_VALUE)
				.addContainerGap())
				);

		java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
		gridBagConstraints_1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_1.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_locoll_mainTab.add(ui_locoll_fichoo_panel, gridBagConstraints_1);

		ui_locoll_cochoo_block.setBorder(javax.swing.BorderFactory.createTitledBorder("Choisissez une collection de départ :"));
		ui_locoll_cochoo_block.setName("ui_locoll_cochoo_block"); // NOI18N
		java.awt.GridBagLayout ui_locoll_cochoo_blockLayout = new java.awt.GridBagLayout();
		// Spare width is split 1:5 between the cache button in column 0 and the load button in
		// column 1. Spare height is split 12:1: for example, 130 spare pixels give 120 to the list
		// row and 10 to the button row.
		ui_locoll_cochoo_blockLayout.columnWeights = new double[] {1.0, 5.0};
		ui_locoll_cochoo_blockLayout.rowWeights = new double[] {12.0, 1.0};
		ui_locoll_cochoo_block.setLayout(ui_locoll_cochoo_blockLayout);

		ui_locoll_cochoo_selist.setMaximumSize(null);
		ui_locoll_cochoo_selist.setMinimumSize(null);
		ui_locoll_cochoo_selist.setName("ui_locoll_cochoo_selist"); // NOI18N
		ui_locoll_cochoo_selist.setPreferredSize(null);
		jScrollPane5.setViewportView(ui_locoll_cochoo_selist);

		java.awt.GridBagConstraints gridBagConstraints_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_2.gridx = 0;
		gridBagConstraints_2.gridy = 0;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the collection list spans both
		// columns above the two buttons.
		gridBagConstraints_2.gridwidth = 0;
		gridBagConstraints_2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_2.weightx = 1.0;
		gridBagConstraints_2.weighty = 1.0;
		gridBagConstraints_2.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_locoll_cochoo_block.add(jScrollPane5, gridBagConstraints_2);

		ui_locoll_cochoo_rmcach.setIcon(Icons.get("database_refresh:32"));
		// Two button texts and several block titles come from the "strings" resource bundle. A
		// missing bundle or key throws MissingResourceException and aborts construction.
		ResourceBundle bundle = ResourceBundle.getBundle("strings");
		ui_locoll_cochoo_rmcach.setText(bundle.getString("geomap.module.database.controllers.tabdatabaseui.btn.deletecache"));
		// Both collection buttons start disabled; no code in this class enables them.
		ui_locoll_cochoo_rmcach.setEnabled(false);
		ui_locoll_cochoo_rmcach.setName("ui_locoll_cochoo_rmcach"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_3.gridx = 0;
		gridBagConstraints_3.gridy = 1;
		gridBagConstraints_3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_3.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_locoll_cochoo_block.add(ui_locoll_cochoo_rmcach, gridBagConstraints_3);

		ui_locoll_cochoo_locoll.setText(bundle.getString("geomap.module.database.controllers.tabdatabaseui.btn.loadcollections"));
		ui_locoll_cochoo_locoll.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		ui_locoll_cochoo_locoll.setEnabled(false);
		ui_locoll_cochoo_locoll.setMinimumSize(null);
		ui_locoll_cochoo_locoll.setName("ui_locoll_cochoo_locoll"); // NOI18N
		ui_locoll_cochoo_locoll.setPreferredSize(null);
		java.awt.GridBagConstraints gridBagConstraints_4 = new java.awt.GridBagConstraints();
		gridBagConstraints_4.gridx = 1;
		gridBagConstraints_4.gridy = 1;
		gridBagConstraints_4.fill = java.awt.GridBagConstraints.BOTH;
		// ipadx 11 makes the load button at least 11 pixels wider than its minimum width.
		gridBagConstraints_4.ipadx = 11;
		gridBagConstraints_4.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_locoll_cochoo_block.add(ui_locoll_cochoo_locoll, gridBagConstraints_4);

		java.awt.GridBagConstraints gridBagConstraints_5 = new java.awt.GridBagConstraints();
		gridBagConstraints_5.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_5.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_locoll_mainTab.add(ui_locoll_cochoo_block, gridBagConstraints_5);

		uiTabs.addTab("D-IV-DB", ui_locoll_mainTab);

		ui_secard_mainTab.setName("ui_secard_mainTab"); // NOI18N
		java.awt.GridBagLayout ui_secard_mainTabLayout = new java.awt.GridBagLayout();
		// Two columns share spare width 1:2 and two rows share spare height 2:1. The search block
		// sits at (0,0) with gridheight REMAINDER, so it fills the left column. On the right, the
		// card-information block takes row 0 and the selection block row 1.
		ui_secard_mainTabLayout.columnWeights = new double[] {1.0, 2.0};
		ui_secard_mainTabLayout.rowWeights = new double[] {2.0, 1.0};
		ui_secard_mainTab.setLayout(ui_secard_mainTabLayout);

		ui_secard_sefilt_block.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("geomap.modules.selection.controllers.tabselectionui.database.title")));
		// A minimum of 428 by 269 stops the search block from collapsing when the tab shrinks.
		ui_secard_sefilt_block.setMinimumSize(new java.awt.Dimension(428, 269));
		ui_secard_sefilt_block.setName("ui_secard_sefilt_block"); // NOI18N
		ui_secard_sefilt_block.setLayout(new java.awt.GridBagLayout());

		ui_secard_sefilt_optext.setName("ui_secard_sefilt_optext"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_10 = new java.awt.GridBagConstraints();
		gridBagConstraints_10.gridx = 1;
		gridBagConstraints_10.gridy = 0;
		gridBagConstraints_10.gridwidth = 0;
		gridBagConstraints_10.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_sefilt_block.add(ui_secard_sefilt_optext, gridBagConstraints_10);

		ui_secard_sefilt_optext_label.setText("Chercher :");
		ui_secard_sefilt_optext_label.setName("ui_secard_sefilt_optext_label"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_11 = new java.awt.GridBagConstraints();
		gridBagConstraints_11.gridx = 0;
		gridBagConstraints_11.gridy = 0;
		gridBagConstraints_11.gridwidth = 4;
		gridBagConstraints_11.anchor = java.awt.GridBagConstraints.NORTHWEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_optext_label, gridBagConstraints_11);

		ui_secard_sefilt_opgrou.setText("Groupes");
		ui_secard_sefilt_opgrou.setName("ui_secard_sefilt_opgrou"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_12 = new java.awt.GridBagConstraints();
		gridBagConstraints_12.gridx = 0;
		gridBagConstraints_12.gridy = 1;
		gridBagConstraints_12.anchor = java.awt.GridBagConstraints.WEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_opgrou, gridBagConstraints_12);

		ui_secard_sefilt_opindi.setText("Individus");
		ui_secard_sefilt_opindi.setName("ui_secard_sefilt_opindi"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_13 = new java.awt.GridBagConstraints();
		gridBagConstraints_13.gridx = 0;
		gridBagConstraints_13.gridy = 2;
		gridBagConstraints_13.anchor = java.awt.GridBagConstraints.WEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_opindi, gridBagConstraints_13);

		ui_secard_sefilt_opcalc.setText("Avec calcul datation");
		ui_secard_sefilt_opcalc.setName("ui_secard_sefilt_opcalc"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_14 = new java.awt.GridBagConstraints();
		gridBagConstraints_14.gridx = 2;
		gridBagConstraints_14.gridy = 2;
		gridBagConstraints_14.gridwidth = 2;
		gridBagConstraints_14.anchor = java.awt.GridBagConstraints.WEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_opcalc, gridBagConstraints_14);

		ui_secard_sefilt_opgeo.setText("Localisé");
		ui_secard_sefilt_opgeo.setName("ui_secard_sefilt_opgeo"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_15_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_2.gridx = 1;
		gridBagConstraints_15_2.gridy = 1;
		gridBagConstraints_15_2.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_sefilt_block.add(ui_secard_sefilt_opgeo, gridBagConstraints_15_2);

		ui_secard_sefilt_opmtx.setText("Avec Matrice");
		ui_secard_sefilt_opmtx.setName("ui_secard_sefilt_opmtx"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_15_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_3.gridx = 1;
		gridBagConstraints_15_3.gridy = 2;
		gridBagConstraints_15_3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_15_3.anchor = java.awt.GridBagConstraints.WEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_opmtx, gridBagConstraints_15_3);

		ui_secard_sefilt_opprob.setText("Cacher illisibles");
		ui_secard_sefilt_opprob.setEnabled(false);
		ui_secard_sefilt_opprob.setName("ui_secard_sefilt_opprob"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_15_4 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_4.gridx = 2;
		gridBagConstraints_15_4.gridy = 1;
		gridBagConstraints_15_4.gridwidth = 2;
		gridBagConstraints_15_4.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_15_4.anchor = java.awt.GridBagConstraints.WEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_opprob, gridBagConstraints_15_4);

		ui_secard_sefilt_goup.setIcon(Icons.get("arrow_up"));
		ui_secard_sefilt_goup.setName("ui_secard_sefilt_goup"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_15 = new java.awt.GridBagConstraints();
		gridBagConstraints_15.gridx = 5;
		gridBagConstraints_15.gridy = 1;
		ui_secard_sefilt_block.add(ui_secard_sefilt_goup, gridBagConstraints_15);

		ui_secard_sefilt_minimize.setIcon(Icons.get("arrow_in"));
		ui_secard_sefilt_minimize.setName("ui_secard_sefilt_minimize"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_16 = new java.awt.GridBagConstraints();
		gridBagConstraints_16.gridx = 5;
		gridBagConstraints_16.gridy = 2;
		ui_secard_sefilt_block.add(ui_secard_sefilt_minimize, gridBagConstraints_16);

		ui_secard_sefilt_opdate.setText("Avec dates :");
		ui_secard_sefilt_opdate.setName("ui_secard_sefilt_opdate"); // NOI18N
		ui_secard_sefilt_opdate.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ui_secard_sefilt_opdateActionPerformed(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints_6 = new java.awt.GridBagConstraints();
		gridBagConstraints_6.gridx = 1;
		gridBagConstraints_6.gridy = 3;
		gridBagConstraints_6.anchor = java.awt.GridBagConstraints.WEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_opdate, gridBagConstraints_6);

		// Each of the four date boxes is pinned to 50 by 20 as minimum, preferred and maximum,
		// then padded 5 pixels internally with 2-pixel insets on every side.
		ui_secard_sefilt_opdate_lostart.setMaximumSize(new java.awt.Dimension(50, 20));
		ui_secard_sefilt_opdate_lostart.setMinimumSize(new java.awt.Dimension(50, 20));
		ui_secard_sefilt_opdate_lostart.setName("ui_secard_sefilt_opdate_lostart"); // NOI18N
		ui_secard_sefilt_opdate_lostart.setPreferredSize(new java.awt.Dimension(50, 20));
		java.awt.GridBagConstraints gridBagConstraints_7 = new java.awt.GridBagConstraints();
		gridBagConstraints_7.gridx = 3;
		gridBagConstraints_7.gridy = 3;
		gridBagConstraints_7.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_7.ipadx = 5;
		gridBagConstraints_7.ipady = 5;
		gridBagConstraints_7.insets = new java.awt.Insets(2, 2, 2, 2);
		ui_secard_sefilt_block.add(ui_secard_sefilt_opdate_lostart, gridBagConstraints_7);

		ui_secard_sefilt_opdate_loend.setMaximumSize(new java.awt.Dimension(50, 20));
		ui_secard_sefilt_opdate_loend.setMinimumSize(new java.awt.Dimension(50, 20));
		ui_secard_sefilt_opdate_loend.setName("ui_secard_sefilt_opdate_loend"); // NOI18N
		ui_secard_sefilt_opdate_loend.setPreferredSize(new java.awt.Dimension(50, 20));
		java.awt.GridBagConstraints gridBagConstraints_8 = new java.awt.GridBagConstraints();
		gridBagConstraints_8.gridx = 3;
		gridBagConstraints_8.gridy = 4;
		gridBagConstraints_8.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_8.ipadx = 5;
		gridBagConstraints_8.ipady = 5;
		gridBagConstraints_8.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_8.insets = new java.awt.Insets(2, 2, 2, 2);
		ui_secard_sefilt_block.add(ui_secard_sefilt_opdate_loend, gridBagConstraints_8);

		ui_secard_sefilt_opdate_label3.setText("fin entre");
		ui_secard_sefilt_opdate_label3.setName("ui_secard_sefilt_opdate_label3"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_9 = new java.awt.GridBagConstraints();
		gridBagConstraints_9.gridx = 2;
		gridBagConstraints_9.gridy = 4;
		gridBagConstraints_9.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_9.anchor = java.awt.GridBagConstraints.WEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_opdate_label3, gridBagConstraints_9);

		ui_secard_sefilt_opdate_histart.setMaximumSize(new java.awt.Dimension(50, 20));
		ui_secard_sefilt_opdate_histart.setMinimumSize(new java.awt.Dimension(50, 20));
		ui_secard_sefilt_opdate_histart.setName("ui_secard_sefilt_opdate_histart"); // NOI18N
		ui_secard_sefilt_opdate_histart.setPreferredSize(new java.awt.Dimension(50, 20));
		java.awt.GridBagConstraints gridBagConstraints_10_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_10_2.gridx = 5;
		gridBagConstraints_10_2.gridy = 3;
		gridBagConstraints_10_2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_10_2.ipadx = 5;
		gridBagConstraints_10_2.ipady = 5;
		gridBagConstraints_10_2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_10_2.insets = new java.awt.Insets(2, 2, 2, 2);
		ui_secard_sefilt_block.add(ui_secard_sefilt_opdate_histart, gridBagConstraints_10_2);

		ui_secard_sefilt_opdate_hiend.setMaximumSize(new java.awt.Dimension(50, 20));
		ui_secard_sefilt_opdate_hiend.setMinimumSize(new java.awt.Dimension(50, 20));
		ui_secard_sefilt_opdate_hiend.setName("ui_secard_sefilt_opdate_hiend"); // NOI18N
		ui_secard_sefilt_opdate_hiend.setPreferredSize(new java.awt.Dimension(50, 20));
		java.awt.GridBagConstraints gridBagConstraints_11_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_11_2.gridx = 5;
		gridBagConstraints_11_2.gridy = 4;
		gridBagConstraints_11_2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_11_2.ipadx = 5;
		gridBagConstraints_11_2.ipady = 5;
		gridBagConstraints_11_2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_11_2.insets = new java.awt.Insets(2, 2, 2, 2);
		ui_secard_sefilt_block.add(ui_secard_sefilt_opdate_hiend, gridBagConstraints_11_2);

		// The date controls form a small grid. Row 3 reads "début entre", lostart, "et", histart,
		// and row 4 reads "fin entre", loend, "et", hiend. By placement, lostart and histart bound
		// one range and loend and hiend the other.
		ui_secard_sefilt_opdate_label1.setText("début entre");
		ui_secard_sefilt_opdate_label1.setName("ui_secard_sefilt_opdate_label1"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_12_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_12_2.gridx = 2;
		gridBagConstraints_12_2.gridy = 3;
		gridBagConstraints_12_2.anchor = java.awt.GridBagConstraints.WEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_opdate_label1, gridBagConstraints_12_2);

		ui_secard_sefilt_opdate_label4.setText("et");
		ui_secard_sefilt_opdate_label4.setName("ui_secard_sefilt_opdate_label4"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_13_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_13_2.gridx = 4;
		gridBagConstraints_13_2.gridy = 4;
		gridBagConstraints_13_2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_opdate_label4, gridBagConstraints_13_2);

		ui_secard_sefilt_opdate_label2.setText("et");
		ui_secard_sefilt_opdate_label2.setName("ui_secard_sefilt_opdate_label2"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_14_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_14_2.gridx = 4;
		gridBagConstraints_14_2.gridy = 3;
		gridBagConstraints_14_2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_opdate_label2, gridBagConstraints_14_2);

		ui_secard_sefilt_oplocation_label.setText("Lieu :");
		ui_secard_sefilt_oplocation_label.setName("ui_secard_sefilt_oplocation_label"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_6_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_6_3.gridx = 0;
		gridBagConstraints_6_3.gridy = 6;
		gridBagConstraints_6_3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_6_3.anchor = java.awt.GridBagConstraints.WEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_oplocation_label, gridBagConstraints_6_3);

		// The location and taxon combos start with the single placeholder item "--";
		// customComponentsInit later sets their prototype widths and popup listeners.
		ui_secard_sefilt_oplocation.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] {"--"}));
		ui_secard_sefilt_oplocation.setName("ui_secard_sefilt_oplocation"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_7_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_7_3.gridx = 1;
		gridBagConstraints_7_3.gridy = 6;
		gridBagConstraints_7_3.gridwidth = 0;
		gridBagConstraints_7_3.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_sefilt_block.add(ui_secard_sefilt_oplocation, gridBagConstraints_7_3);

		ui_secard_sefilt_optaxon_label.setText("Taxon :");
		ui_secard_sefilt_optaxon_label.setName("ui_secard_sefilt_optaxon_label"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_8_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_8_3.gridx = 0;
		gridBagConstraints_8_3.gridy = 7;
		gridBagConstraints_8_3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_8_3.anchor = java.awt.GridBagConstraints.WEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_optaxon_label, gridBagConstraints_8_3);

		ui_secard_sefilt_optaxon.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] {"--"}));
		ui_secard_sefilt_optaxon.setName("ui_secard_sefilt_optaxon"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_9_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_9_2.gridx = 1;
		gridBagConstraints_9_2.gridy = 7;
		gridBagConstraints_9_2.gridwidth = 0;
		gridBagConstraints_9_2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_9_2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_optaxon, gridBagConstraints_9_2);

		ui_secard_sefilt_oppeople_label.setText("Intervenant :");
		ui_secard_sefilt_oppeople_label.setName("ui_secard_sefilt_oppeople_label"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_10_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_10_3.gridx = 0;
		gridBagConstraints_10_3.gridy = 8;
		gridBagConstraints_10_3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_10_3.anchor = java.awt.GridBagConstraints.WEST;
		ui_secard_sefilt_block.add(ui_secard_sefilt_oppeople_label, gridBagConstraints_10_3);

		ui_secard_sefilt_oppeople.setText("--");
		ui_secard_sefilt_oppeople.setName("ui_secard_sefilt_oppeople"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_11_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_11_3.gridx = 1;
		gridBagConstraints_11_3.gridy = 8;
		gridBagConstraints_11_3.gridwidth = 0;
		gridBagConstraints_11_3.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_sefilt_block.add(ui_secard_sefilt_oppeople, gridBagConstraints_11_3);

		ui_secard_calist_scpane.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		ui_secard_calist_scpane.setMaximumSize(new java.awt.Dimension(800, 2000));
		ui_secard_calist_scpane.setName("ui_secard_calist_scpane"); // NOI18N
		// Within the search block this scroll pane is the only child with non-zero weightx and
		// weighty, so it absorbs all spare space. gridheight -1 is RELATIVE, making it
		// next-to-last in its column, above the add-to-selection block in row 11. customPostInit
		// hands this pane to UiComponentInterface.createTree.
		java.awt.GridBagConstraints gridBagConstraints_17 = new java.awt.GridBagConstraints();
		gridBagConstraints_17.gridx = 0;
		gridBagConstraints_17.gridy = 10;
		gridBagConstraints_17.gridwidth = 0;
		gridBagConstraints_17.gridheight = -1;
		gridBagConstraints_17.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_17.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_17.weightx = 1.0;
		gridBagConstraints_17.weighty = 1.0;
		ui_secard_sefilt_block.add(ui_secard_calist_scpane, gridBagConstraints_17);

		ui_secard_secard_adcard_block.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("geomap.modules.selection.controllers.tabselectionui.selection.add.title")));
		ui_secard_secard_adcard_block.setName("ui_secard_secard_adcard_block"); // NOI18N
		ui_secard_secard_adcard_block.setLayout(new java.awt.BorderLayout());

		ui_secard_secard_adcard_adcard.setText("Ajouter à la sélection >");
		ui_secard_secard_adcard_adcard.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		// The large maximum size lets the button grow, and BorderLayout CENTER stretches it over
		// the whole titled block in any case.
		ui_secard_secard_adcard_adcard.setMaximumSize(new java.awt.Dimension(32768, 800));
		ui_secard_secard_adcard_adcard.setMinimumSize(new java.awt.Dimension(100, 50));
		ui_secard_secard_adcard_adcard.setName("ui_secard_secard_adcard_adcard"); // NOI18N
		ui_secard_secard_adcard_adcard.setPreferredSize(new java.awt.Dimension(117, 50));
		ui_secard_secard_adcard_block.add(ui_secard_secard_adcard_adcard, java.awt.BorderLayout.CENTER);

		java.awt.GridBagConstraints gridBagConstraints_18 = new java.awt.GridBagConstraints();
		gridBagConstraints_18.gridx = 0;
		gridBagConstraints_18.gridy = 11;
		gridBagConstraints_18.gridwidth = 0;
		gridBagConstraints_18.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_18.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_secard_sefilt_block.add(ui_secard_secard_adcard_block, gridBagConstraints_18);

		java.awt.GridBagConstraints gridBagConstraints_19 = new java.awt.GridBagConstraints();
		gridBagConstraints_19.gridx = 0;
		gridBagConstraints_19.gridy = 0;
		gridBagConstraints_19.gridheight = 0;
		gridBagConstraints_19.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_mainTab.add(ui_secard_sefilt_block, gridBagConstraints_19);

		ui_secard_secard_cainfo_block.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("geomap.modules.selection.controllers.tabselectionui.data.title")));
		ui_secard_secard_cainfo_block.setName("ui_secard_secard_cainfo_block"); // NOI18N
		ui_secard_secard_cainfo_block.setRequestFocusEnabled(false);
		java.awt.GridBagLayout ui_secard_secard_cainfo_blockLayout = new java.awt.GridBagLayout();
		ui_secard_secard_cainfo_blockLayout.columnWeights = new double[] {1.0};
		// Neither child has a weight, so the name row and the tabs row split spare height 1:50:
		// for example, 102 spare pixels give 2 to the name field and 100 to the tabs.
		ui_secard_secard_cainfo_blockLayout.rowWeights = new double[] {1.0, 50.0};
		ui_secard_secard_cainfo_block.setLayout(ui_secard_secard_cainfo_blockLayout);

		// Read-only and centred, showing "--" as its starting text.
		ui_secard_secard_caname.setEditable(false);
		ui_secard_secard_caname.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		ui_secard_secard_caname.setText("--");
		ui_secard_secard_caname.setName("ui_secard_secard_caname"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_20 = new java.awt.GridBagConstraints();
		gridBagConstraints_20.gridx = 0;
		gridBagConstraints_20.gridy = 0;
		gridBagConstraints_20.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_20.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_secard_secard_cainfo_block.add(ui_secard_secard_caname, gridBagConstraints_20);

		ui_secard_secard_cainfo_tabs.setName("ui_secard_secard_cainfo_tabs"); // NOI18N

		ui_secard_secard_cainfo_wkpane.setName("ui_secard_secard_cainfo_wkpane"); // NOI18N
		ui_secard_secard_cainfo_wkpane.setLayout(new java.awt.GridBagLayout());

		ui_secard_secard_cainfo_wkpane_scpane.setMinimumSize(null);
		ui_secard_secard_cainfo_wkpane_scpane.setName("ui_secard_secard_cainfo_wkpane_scpane"); // NOI18N

		ui_secard_secard_cainfo_wkpane_calist.setToolTipText(null);
		ui_secard_secard_cainfo_wkpane_calist.setCellRenderer(new D4CardListCellRenderer());
		ui_secard_secard_cainfo_wkpane_calist.setMaximumSize(null);
		ui_secard_secard_cainfo_wkpane_calist.setMinimumSize(null);
		ui_secard_secard_cainfo_wkpane_calist.setName("ui_secard_secard_cainfo_wkpane_calist"); // NOI18N
		ui_secard_secard_cainfo_wkpane_calist.setPreferredSize(null);
		ui_secard_secard_cainfo_wkpane_scpane.setViewportView(ui_secard_secard_cainfo_wkpane_calist);

		java.awt.GridBagConstraints gridBagConstraints_21 = new java.awt.GridBagConstraints();
		gridBagConstraints_21.gridx = 0;
		gridBagConstraints_21.gridy = 1;
		gridBagConstraints_21.gridwidth = 2;
		gridBagConstraints_21.fill = java.awt.GridBagConstraints.BOTH;
		// ipadx 424 and ipady 498 add that many pixels to the scroll pane's minimum width and
		// height. gridwidth 2 spans both the label column and the info column above it.
		gridBagConstraints_21.ipadx = 424;
		gridBagConstraints_21.ipady = 498;
		gridBagConstraints_21.weightx = 1.0;
		gridBagConstraints_21.weighty = 1.0;
		gridBagConstraints_21.insets = new java.awt.Insets(6, 0, 0, 0);
		ui_secard_secard_cainfo_wkpane.add(ui_secard_secard_cainfo_wkpane_scpane, gridBagConstraints_21);

		ui_secard_secard_cainfo_wkpane_label.setText("Working list :");
		ui_secard_secard_cainfo_wkpane_label.setName("ui_secard_secard_cainfo_wkpane_label"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_22 = new java.awt.GridBagConstraints();
		gridBagConstraints_22.gridx = 0;
		gridBagConstraints_22.gridy = 0;
		gridBagConstraints_22.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_22.insets = new java.awt.Insets(11, 10, 0, 0);
		ui_secard_secard_cainfo_wkpane.add(ui_secard_secard_cainfo_wkpane_label, gridBagConstraints_22);

		// The info label gets a single space rather than empty text, so it keeps one text line of
		// height before any real text is set.
		ui_secard_secard_cainfo_wkpane_lbinfo.setText(" ");
		ui_secard_secard_cainfo_wkpane_lbinfo.setName("ui_secard_secard_cainfo_wkpane_lbinfo"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_23 = new java.awt.GridBagConstraints();
		gridBagConstraints_23.gridx = 1;
		gridBagConstraints_23.gridy = 0;
		gridBagConstraints_23.ipadx = 117;
		gridBagConstraints_23.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_23.insets = new java.awt.Insets(11, 10, 0, 0);
		ui_secard_secard_cainfo_wkpane.add(ui_secard_secard_cainfo_wkpane_lbinfo, gridBagConstraints_23);

		ui_secard_secard_cainfo_tabs.addTab("Liste Active", ui_secard_secard_cainfo_wkpane);
		ui_secard_secard_cainfo_wkpane.getAccessibleContext().setAccessibleName("Liste Active");

		ui_secard_secard_cainfo_wtpane.setName("ui_secard_secard_cainfo_wtpane"); // NOI18N
		ui_secard_secard_cainfo_wtpane.setLayout(new java.awt.GridBagLayout());

		ui_secard_secard_cainfo_wtpane_scpane.setMinimumSize(null);
		ui_secard_secard_cainfo_wtpane_scpane.setName("ui_secard_secard_cainfo_wtpane_scpane"); // NOI18N

		// The waiting list gets a DefaultListModel through setModel, while the active list
		// received one in its constructor; both end up with a DefaultListModel of strings.
		ui_secard_secard_cainfo_wtpane_calist.setModel(new DefaultListModel<String>());
		ui_secard_secard_cainfo_wtpane_calist.setToolTipText(null);
		ui_secard_secard_cainfo_wtpane_calist.setCellRenderer(new D4CardListCellRenderer());
		ui_secard_secard_cainfo_wtpane_calist.setMinimumSize(null);
		ui_secard_secard_cainfo_wtpane_calist.setName("ui_secard_secard_cainfo_wtpane_calist"); // NOI18N
		ui_secard_secard_cainfo_wtpane_calist.setPreferredSize(null);
		ui_secard_secard_cainfo_wtpane_scpane.setViewportView(ui_secard_secard_cainfo_wtpane_calist);

		java.awt.GridBagConstraints gridBagConstraints_24 = new java.awt.GridBagConstraints();
		gridBagConstraints_24.gridx = 0;
		gridBagConstraints_24.gridy = 1;
		gridBagConstraints_24.gridwidth = 2;
		gridBagConstraints_24.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_24.ipadx = 424;
		gridBagConstraints_24.ipady = 498;
		gridBagConstraints_24.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_24.weightx = 1.0;
		gridBagConstraints_24.weighty = 1.0;
		gridBagConstraints_24.insets = new java.awt.Insets(6, 0, 0, 0);
		ui_secard_secard_cainfo_wtpane.add(ui_secard_secard_cainfo_wtpane_scpane, gridBagConstraints_24);

		ui_secard_secard_cainfo_wtpane_label.setText("Waiting list :");
		ui_secard_secard_cainfo_wtpane_label.setName("ui_secard_secard_cainfo_wtpane_label"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_25 = new java.awt.GridBagConstraints();
		gridBagConstraints_25.gridx = 0;
		gridBagConstraints_25.gridy = 0;
		gridBagConstraints_25.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_25.insets = new java.awt.Insets(11, 10, 0, 0);
		ui_secard_secard_cainfo_wtpane.add(ui_secard_secard_cainfo_wtpane_label, gridBagConstraints_25);

		ui_secard_secard_cainfo_wtpane_lbinfo.setText(" ");
		ui_secard_secard_cainfo_wtpane_lbinfo.setName("ui_secard_secard_cainfo_wtpane_lbinfo"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_26 = new java.awt.GridBagConstraints();
		gridBagConstraints_26.gridx = 1;
		gridBagConstraints_26.gridy = 0;
		gridBagConstraints_26.ipadx = 117;
		gridBagConstraints_26.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_26.insets = new java.awt.Insets(11, 10, 0, 0);
		ui_secard_secard_cainfo_wtpane.add(ui_secard_secard_cainfo_wtpane_lbinfo, gridBagConstraints_26);

		ui_secard_secard_cainfo_tabs.addTab("Liste en Attente", ui_secard_secard_cainfo_wtpane);
		ui_secard_secard_cainfo_wtpane.getAccessibleContext().setAccessibleName("Liste en Attente");

		ui_secard_secard_cainfo_calc_pane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		// The quality panel and the calc table each span the full width (gridwidth REMAINDER) and
		// split spare height 1:5.
		java.awt.GridBagLayout ui_secard_secard_cainfo_calc_paneLayout = new java.awt.GridBagLayout();
		ui_secard_secard_cainfo_calc_paneLayout.columnWeights = new double[] {1.0};
		ui_secard_secard_cainfo_calc_paneLayout.rowWeights = new double[] {1.0, 5.0};
		ui_secard_secard_cainfo_calc_pane.setLayout(ui_secard_secard_cainfo_calc_paneLayout);

		panel_calcul_qualite.setBorder(javax.swing.BorderFactory.createTitledBorder("Qualité de la date"));
		java.awt.GridBagLayout panel_calcul_qualiteLayout = new java.awt.GridBagLayout();
		panel_calcul_qualiteLayout.columnWeights = new double[] {1.0};
		// Inside the quality panel the caption row and the list row split spare height 1:50. The
		// list's own weighty of 1.0 is below 50, so the override decides.
		panel_calcul_qualiteLayout.rowWeights = new double[] {1.0, 50.0};
		panel_calcul_qualite.setLayout(panel_calcul_qualiteLayout);

		// Font style 2 is Font.ITALIC for this 11-point caption; the list below uses style 0,
		// Font.PLAIN, at 12 points.
		jLabel1.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel1.setText("Calcul effectué automatiquement à partir des données de calcul");
		java.awt.GridBagConstraints gridBagConstraints_27 = new java.awt.GridBagConstraints();
		gridBagConstraints_27.gridx = 0;
		gridBagConstraints_27.gridy = 0;
		gridBagConstraints_27.gridwidth = 0;
		gridBagConstraints_27.fill = java.awt.GridBagConstraints.BOTH;
		panel_calcul_qualite.add(jLabel1, gridBagConstraints_27);

		jScrollPane10.setMinimumSize(null);

		ui_secard_secard_cainfo_calc_list.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		ui_secard_secard_cainfo_calc_list.setModel(new DefaultListModel<String>());
		ui_secard_secard_cainfo_calc_list.setMinimumSize(null);
		ui_secard_secard_cainfo_calc_list.setName("ui_secard_secard_cainfo_calc_list"); // NOI18N
		ui_secard_secard_cainfo_calc_list.setPreferredSize(null);
		jScrollPane10.setViewportView(ui_secard_secard_cainfo_calc_list);

		java.awt.GridBagConstraints gridBagConstraints_28 = new java.awt.GridBagConstraints();
		gridBagConstraints_28.gridx = 0;
		gridBagConstraints_28.gridy = 1;
		gridBagConstraints_28.gridwidth = 0;
		gridBagConstraints_28.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_28.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_28.weightx = 1.0;
		gridBagConstraints_28.weighty = 1.0;
		panel_calcul_qualite.add(jScrollPane10, gridBagConstraints_28);

		java.awt.GridBagConstraints gridBagConstraints_29 = new java.awt.GridBagConstraints();
		gridBagConstraints_29.gridx = 0;
		gridBagConstraints_29.gridy = 0;
		gridBagConstraints_29.gridwidth = 0;
		gridBagConstraints_29.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_secard_cainfo_calc_pane.add(panel_calcul_qualite, gridBagConstraints_29);

		panel_calcul_table_calc.setBorder(javax.swing.BorderFactory.createTitledBorder("Calculs"));
		panel_calcul_table_calc.setLayout(new java.awt.BorderLayout());

		// The calc table starts with no rows and no columns, since both arrays are empty.
		ui_secard_secard_cainfo_calc_table.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][] {

				},
				new String [] {

				}
				));
		ui_secard_secard_cainfo_calc_table.setName("ui_secard_secard_cainfo_calc_table"); // NOI18N
		jScrollPane17.setViewportView(ui_secard_secard_cainfo_calc_table);

		panel_calcul_table_calc.add(jScrollPane17, java.awt.BorderLayout.CENTER);

		java.awt.GridBagConstraints gridBagConstraints_30 = new java.awt.GridBagConstraints();
		gridBagConstraints_30.gridx = 0;
		gridBagConstraints_30.gridy = 1;
		gridBagConstraints_30.gridwidth = 0;
		gridBagConstraints_30.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_secard_cainfo_calc_pane.add(panel_calcul_table_calc, gridBagConstraints_30);

		ui_secard_secard_cainfo_tabs.addTab("Calculs", ui_secard_secard_cainfo_calc_pane);

		ui_secard_secard_cainfo_misc_pane.setName("ui_secard_secard_cainfo_misc_pane"); // NOI18N
		ui_secard_secard_cainfo_misc_pane.setLayout(new java.awt.GridBagLayout());

		ui_secard_secard_cainfo_misc_location_label.setText("Lieu");
		ui_secard_secard_cainfo_misc_location_label.setName("ui_secard_secard_cainfo_misc_location_label"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_31 = new java.awt.GridBagConstraints();
		gridBagConstraints_31.gridx = 0;
		gridBagConstraints_31.gridy = 0;
		gridBagConstraints_31.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_31.insets = new java.awt.Insets(11, 10, 0, 0);
		ui_secard_secard_cainfo_misc_pane.add(ui_secard_secard_cainfo_misc_location_label, gridBagConstraints_31);

		jScrollPane1.setMinimumSize(null);

		ui_secard_secard_cainfo_misc_location.setColumns(20);
		ui_secard_secard_cainfo_misc_location.setRows(5);
		ui_secard_secard_cainfo_misc_location.setMinimumSize(null);
		ui_secard_secard_cainfo_misc_location.setName("ui_secard_secard_cainfo_misc_location"); // NOI18N
		ui_secard_secard_cainfo_misc_location.setPreferredSize(null);
		jScrollPane1.setViewportView(ui_secard_secard_cainfo_misc_location);

		java.awt.GridBagConstraints gridBagConstraints_32 = new java.awt.GridBagConstraints();
		gridBagConstraints_32.gridx = 0;
		gridBagConstraints_32.gridy = 1;
		gridBagConstraints_32.gridwidth = 2;
		gridBagConstraints_32.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_32.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_32.weightx = 1.0;
		gridBagConstraints_32.weighty = 1.0;
		gridBagConstraints_32.insets = new java.awt.Insets(6, 10, 0, 10);
		ui_secard_secard_cainfo_misc_pane.add(jScrollPane1, gridBagConstraints_32);

		ui_secard_secard_cainfo_misc_taxon_label.setText("Taxon");
		ui_secard_secard_cainfo_misc_taxon_label.setName("ui_secard_secard_cainfo_misc_taxon_label"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_33 = new java.awt.GridBagConstraints();
		gridBagConstraints_33.gridx = 0;
		gridBagConstraints_33.gridy = 2;
		gridBagConstraints_33.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_33.insets = new java.awt.Insets(14, 10, 0, 0);
		ui_secard_secard_cainfo_misc_pane.add(ui_secard_secard_cainfo_misc_taxon_label, gridBagConstraints_33);

		ui_secard_secard_cainfo_misc_taxon.setName("ui_secard_secard_cainfo_misc_taxon"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_34 = new java.awt.GridBagConstraints();
		gridBagConstraints_34.gridx = 1;
		gridBagConstraints_34.gridy = 2;
		// ipadx 623 makes the taxon field 623 pixels wider than its base size. It has no fill, so
		// it keeps that width rather than stretching.
		gridBagConstraints_34.ipadx = 623;
		gridBagConstraints_34.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_34.insets = new java.awt.Insets(11, 10, 0, 10);
		ui_secard_secard_cainfo_misc_pane.add(ui_secard_secard_cainfo_misc_taxon, gridBagConstraints_34);

		ui_secard_secard_cainfo_misc_people_label.setText("Intervenants");
		ui_secard_secard_cainfo_misc_people_label.setName("ui_secard_secard_cainfo_misc_people_label"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_35 = new java.awt.GridBagConstraints();
		gridBagConstraints_35.gridx = 0;
		gridBagConstraints_35.gridy = 3;
		gridBagConstraints_35.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_35.insets = new java.awt.Insets(11, 10, 0, 0);
		ui_secard_secard_cainfo_misc_pane.add(ui_secard_secard_cainfo_misc_people_label, gridBagConstraints_35);

		ui_secard_secard_cainfo_misc_people.setColumns(20);
		ui_secard_secard_cainfo_misc_people.setRows(5);
		ui_secard_secard_cainfo_misc_people.setName("ui_secard_secard_cainfo_misc_people"); // NOI18N
		ui_secard_secard_cainfo_misc_people.setPreferredSize(null);
		jScrollPane6.setViewportView(ui_secard_secard_cainfo_misc_people);

		java.awt.GridBagConstraints gridBagConstraints_36 = new java.awt.GridBagConstraints();
		gridBagConstraints_36.gridx = 0;
		gridBagConstraints_36.gridy = 4;
		gridBagConstraints_36.gridwidth = 2;
		gridBagConstraints_36.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_36.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_36.weightx = 1.0;
		gridBagConstraints_36.weighty = 1.0;
		gridBagConstraints_36.insets = new java.awt.Insets(11, 10, 0, 10);
		ui_secard_secard_cainfo_misc_pane.add(jScrollPane6, gridBagConstraints_36);

		ui_secard_secard_cainfo_misc_rawfld_label.setText("Champs bruts");
		ui_secard_secard_cainfo_misc_rawfld_label.setName("ui_secard_secard_cainfo_misc_rawfld_label"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_37 = new java.awt.GridBagConstraints();
		gridBagConstraints_37.gridx = 0;
		gridBagConstraints_37.gridy = 5;
		gridBagConstraints_37.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_37.insets = new java.awt.Insets(11, 10, 0, 0);
		ui_secard_secard_cainfo_misc_pane.add(ui_secard_secard_cainfo_misc_rawfld_label, gridBagConstraints_37);

		// The raw-field table starts with two blank rows under the columns "Champ" and "Valeur".
		// DefaultTableModel reports every cell as editable by default.
		ui_secard_secard_cainfo_misc_rawfld.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][] {
						{"", ""},
						{"", ""}
				},
				new String [] {
						"Champ", "Valeur"
				}
				));
		ui_secard_secard_cainfo_misc_rawfld.setName("ui_secard_secard_cainfo_misc_rawfld"); // NOI18N
		jScrollPane8.setViewportView(ui_secard_secard_cainfo_misc_rawfld);

		java.awt.GridBagConstraints gridBagConstraints_38 = new java.awt.GridBagConstraints();
		gridBagConstraints_38.gridx = 0;
		gridBagConstraints_38.gridy = 6;
		gridBagConstraints_38.gridwidth = 2;
		gridBagConstraints_38.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_38.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_38.weightx = 1.0;
		gridBagConstraints_38.weighty = 1.0;
		gridBagConstraints_38.insets = new java.awt.Insets(11, 10, 0, 10);
		ui_secard_secard_cainfo_misc_pane.add(jScrollPane8, gridBagConstraints_38);

		ui_secard_secard_cainfo_tabs.addTab("Informations", ui_secard_secard_cainfo_misc_pane);

		ui_secard_secard_cainfo_erpane.setName("ui_secard_secard_cainfo_erpane"); // NOI18N

		ui_secard_secard_cainfo_erpane_scpane.setAutoscrolls(true);

		ui_secard_secard_cainfo_erpane_erlist.setBorder(javax.swing.BorderFactory.createEtchedBorder(null, new java.awt.Color(204, 0, 102)));
		ui_secard_secard_cainfo_erpane_erlist.setForeground(new java.awt.Color(204, 0, 102));
		ui_secard_secard_cainfo_erpane_erlist.setModel(new DefaultListModel<String>());
		// Selection in the error list is limited to one contiguous run of entries.
		ui_secard_secard_cainfo_erpane_erlist.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		ui_secard_secard_cainfo_erpane_erlist.setToolTipText("");
		ui_secard_secard_cainfo_erpane_erlist.setName("ui_secard_secard_cainfo_erpane_erlist"); // NOI18N
		ui_secard_secard_cainfo_erpane_scpane.setViewportView(ui_secard_secard_cainfo_erpane_erlist);

		javax.swing.GroupLayout ui_secard_secard_cainfo_erpaneLayout = new javax.swing.GroupLayout(ui_secard_secard_cainfo_erpane);
		ui_secard_secard_cainfo_erpane.setLayout(ui_secard_secard_cainfo_erpaneLayout);
		// The error list's scroll pane starts at 735 by 511 and grows freely in both directions.
		ui_secard_secard_cainfo_erpaneLayout.setHorizontalGroup(
				ui_secard_secard_cainfo_erpaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(ui_secard_secard_cainfo_erpane_scpane, javax.swing.GroupLayout.DEFAULT_SIZE, 735, Short.MAX_VALUE)
				);
		ui_secard_secard_cainfo_erpaneLayout.setVerticalGroup(
				ui_secard_secard_cainfo_erpaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(ui_secard_secard_cainfo_erpane_scpane, javax.swing.GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
				);

		ui_secard_secard_cainfo_tabs.addTab("Erreurs", ui_secard_secard_cainfo_erpane);

		ui_secard_secard_cainfo_xml_pane.setName("ui_secard_secard_cainfo_xml_pane"); // NOI18N
		java.awt.GridBagLayout ui_secard_secard_cainfo_xml_paneLayout = new java.awt.GridBagLayout();
		// Three equal columns hold the three search buttons, which default RELATIVE gridx places
		// left to right in row 0. The XML view below spans all columns and gets row weight 100
		// against 1 for the button row.
		ui_secard_secard_cainfo_xml_paneLayout.columnWeights = new double[] {1.0, 1.0, 1.0};
		ui_secard_secard_cainfo_xml_paneLayout.rowWeights = new double[] {1.0, 100.0};
		ui_secard_secard_cainfo_xml_pane.setLayout(ui_secard_secard_cainfo_xml_paneLayout);

		jButton1.setText("go: Dating");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints_39 = new java.awt.GridBagConstraints();
		gridBagConstraints_39.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_secard_cainfo_xml_pane.add(jButton1, gridBagConstraints_39);

		jButton2.setText("go: Matrix");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints_40 = new java.awt.GridBagConstraints();
		gridBagConstraints_40.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_secard_cainfo_xml_pane.add(jButton2, gridBagConstraints_40);

		jButton3.setText("chercher");
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});
		java.awt.GridBagConstraints gridBagConstraints_41 = new java.awt.GridBagConstraints();
		gridBagConstraints_41.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_secard_cainfo_xml_pane.add(jButton3, gridBagConstraints_41);

		// The content type is set first, then XmlEditorKit is installed as the editor kit. The
		// three search buttons search the text returned by getText.
		ui_secard_secard_cainfo_xml.setContentType("text/xml");
		ui_secard_secard_cainfo_xml.setEditorKit(new XmlEditorKit());
		ui_secard_secard_cainfo_xml.setName("ui_secard_secard_cainfo_xml"); // NOI18N
		jScrollPane7.setViewportView(ui_secard_secard_cainfo_xml);

		java.awt.GridBagConstraints gridBagConstraints_42 = new java.awt.GridBagConstraints();
		gridBagConstraints_42.gridx = 0;
		gridBagConstraints_42.gridy = 1;
		gridBagConstraints_42.gridwidth = 0;
		gridBagConstraints_42.gridheight = 0;
		gridBagConstraints_42.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_secard_cainfo_xml_pane.add(jScrollPane7, gridBagConstraints_42);

		ui_secard_secard_cainfo_tabs.addTab("XML", ui_secard_secard_cainfo_xml_pane);

		java.awt.GridBagConstraints gridBagConstraints_43 = new java.awt.GridBagConstraints();
		gridBagConstraints_43.gridx = 0;
		gridBagConstraints_43.gridy = 1;
		gridBagConstraints_43.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_43.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_43.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_secard_secard_cainfo_block.add(ui_secard_secard_cainfo_tabs, gridBagConstraints_43);

		java.awt.GridBagConstraints gridBagConstraints_44 = new java.awt.GridBagConstraints();
		gridBagConstraints_44.gridx = 1;
		gridBagConstraints_44.gridy = 0;
		gridBagConstraints_44.gridwidth = 0;
		gridBagConstraints_44.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_44.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_secard_mainTab.add(ui_secard_secard_cainfo_block, gridBagConstraints_44);

		ui_secard_sedraw_block.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("geomap.modules.selection.controllers.tabselectionui.selection.title")));
		ui_secard_sedraw_block.setName("ui_secard_sedraw_block"); // NOI18N
		java.awt.GridBagLayout ui_secard_sedraw_blockLayout = new java.awt.GridBagLayout();
		ui_secard_sedraw_blockLayout.columnWeights = new double[] {1.0};
		ui_secard_sedraw_blockLayout.rowWeights = new double[] {20.0, 1.0};
		ui_secard_sedraw_block.setLayout(ui_secard_sedraw_blockLayout);

		jScrollPane2.setMinimumSize(new java.awt.Dimension(100, 80));
		jScrollPane2.setPreferredSize(new java.awt.Dimension(100, 80));

		// A hidden placeholder root named "root"; the RESET_LISTS handler later swaps in a fresh
		// model rooted at "Sélection".
		javax.swing.tree.DefaultMutableTreeNode treeNode1 = new javax.swing.tree.DefaultMutableTreeNode("root");
		ui_secard_sedraw_catree.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
		ui_secard_sedraw_catree.setCellRenderer(new SelectionCardTreeCellRenderer());
		ui_secard_sedraw_catree.setMinimumSize(new java.awt.Dimension(100, 80));
		ui_secard_sedraw_catree.setName("ui_secard_sedraw_catree"); // NOI18N
		ui_secard_sedraw_catree.setPreferredSize(new java.awt.Dimension(100, 80));
		ui_secard_sedraw_catree.setRootVisible(false);
		jScrollPane2.setViewportView(ui_secard_sedraw_catree);

		java.awt.GridBagConstraints gridBagConstraints_5_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_5_2.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_sedraw_block.add(jScrollPane2, gridBagConstraints_5_2);

		java.awt.GridBagLayout ui_secard_sedraw_actions1Layout = new java.awt.GridBagLayout();
		ui_secard_sedraw_actions1Layout.columnWeights = new double[] {1.0, 1.0};
		ui_secard_sedraw_actions1Layout.rowWeights = new double[] {1.0, 5.0};
		ui_secard_sedraw_actions1.setLayout(ui_secard_sedraw_actions1Layout);

		ui_secard_sedraw_rmall.setText("Suppr. Tout");
		ui_secard_sedraw_rmall.setName("ui_secard_sedraw_rmall"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_6_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_6_2.gridx = 0;
		gridBagConstraints_6_2.gridy = 1;
		gridBagConstraints_6_2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_6_2.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_secard_sedraw_actions1.add(ui_secard_sedraw_rmall, gridBagConstraints_6_2);

		ui_secard_sedraw_rmsele.setText("Suppr. sélection");
		ui_secard_sedraw_rmsele.setName("ui_secard_sedraw_rmsele"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_7_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_7_2.gridx = 0;
		gridBagConstraints_7_2.gridy = 0;
		gridBagConstraints_7_2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_7_2.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_secard_sedraw_actions1.add(ui_secard_sedraw_rmsele, gridBagConstraints_7_2);

		ui_secard_sedraw_next.setText("Continuer vers l'aperçu des données");
		ui_secard_sedraw_next.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		ui_secard_sedraw_next.setMinimumSize(new java.awt.Dimension(100, 30));
		ui_secard_sedraw_next.setName("ui_secard_sedraw_next"); // NOI18N
		ui_secard_sedraw_next.setPreferredSize(new java.awt.Dimension(100, 30));
		ui_secard_sedraw_next.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ui_secard_sedraw_nextActionPerformed(evt);
			}
		});
		// The continue button at (1,0) spans both rows through gridheight REMAINDER.
		// Remove-selection sits at (0,0), above remove-all at (0,1).
		java.awt.GridBagConstraints gridBagConstraints_8_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_8_2.gridx = 1;
		gridBagConstraints_8_2.gridy = 0;
		gridBagConstraints_8_2.gridheight = 0;
		gridBagConstraints_8_2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_8_2.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_secard_sedraw_actions1.add(ui_secard_sedraw_next, gridBagConstraints_8_2);

		java.awt.GridBagConstraints gridBagConstraints_6_3_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_6_3_2.gridy = 1;
		gridBagConstraints_6_3_2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_6_3_2.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_secard_sedraw_block.add(ui_secard_sedraw_actions1, gridBagConstraints_6_3_2);

		java.awt.GridBagConstraints gridBagConstraints_10_4 = new java.awt.GridBagConstraints();
		gridBagConstraints_10_4.gridx = 1;
		gridBagConstraints_10_4.gridy = 1;
		gridBagConstraints_10_4.gridwidth = 0;
		gridBagConstraints_10_4.fill = java.awt.GridBagConstraints.BOTH;
		ui_secard_mainTab.add(ui_secard_sedraw_block, gridBagConstraints_10_4);

		uiTabs.addTab("Exploration des fiches Dendron", ui_secard_mainTab);

		ui_mapparam_mainTab.setName("ui_mapparam_mainTab"); // NOI18N
		java.awt.GridBagLayout ui_filter_mainTabLayout = new java.awt.GridBagLayout();
		ui_filter_mainTabLayout.columnWeights = new double[] {1.0, 3.0};
		ui_filter_mainTabLayout.rowWeights = new double[] {8.0, 1.0};
		ui_mapparam_mainTab.setLayout(ui_filter_mainTabLayout);

		ui_mapparam_calist_panel.setBorder(javax.swing.BorderFactory.createTitledBorder("Fiches Dendron sélectionnées pour le dessin"));
		ui_mapparam_calist_panel.setMinimumSize(new java.awt.Dimension(150, 200));
		ui_mapparam_calist_panel.setName("ui_mapparam_calist_panel"); // NOI18N
		ui_mapparam_calist_panel.setPreferredSize(new java.awt.Dimension(400, 800));
		java.awt.GridBagLayout ui_mapparam_calist_panelLayout = new java.awt.GridBagLayout();
		ui_mapparam_calist_panelLayout.columnWeights = new double[] {1.0};
		ui_mapparam_calist_panelLayout.rowWeights = new double[] {20.0, 1.0};
		ui_mapparam_calist_panel.setLayout(ui_mapparam_calist_panelLayout);

		ui_mapparam_calist_scpane.setMinimumSize(new java.awt.Dimension(200, 200));
		ui_mapparam_calist_scpane.setName("ui_mapparam_calist_scpane"); // NOI18N
		ui_mapparam_calist_scpane.setPreferredSize(new java.awt.Dimension(200, 200));

		// Reuses the treeNode1 local for a second, separate root node, so the map-parameters tree
		// and the selection tree do not share a model.
		treeNode1 = new javax.swing.tree.DefaultMutableTreeNode("root");
		ui_mapparam_calist_catree.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
		ui_mapparam_calist_catree.setCellRenderer(new SelectionCardTreeCellRenderer());
		ui_mapparam_calist_catree.setMinimumSize(new java.awt.Dimension(200, 200));
		ui_mapparam_calist_catree.setName("ui_mapparam_calist_catree"); // NOI18N
		ui_mapparam_calist_catree.setRootVisible(false);
		ui_mapparam_calist_scpane.setViewportView(ui_mapparam_calist_catree);

		java.awt.GridBagConstraints gridBagConstraints_14_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_14_3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_14_3.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_mapparam_calist_panel.add(ui_mapparam_calist_scpane, gridBagConstraints_14_3);

		java.awt.GridBagLayout ui_secard_sedraw_actionsLayout = new java.awt.GridBagLayout();
		ui_secard_sedraw_actionsLayout.columnWeights = new double[] {1.0, 1.0};
		ui_secard_sedraw_actionsLayout.rowWeights = new double[] {1.0, 1.0, 1.0};
		ui_mapparam_calist_actions.setLayout(ui_secard_sedraw_actionsLayout);

		ui_mapparam_calist_hide.setText("Masquer");
		ui_mapparam_calist_hide.setName("ui_mapparam_calist_hide"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_7_3_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_7_3_2.gridx = 0;
		gridBagConstraints_7_3_2.gridy = 0;
		gridBagConstraints_7_3_2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_7_3_2.ipadx = 12;
		gridBagConstraints_7_3_2.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_mapparam_calist_actions.add(ui_mapparam_calist_hide, gridBagConstraints_7_3_2);

		ui_mapparam_calist_show.setText("Montrer");
		ui_mapparam_calist_show.setName("ui_mapparam_calist_show"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_8_3_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_8_3_2.gridx = 1;
		gridBagConstraints_8_3_2.gridy = 0;
		gridBagConstraints_8_3_2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_8_3_2.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_mapparam_calist_actions.add(ui_mapparam_calist_show, gridBagConstraints_8_3_2);

		ui_mapparam_calist_auto.setText("Automatique (filtres)");
		ui_mapparam_calist_auto.setName("ui_mapparam_calist_auto"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_9_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_9_3.gridx = 2;
		gridBagConstraints_9_3.gridy = 0;
		gridBagConstraints_9_3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_9_3.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_mapparam_calist_actions.add(ui_mapparam_calist_auto, gridBagConstraints_9_3);

		java.awt.GridBagConstraints gridBagConstraints_6_5 = new java.awt.GridBagConstraints();
		gridBagConstraints_6_5.gridy = 1;
		gridBagConstraints_6_5.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_6_5.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_mapparam_calist_panel.add(ui_mapparam_calist_actions, gridBagConstraints_6_5);

		java.awt.GridBagConstraints gridBagConstraints_15_5 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_5.gridx = 0;
		gridBagConstraints_15_5.gridy = 0;
		gridBagConstraints_15_5.gridwidth = -1;
		gridBagConstraints_15_5.gridheight = 0;
		gridBagConstraints_15_5.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_15_5.weightx = 2.0;
		gridBagConstraints_15_5.weighty = 1.0;
		gridBagConstraints_15_5.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_mapparam_mainTab.add(ui_mapparam_calist_panel, gridBagConstraints_15_5);

		java.awt.GridBagLayout jPanel5Layout = new java.awt.GridBagLayout();
		jPanel5Layout.columnWeights = new double[] {1.0};
		jPanel5Layout.rowWeights = new double[] {10.0, 1.0};
		jPanel5.setLayout(jPanel5Layout);

		// Grid of the options block: the objects panel at (0,0), the card-list title pane at (1,0)
		// spanning two columns, draw options at (0,1) and filter options at (1,1).
		ui_mapparam_cadata_filter_block.setMinimumSize(new java.awt.Dimension(200, 200));
		ui_mapparam_cadata_filter_block.setName("ui_mapparam_cadata_filter_block"); // NOI18N
		ui_mapparam_cadata_filter_block.setPreferredSize(new java.awt.Dimension(200, 200));
		java.awt.GridBagLayout ui_mapparam_cadata_filter_blockLayout = new java.awt.GridBagLayout();
		ui_mapparam_cadata_filter_blockLayout.columnWeights = new double[] {1.0, 1.0};
		ui_mapparam_cadata_filter_blockLayout.rowWeights = new double[] {1.0, 1.0, 1.0};
		ui_mapparam_cadata_filter_block.setLayout(ui_mapparam_cadata_filter_blockLayout);

		ui_mapparam_calc_spefil.setBorder(javax.swing.BorderFactory.createTitledBorder("Filtrage des fiches Dendron sélectionnées"));
		ui_mapparam_calc_spefil.setLayout(new java.awt.BorderLayout());

		jScrollPane11.setMinimumSize(new java.awt.Dimension(200, 200));
		jScrollPane11.setPreferredSize(new java.awt.Dimension(200, 200));

		ui_mapparam_filterOptions.setModel(new FilterOptionsTableModel(CardFilterOptionItems.class));
		ui_mapparam_filterOptions.setName("ui_mapparam_filterOptions"); // NOI18N
		jScrollPane11.setViewportView(ui_mapparam_filterOptions);

		ui_mapparam_calc_spefil.add(jScrollPane11, java.awt.BorderLayout.CENTER);

		java.awt.GridBagConstraints gridBagConstraints_10_5 = new java.awt.GridBagConstraints();
		gridBagConstraints_10_5.gridx = 1;
		gridBagConstraints_10_5.gridy = 1;
		gridBagConstraints_10_5.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_10_5.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_mapparam_cadata_filter_block.add(ui_mapparam_calc_spefil, gridBagConstraints_10_5);

		ui_mapparam_calc_speopt.setBorder(javax.swing.BorderFactory.createTitledBorder("Options de rendu"));
		ui_mapparam_calc_speopt.setLayout(new java.awt.BorderLayout());

		jScrollPane4.setBorder(null);
		jScrollPane4.setPreferredSize(new java.awt.Dimension(200, 200));

		ui_mapparam_drawOptions.setModel(new DrawOptionsTableModel(CardDrawOptionItems.class));
		ui_mapparam_drawOptions.setName("ui_mapparam_drawOptions"); // NOI18N
		ui_mapparam_drawOptions.setRowHeight(30);
		jScrollPane4.setViewportView(ui_mapparam_drawOptions);

		ui_mapparam_calc_speopt.add(jScrollPane4, java.awt.BorderLayout.CENTER);

		java.awt.GridBagConstraints gridBagConstraints_11_4 = new java.awt.GridBagConstraints();
		gridBagConstraints_11_4.gridx = 0;
		gridBagConstraints_11_4.gridy = 1;
		gridBagConstraints_11_4.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_11_4.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_mapparam_cadata_filter_block.add(ui_mapparam_calc_speopt, gridBagConstraints_11_4);

		ui_mapparam_title_pane.setBorder(javax.swing.BorderFactory.createTitledBorder("Liste des fiches représentées"));
		ui_mapparam_title_pane.setLayout(new java.awt.BorderLayout());

		ui_map_tabpar_title.setColumns(20);
		ui_map_tabpar_title.setRows(5);
		ui_map_tabpar_title.setName("ui_map_tabpar_title"); // NOI18N
		jScrollPane3.setViewportView(ui_map_tabpar_title);

		ui_mapparam_title_pane.add(jScrollPane3, java.awt.BorderLayout.CENTER);

		java.awt.GridBagConstraints gridBagConstraints_13_4 = new java.awt.GridBagConstraints();
		gridBagConstraints_13_4.gridx = 1;
		gridBagConstraints_13_4.gridy = 0;
		gridBagConstraints_13_4.gridwidth = 2;
		gridBagConstraints_13_4.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_13_4.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_mapparam_cadata_filter_block.add(ui_mapparam_title_pane, gridBagConstraints_13_4);

		ui_mapparam_calc_objects.setBorder(javax.swing.BorderFactory.createTitledBorder("Objets à afficher (clic : charge options)"));
		java.awt.GridBagLayout ui_mapparam_calc_objectsLayout = new java.awt.GridBagLayout();
		ui_mapparam_calc_objectsLayout.columnWeights = new double[] {1.0};
		// Five equal rows, one per object toggle panel at gridy 0 to 4, each spanning the full
		// width through gridwidth REMAINDER.
		ui_mapparam_calc_objectsLayout.rowWeights = new double[] {1.0, 1.0, 1.0, 1.0, 1.0};
		ui_mapparam_calc_objects.setLayout(ui_mapparam_calc_objectsLayout);

		ui_mapparam_object_maincards.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		ui_mapparam_object_maincards.setName("ui_mapparam_object_maincards"); // NOI18N
		java.awt.GridBagLayout ui_mapparam_object_maincardsLayout = new java.awt.GridBagLayout();
		ui_mapparam_object_maincardsLayout.columnWeights = new double[] {1.0};
		ui_mapparam_object_maincardsLayout.rowWeights = new double[] {1.0};
		ui_mapparam_object_maincards.setLayout(ui_mapparam_object_maincardsLayout);

		ui_mapparam_object_maincards_selected.setText("Fiches principales");
		ui_mapparam_object_maincards_selected.setName("ui_mapparam_object_maincards_selected"); // NOI18N
		ui_mapparam_object_maincards_selected.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ui_mapparam_object_maincards_selectedActionPerformed(evt);
			}
		});
		// Each toggle panel places its checkbox at the line start, indented 24 pixels, with its
		// "(0)" count label to the right and an 8-pixel right inset.
		java.awt.GridBagConstraints gridBagConstraints_14_4 = new java.awt.GridBagConstraints();
		gridBagConstraints_14_4.gridx = 0;
		gridBagConstraints_14_4.gridy = 0;
		gridBagConstraints_14_4.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints_14_4.insets = new java.awt.Insets(0, 24, 0, 0);
		ui_mapparam_object_maincards.add(ui_mapparam_object_maincards_selected, gridBagConstraints_14_4);

		ui_mapparam_object_maincards_count.setText("(0)");
		ui_mapparam_object_maincards_count.setName("ui_mapparam_object_maincards_count"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_15_6 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_6.insets = new java.awt.Insets(0, 0, 0, 8);
		ui_mapparam_object_maincards.add(ui_mapparam_object_maincards_count, gridBagConstraints_15_6);

		java.awt.GridBagConstraints gridBagConstraints_14_5 = new java.awt.GridBagConstraints();
		gridBagConstraints_14_5.gridx = 0;
		gridBagConstraints_14_5.gridy = 0;
		gridBagConstraints_14_5.gridwidth = 0;
		gridBagConstraints_14_5.fill = java.awt.GridBagConstraints.BOTH;
		ui_mapparam_calc_objects.add(ui_mapparam_object_maincards, gridBagConstraints_14_5);

		ui_mapparam_object_wkcards.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
		ui_mapparam_object_wkcards.setName("ui_mapparam_object_wkcards"); // NOI18N
		java.awt.GridBagLayout ui_mapparam_object_wkcardsLayout = new java.awt.GridBagLayout();
		ui_mapparam_object_wkcardsLayout.columnWeights = new double[] {1.0};
		ui_mapparam_object_wkcardsLayout.rowWeights = new double[] {1.0};
		ui_mapparam_object_wkcards.setLayout(ui_mapparam_object_wkcardsLayout);

		// Of the five object checkboxes only this active-list one starts selected, and its panel
		// alone uses a lowered bevel; the other four are raised.
		ui_mapparam_object_wkcards_selected.setSelected(true);
		ui_mapparam_object_wkcards_selected.setText("Fiches de la liste Active");
		ui_mapparam_object_wkcards_selected.setName("ui_mapparam_object_wkcards_selected"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_15_7 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_7.gridx = 0;
		gridBagConstraints_15_7.gridy = 0;
		gridBagConstraints_15_7.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints_15_7.insets = new java.awt.Insets(0, 24, 0, 0);
		ui_mapparam_object_wkcards.add(ui_mapparam_object_wkcards_selected, gridBagConstraints_15_7);
		ui_mapparam_object_wkcards_selected.getAccessibleContext().setAccessibleName("ui_mapparam_object_wkcards_selected");

		ui_mapparam_object_wkcards_count.setText("(0)");
		ui_mapparam_object_wkcards_count.setName("ui_mapparam_object_wkcards_count"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_16_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_16_2.insets = new java.awt.Insets(0, 0, 0, 8);
		ui_mapparam_object_wkcards.add(ui_mapparam_object_wkcards_count, gridBagConstraints_16_2);

		java.awt.GridBagConstraints gridBagConstraints_15_8 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_8.gridx = 0;
		gridBagConstraints_15_8.gridy = 1;
		gridBagConstraints_15_8.gridwidth = 0;
		gridBagConstraints_15_8.fill = java.awt.GridBagConstraints.BOTH;
		ui_mapparam_calc_objects.add(ui_mapparam_object_wkcards, gridBagConstraints_15_8);
		ui_mapparam_object_wkcards.getAccessibleContext().setAccessibleName("ui_mapparam_object_wkcards");

		ui_mapparam_object_wtcards.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		ui_mapparam_object_wtcards.setName("ui_mapparam_object_wtcards"); // NOI18N
		java.awt.GridBagLayout ui_mapparam_object_wtcardsLayout = new java.awt.GridBagLayout();
		ui_mapparam_object_wtcardsLayout.columnWeights = new double[] {1.0};
		ui_mapparam_object_wtcardsLayout.rowWeights = new double[] {1.0};
		ui_mapparam_object_wtcards.setLayout(ui_mapparam_object_wtcardsLayout);

		ui_mapparam_object_wtcards_selected.setText("Fiches de la liste En Attente");
		ui_mapparam_object_wtcards_selected.setName("ui_mapparam_object_wtcards_selected"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_15_9 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_9.gridx = 0;
		gridBagConstraints_15_9.gridy = 0;
		gridBagConstraints_15_9.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints_15_9.insets = new java.awt.Insets(0, 24, 0, 0);
		ui_mapparam_object_wtcards.add(ui_mapparam_object_wtcards_selected, gridBagConstraints_15_9);
		ui_mapparam_object_wtcards_selected.getAccessibleContext().setAccessibleName("ui_mapparam_object_wtcards_selected");
		ui_mapparam_object_wtcards_selected.getAccessibleContext().setAccessibleDescription("");

		ui_mapparam_object_wtcards_count.setText("(0)");
		ui_mapparam_object_wtcards_count.setName("ui_mapparam_object_wtcards_count"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_16_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_16_3.insets = new java.awt.Insets(0, 0, 0, 8);
		ui_mapparam_object_wtcards.add(ui_mapparam_object_wtcards_count, gridBagConstraints_16_3);

		java.awt.GridBagConstraints gridBagConstraints_15_10 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_10.gridx = 0;
		gridBagConstraints_15_10.gridy = 2;
		gridBagConstraints_15_10.gridwidth = 0;
		gridBagConstraints_15_10.fill = java.awt.GridBagConstraints.BOTH;
		ui_mapparam_calc_objects.add(ui_mapparam_object_wtcards, gridBagConstraints_15_10);
		ui_mapparam_object_wtcards.getAccessibleContext().setAccessibleName("ui_mapparam_object_wtcards");

		ui_mapparam_object_computing.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		ui_mapparam_object_computing.setName("ui_mapparam_object_computing"); // NOI18N
		java.awt.GridBagLayout ui_mapparam_object_computingLayout = new java.awt.GridBagLayout();
		ui_mapparam_object_computingLayout.columnWeights = new double[] {1.0};
		ui_mapparam_object_computingLayout.rowWeights = new double[] {1.0};
		ui_mapparam_object_computing.setLayout(ui_mapparam_object_computingLayout);

		ui_mapparam_object_computing_selected.setText("Utiliser les Calculs");
		ui_mapparam_object_computing_selected.setName("ui_mapparam_object_computing_selected"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_15_11 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_11.gridx = 0;
		gridBagConstraints_15_11.gridy = 0;
		gridBagConstraints_15_11.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints_15_11.insets = new java.awt.Insets(0, 24, 0, 0);
		ui_mapparam_object_computing.add(ui_mapparam_object_computing_selected, gridBagConstraints_15_11);
		ui_mapparam_object_computing_selected.getAccessibleContext().setAccessibleName("ui_mapparam_object_computing_selected");

		ui_mapparam_object_computing_count.setText("(0)");
		ui_mapparam_object_computing_count.setName("ui_mapparam_object_computing_count"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_16_4 = new java.awt.GridBagConstraints();
		gridBagConstraints_16_4.insets = new java.awt.Insets(0, 0, 0, 8);
		ui_mapparam_object_computing.add(ui_mapparam_object_computing_count, gridBagConstraints_16_4);

		java.awt.GridBagConstraints gridBagConstraints_15_12 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_12.gridx = 0;
		gridBagConstraints_15_12.gridy = 3;
		gridBagConstraints_15_12.gridwidth = 0;
		gridBagConstraints_15_12.fill = java.awt.GridBagConstraints.BOTH;
		ui_mapparam_calc_objects.add(ui_mapparam_object_computing, gridBagConstraints_15_12);
		ui_mapparam_object_computing.getAccessibleContext().setAccessibleName("ui_mapparam_object_computing");

		ui_mapparam_object_matrix.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		ui_mapparam_object_matrix.setName("ui_mapparam_object_matrix"); // NOI18N
		java.awt.GridBagLayout ui_mapparam_object_matrixLayout = new java.awt.GridBagLayout();
		ui_mapparam_object_matrixLayout.columnWeights = new double[] {1.0};
		ui_mapparam_object_matrixLayout.rowWeights = new double[] {1.0};
		ui_mapparam_object_matrix.setLayout(ui_mapparam_object_matrixLayout);

		ui_mapparam_object_matrix_selected.setText("Utiliser la Matrice");
		ui_mapparam_object_matrix_selected.setName("ui_mapparam_object_matrix_selected"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_15_13 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_13.gridx = 0;
		gridBagConstraints_15_13.gridy = 0;
		gridBagConstraints_15_13.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBagConstraints_15_13.insets = new java.awt.Insets(0, 24, 0, 0);
		ui_mapparam_object_matrix.add(ui_mapparam_object_matrix_selected, gridBagConstraints_15_13);

		ui_mapparam_object_matrix_count.setText("(0)");
		ui_mapparam_object_matrix_count.setName("ui_mapparam_object_matrix_count"); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints_16_5 = new java.awt.GridBagConstraints();
		gridBagConstraints_16_5.insets = new java.awt.Insets(0, 0, 0, 8);
		ui_mapparam_object_matrix.add(ui_mapparam_object_matrix_count, gridBagConstraints_16_5);

		java.awt.GridBagConstraints gridBagConstraints_15_14 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_14.gridx = 0;
		gridBagConstraints_15_14.gridy = 4;
		gridBagConstraints_15_14.gridwidth = 0;
		gridBagConstraints_15_14.fill = java.awt.GridBagConstraints.BOTH;
		ui_mapparam_calc_objects.add(ui_mapparam_object_matrix, gridBagConstraints_15_14);
		ui_mapparam_object_matrix.getAccessibleContext().setAccessibleName("ui_mapparam_object_matrix");

		java.awt.GridBagConstraints gridBagConstraints_12_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_12_3.gridx = 0;
		gridBagConstraints_12_3.gridy = 0;
		gridBagConstraints_12_3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_12_3.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_mapparam_cadata_filter_block.add(ui_mapparam_calc_objects, gridBagConstraints_12_3);

		jTabbedPane2.addTab("Carte de répartition (calculs ignorés)", ui_mapparam_cadata_filter_block);
		ui_mapparam_cadata_filter_block.getAccessibleContext().setAccessibleName("");

		jPanel1.setLayout(new java.awt.GridBagLayout());

		ui_mapparam_report.setColumns(20);
		ui_mapparam_report.setRows(5);
		ui_mapparam_report.setName("ui_mapparam_report"); // NOI18N
		jScrollPane15.setViewportView(ui_mapparam_report);

		java.awt.GridBagConstraints gridBagConstraints_17_3 = new java.awt.GridBagConstraints();
		gridBagConstraints_17_3.gridx = 0;
		gridBagConstraints_17_3.gridy = 0;
		// RELATIVE width and height (-1) with weights of 1.0 let the report area fill its tab
		// panel.
		gridBagConstraints_17_3.gridwidth = -1;
		gridBagConstraints_17_3.gridheight = -1;
		gridBagConstraints_17_3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_17_3.weightx = 1.0;
		gridBagConstraints_17_3.weighty = 1.0;
		jPanel1.add(jScrollPane15, gridBagConstraints_17_3);

		jTabbedPane2.addTab("Rapport de filtrage", jPanel1);

		java.awt.GridBagConstraints gridBagConstraints_16_6 = new java.awt.GridBagConstraints();
		gridBagConstraints_16_6.gridx = 0;
		gridBagConstraints_16_6.gridy = 0;
		gridBagConstraints_16_6.gridheight = -1;
		gridBagConstraints_16_6.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_16_6.weightx = 1.0;
		// Vertical weight 10 for the options tabs against 1 for the draw-button panel below,
		// matching jPanel5's rowWeights of 10:1.
		gridBagConstraints_16_6.weighty = 10.0;
		gridBagConstraints_16_6.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel5.add(jTabbedPane2, gridBagConstraints_16_6);
		jTabbedPane2.getAccessibleContext().setAccessibleName("");

		java.awt.GridBagLayout jPanel3Layout = new java.awt.GridBagLayout();
		jPanel3Layout.columnWeights = new double[] {1.0};
		jPanel3Layout.rowWeights = new double[] {1.0};
		jPanel3.setLayout(jPanel3Layout);

		ui_mapparam_draw.setText("Dessiner la carte");
		ui_mapparam_draw.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		ui_mapparam_draw.setMaximumSize(null);
		ui_mapparam_draw.setMinimumSize(null);
		ui_mapparam_draw.setName("ui_mapparam_draw"); // NOI18N
		ui_mapparam_draw.setPreferredSize(null);
		java.awt.GridBagConstraints gridBagConstraints_15_15 = new java.awt.GridBagConstraints();
		gridBagConstraints_15_15.gridx = 0;
		gridBagConstraints_15_15.gridy = 0;
		gridBagConstraints_15_15.gridwidth = 0;
		gridBagConstraints_15_15.gridheight = 0;
		// REMAINDER width and height with full weights make the draw button fill jPanel3.
		gridBagConstraints_15_15.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_15_15.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints_15_15.weightx = 1.0;
		gridBagConstraints_15_15.weighty = 1.0;
		gridBagConstraints_15_15.insets = new java.awt.Insets(5, 5, 5, 5);
		jPanel3.add(ui_mapparam_draw, gridBagConstraints_15_15);

		java.awt.GridBagConstraints gridBagConstraints_17_4 = new java.awt.GridBagConstraints();
		gridBagConstraints_17_4.gridx = 0;
		gridBagConstraints_17_4.gridy = 1;
		gridBagConstraints_17_4.gridwidth = -1;
		gridBagConstraints_17_4.gridheight = -1;
		gridBagConstraints_17_4.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_17_4.weighty = 1.0;
		jPanel5.add(jPanel3, gridBagConstraints_17_4);

		java.awt.GridBagConstraints gridBagConstraints_18_2 = new java.awt.GridBagConstraints();
		gridBagConstraints_18_2.gridx = 1;
		gridBagConstraints_18_2.gridy = 0;
		gridBagConstraints_18_2.gridwidth = -1;
		gridBagConstraints_18_2.gridheight = 0;
		gridBagConstraints_18_2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints_18_2.weightx = 1.0;
		gridBagConstraints_18_2.weighty = 1.0;
		gridBagConstraints_18_2.insets = new java.awt.Insets(5, 5, 5, 5);
		ui_mapparam_mainTab.add(jPanel5, gridBagConstraints_18_2);

		uiTabs.addTab("Filtrage et options de rendu", ui_mapparam_mainTab);

		// The map tab holds one grey BorderLayout panel at CENTER; this class adds nothing inside
		// ui_map_tabmap_panel.
		uiTabMapWithOSM.setLayout(new java.awt.BorderLayout());

		ui_map_tabmap_panel.setBackground(new java.awt.Color(153, 153, 153));
		ui_map_tabmap_panel.setName("ui_map_tabmap_panel"); // NOI18N
		ui_map_tabmap_panel.setLayout(new java.awt.BorderLayout());
		uiTabMapWithOSM.add(ui_map_tabmap_panel, java.awt.BorderLayout.CENTER);

		// Added with a null icon and an empty tooltip.
		uiTabs.addTab("Carte", null, uiTabMapWithOSM, "");

		// Read-only for the user. Text arrives only through the log-thread handler's append and is
		// wiped by the clear button.
		uiFldLog.setEditable(false);
		uiFldLog.setColumns(20);
		uiFldLog.setRows(5);
		uiLogScrollPane.setViewportView(uiFldLog);

		uiBtnLogToClipboard.setText("Copier dans le presse-papiers");
		uiBtnLogToClipboard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				uiBtnLogToClipboardActionPerformed(evt);
			}
		});

		uiBtnClearLog.setText("Vider");
		uiBtnClearLog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				uiBtnClearLogActionPerformed(evt);
			}
		});

		GroupLayout uiTabLogLayout = new GroupLayout(uiTabLog);
		uiTabLog.setLayout(uiTabLogLayout);
		// Horizontally, the log area spans the width. An elastic gap with zero minimum pushes the
		// 136-pixel clear button and the 208-pixel copy button to the right edge, 18 pixels apart.
		uiTabLogLayout.setHorizontalGroup(
				uiTabLogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(uiTabLogLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(uiTabLogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(uiLogScrollPane)
								.addGroup(uiTabLogLayout.createSequentialGroup()
										.addGap(0, 0, Short.MAX_VALUE)
										.addComponent(uiBtnClearLog, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
										.addGap(18)
										.addComponent(uiBtnLogToClipboard, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap())
				);
		// Vertically, the log area starts at 705 pixels and takes any extra height. The button row
		// sits 18 pixels below it, with both buttons aligned on their text baseline.
		uiTabLogLayout.setVerticalGroup(
				uiTabLogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(uiTabLogLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(uiLogScrollPane, GroupLayout.DEFAULT_SIZE, 705, Short.MAX_VALUE)
						.addGap(18)
						.addGroup(uiTabLogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(uiBtnLogToClipboard)
								.addComponent(uiBtnClearLog))
								.addContainerGap())
				);
		uiTabs.addTab("Log", uiTabLog);

		// The window opens on the collection tab, index 0 of the five.
		uiTabs.setSelectedComponent(ui_locoll_mainTab);

		java.awt.GridBagConstraints gridBagConstraints_91 = new java.awt.GridBagConstraints();
		gridBagConstraints_91.gridx = 0;
		gridBagConstraints_91.gridy = 1;
		gridBagConstraints_91.fill = java.awt.GridBagConstraints.BOTH;
		getContentPane().add(uiTabs, gridBagConstraints_91);

		getAccessibleContext().setAccessibleDescription("Example University - GeoMap for Dendron-IV (Example Studio)");

		// pack applies the preferred 1280 by 1024; the maximize in customPostInit later overrides
		// it.
		pack();
	}

	/**
	 * Its value, minimum and maximum change only through the handlers registered in
	 * initPropertyChangeEventKeys.
	 */
	private JProgressBar ui_progressbar;
	/**
	 * Exposed through getUiTabs and passed to UiHandler.createComponentMap in
	 * customComponentsInit.
	 */
	private JTabbedPane uiTabs;
	private JPanel ui_locoll_mainTab;
	private JPanel ui_locoll_fichoo_panel;
	private JFileChooser ui_locoll_fichoo;
	private JPanel ui_locoll_cochoo_block;
	private JScrollPane jScrollPane5;
	private JList<String> ui_locoll_cochoo_selist;

	private javax.swing.ButtonGroup btnGroupLinkColor;
	private javax.swing.ButtonGroup btnGroupLinkLabelValue;
	private JButton ui_locoll_cochoo_rmcach;
	private JButton ui_locoll_cochoo_locoll;
	private JPanel ui_secard_mainTab;
	private JPanel ui_secard_sefilt_block;
	private JTextField ui_secard_sefilt_optext;
	private JLabel ui_secard_sefilt_optext_label;
	private JCheckBox ui_secard_sefilt_opgrou;
	private JCheckBox ui_secard_sefilt_opindi;
	private JCheckBox ui_secard_sefilt_opcalc;
	private JCheckBox ui_secard_sefilt_opgeo;
	private JCheckBox ui_secard_sefilt_opmtx;
	private JCheckBox ui_secard_sefilt_opprob;
	private JButton ui_secard_sefilt_goup;
	private JButton ui_secard_sefilt_minimize;
	private JCheckBox ui_secard_sefilt_opdate;
	private JTextField ui_secard_sefilt_opdate_lostart;
	private JTextField ui_secard_sefilt_opdate_loend;
	private JLabel ui_secard_sefilt_opdate_label3;
	private JTextField ui_secard_sefilt_opdate_histart;
	private JTextField ui_secard_sefilt_opdate_hiend;
	private JLabel ui_secard_sefilt_opdate_label1;
	private JLabel ui_secard_sefilt_opdate_label4;
	private JLabel ui_secard_sefilt_opdate_label2;
	private JLabel ui_secard_sefilt_oplocation_label;
	private JComboBox<String> ui_secard_sefilt_oplocation;
	private JLabel ui_secard_sefilt_optaxon_label;
	private JComboBox<String> ui_secard_sefilt_optaxon;
	private JLabel ui_secard_sefilt_oppeople_label;
	private JTextField ui_secard_sefilt_oppeople;
	/**
	 * Handed to UiComponentInterface.createTree in customPostInit, after the scroll pane has been
	 * placed in the search block.
	 */
	private JScrollPane ui_secard_calist_scpane;
	private JPanel ui_secard_secard_adcard_block;
	private JButton ui_secard_secard_adcard_adcard;
	private JPanel ui_secard_secard_cainfo_block;
	private JTextField ui_secard_secard_caname;
	private JTabbedPane ui_secard_secard_cainfo_tabs;
	private JPanel ui_secard_secard_cainfo_wkpane;
	private JScrollPane ui_secard_secard_cainfo_wkpane_scpane;
	private JList<String> ui_secard_secard_cainfo_wkpane_calist;
	private JLabel ui_secard_secard_cainfo_wkpane_label;
	private JLabel ui_secard_secard_cainfo_wkpane_lbinfo;
	private JPanel ui_secard_secard_cainfo_wtpane;
	private JScrollPane ui_secard_secard_cainfo_wtpane_scpane;
	private JList<String> ui_secard_secard_cainfo_wtpane_calist;
	private JLabel ui_secard_secard_cainfo_wtpane_label;
	private JLabel ui_secard_secard_cainfo_wtpane_lbinfo;
	private JPanel ui_secard_secard_cainfo_calc_pane;
	private JPanel panel_calcul_qualite;
	private JLabel jLabel1;
	private JScrollPane jScrollPane10;
	private JList<String> ui_secard_secard_cainfo_calc_list;
	private JPanel panel_calcul_table_calc;
	private JScrollPane jScrollPane17;
	private JTable ui_secard_secard_cainfo_calc_table;
	private JPanel ui_secard_secard_cainfo_misc_pane;
	private JLabel ui_secard_secard_cainfo_misc_location_label;
	private JScrollPane jScrollPane1;
	private JTextArea ui_secard_secard_cainfo_misc_location;
	private JLabel ui_secard_secard_cainfo_misc_taxon_label;
	private JTextField ui_secard_secard_cainfo_misc_taxon;
	private JLabel ui_secard_secard_cainfo_misc_people_label;
	private JScrollPane jScrollPane6;
	private JTextArea ui_secard_secard_cainfo_misc_people;
	private JLabel ui_secard_secard_cainfo_misc_rawfld_label;
	private JScrollPane jScrollPane8;
	private JTable ui_secard_secard_cainfo_misc_rawfld;
	private JPanel ui_secard_secard_cainfo_erpane;
	private JScrollPane ui_secard_secard_cainfo_erpane_scpane;
	private JList<String> ui_secard_secard_cainfo_erpane_erlist;
	private JPanel ui_secard_secard_cainfo_xml_pane;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JScrollPane jScrollPane7;
	private JEditorPane ui_secard_secard_cainfo_xml;
	private JPanel ui_secard_sedraw_block;
	private JScrollPane jScrollPane2;
	/**
	 * Its model is replaced wholesale by the RESET_LISTS handler.
	 */
	private JTree ui_secard_sedraw_catree;
	private JPanel ui_secard_sedraw_actions1;
	private JButton ui_secard_sedraw_rmall;
	private JButton ui_secard_sedraw_rmsele;
	private JButton ui_secard_sedraw_next;
	private JPanel ui_mapparam_mainTab;
	private JPanel ui_mapparam_calist_panel;
	private JScrollPane ui_mapparam_calist_scpane;
	private JTree ui_mapparam_calist_catree;
	private JPanel ui_mapparam_calist_actions;
	private JButton ui_mapparam_calist_hide;
	private JButton ui_mapparam_calist_show;
	private JButton ui_mapparam_calist_auto;
	private JPanel jPanel5;
	private JTabbedPane jTabbedPane2;
	private JPanel ui_mapparam_cadata_filter_block;
	private JPanel ui_mapparam_calc_spefil;
	private JScrollPane jScrollPane11;
	private JTable ui_mapparam_filterOptions;
	private JPanel ui_mapparam_calc_speopt;
	private JScrollPane jScrollPane4;
	private JTable ui_mapparam_drawOptions;
	private JPanel ui_mapparam_title_pane;
	private JScrollPane jScrollPane3;
	private JTextArea ui_map_tabpar_title;
	private JPanel ui_mapparam_calc_objects;
	private JPanel ui_mapparam_object_maincards;
	private JCheckBox ui_mapparam_object_maincards_selected;
	private JLabel ui_mapparam_object_maincards_count;
	private JPanel ui_mapparam_object_wkcards;
	private JCheckBox ui_mapparam_object_wkcards_selected;
	private JLabel ui_mapparam_object_wkcards_count;
	private JPanel ui_mapparam_object_wtcards;
	private JCheckBox ui_mapparam_object_wtcards_selected;
	private JLabel ui_mapparam_object_wtcards_count;
	private JPanel ui_mapparam_object_computing;
	private JCheckBox ui_mapparam_object_computing_selected;
	private JLabel ui_mapparam_object_computing_count;
	private JPanel ui_mapparam_object_matrix;
	private JCheckBox ui_mapparam_object_matrix_selected;
	private JLabel ui_mapparam_object_matrix_count;
	private JPanel jPanel1;
	private JScrollPane jScrollPane15;
	private JTextArea ui_mapparam_report;
	private JPanel jPanel3;
	private JButton ui_mapparam_draw;
	private JPanel uiTabMapWithOSM;
	private JPanel ui_map_tabmap_panel;
	
	private JPanel uiTabLog;
	private JTextArea uiFldLog;
	private JScrollPane uiLogScrollPane;
	private JButton uiBtnLogToClipboard;
	private JButton uiBtnClearLog;
	
	/**
	 * Copies the entire log text, not just a selection, to the system clipboard. Passing null as
	 * the owner means no ClipboardOwner is told when other content later replaces it.
	 */
	private void uiBtnLogToClipboardActionPerformed(ActionEvent evt) {
		StringSelection stringSelection = new StringSelection(uiFldLog.getText());
		Clipboard clpbrd = Toolkit.getDefaultToolkit ().getSystemClipboard ();
		clpbrd.setContents(stringSelection, null);
	}
	/**
	 * Clears only the on-screen text; LogController is not called.
	 */
	private void uiBtnClearLogActionPerformed(ActionEvent evt) {
		uiFldLog.setText("");
	}
	
	/**
	 * Null until customPostInit builds it with UiComponentInterface.createTree, so
	 * getUigen_secard_sefilt_natree returns null before then.
	 */
	private JTree uigen_secard_sefilt_natree;

	private void ui_secard_sefilt_opdateActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void ui_secard_sedraw_nextActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Moves the caret to the first occurrence of the datingResText field marker in the pane's
	 * text. When indexOf returns -1 the caret stays where it was.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		String txtSearch = "<field name=\"datingResText\">";
		int txtIndex = ui_secard_secard_cainfo_xml.getText().indexOf(txtSearch);
		if(txtIndex != -1) {
			ui_secard_secard_cainfo_xml.setCaretPosition(txtIndex);
		}
	}

	/**
	 * Same lookup as the dating button, but for the datingMatrixText field marker; only the first
	 * occurrence is ever found.
	 */
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		String txtSearch = "<field name=\"datingMatrixText\">";

		int txtIndex = ui_secard_secard_cainfo_xml.getText().indexOf(txtSearch);

		if(txtIndex != -1) {
			ui_secard_secard_cainfo_xml.setCaretPosition(txtIndex);
		}
	}

	/**
	 * Asks for free text in a dialog with a zoom icon and an empty default. Cancel returns null,
	 * and empty input is ignored as well.
	 */
	private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
		String inputValue = (String) JOptionPane.showInputDialog(
				this, 
				"Texte :", 
				"Recherche", 
				JOptionPane.PLAIN_MESSAGE, 
				Icons.get("zoom"), 
				null,
				""
				);

		if(inputValue != null && !inputValue.isEmpty()) {

			// The search is case-sensitive and always starts from the beginning, so repeating the
			// same text lands on the same first match.
			int txtIndex = ui_secard_secard_cainfo_xml.getText().indexOf(inputValue);

			if(txtIndex != -1) {
				ui_secard_secard_cainfo_xml.setCaretPosition(txtIndex);
			}
		}
	}

	private void ui_mapparam_object_maincards_selectedActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Returns the uigen_secard_sefilt_natree.
	 * @return the uigen_secard_sefilt_natree
	 */
	public JTree getUigen_secard_sefilt_natree() {
		return uigen_secard_sefilt_natree;
	}

	/**
	 * Delegates to the static cursor controller, which belongs to whichever frame was constructed
	 * last.
	 */
	public void resetCursorToDefault() {
		cursorUiController.setToDefault();
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) throws Exception {
		/* Set the Nimbus look and feel */
		try {
			// Picks the installed look and feel named Nimbus and stops at the first match; if none
			// is installed, the default stays. Each listed failure is logged at SEVERE and startup
			// carries on.
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			java.util.logging.Logger.getLogger(ULg_GeoMap.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(ULg_GeoMap.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(ULg_GeoMap.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(ULg_GeoMap.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		}

		// Copies the arguments into AppContext.args before the frame exists; loadGivenFile reads
		// them during construction.
		AppContext.args = Arrays.copyOf(args, args.length);
		
		/* Create and display the form */
		java.awt.EventQueue.invokeLater(new Runnable() {

			public void run() {
				// The frame is built and shown on the event dispatch thread, so a RuntimeException
				// from the constructor is thrown on that thread.
				new ULg_GeoMap().setVisible(true);
			}
		});

	}




	/**
	 * Registers one handler per event key on frameOwnChangeListener. Each handler reads the
	 * event's new value with a cast, so every key expects one value type: Integer for the progress
	 * keys, MainFrameTabsEnum for GOTO_TAB, and String for the dialog, card-failure and log-thread
	 * keys.
	 */
	private void initPropertyChangeEventKeys() {

		// "progress" is a plain string key, unlike the enum keys below. Its value becomes the
		// bar's current value, so it must be a non-null Integer.
		frameOwnChangeListener.addPropertyChangeTranslation("progress", evt -> ui_progressbar.setValue((Integer) evt.getNewValue()));
		
		frameOwnChangeListener.addPropertyChangeTranslation(GeomapProgressEventType.PROGRESS_SET_MIN, evt -> ui_progressbar.setMinimum((Integer) evt.getNewValue()));
		frameOwnChangeListener.addPropertyChangeTranslation(GeomapProgressEventType.PROGRESS_SET_MAX, evt -> ui_progressbar.setMaximum((Integer) evt.getNewValue()));
		// Uses the event value as the new minimum and fixes the maximum at 100. For example, a
		// value of 0 gives a 0 to 100 bar, which later "progress" values then fill.
		frameOwnChangeListener.addPropertyChangeTranslation(GeomapProgressEventType.PROGRESS_RESET_100, evt -> {
			ui_progressbar.setMinimum((Integer) evt.getNewValue());
			ui_progressbar.setMaximum(100);
		});

		// Shows a fixed completion message; the event value is ignored.
		frameOwnChangeListener.addPropertyChangeTranslation(GeomapTabDatabaseEventType.DB_TRANSFORM_TASK_DONE_MESSAGE_OK, evt ->
			getMessageUiController().popupMessage("La transformation de la base est terminée."));

		// Loads the target tab's controller if the map has one, then activates the tab through
		// tabController in every case. Load always runs before setActive.
		frameOwnChangeListener.addPropertyChangeTranslation(GeomapNavigationEventType.GOTO_TAB, evt -> {
			MainFrameTabsEnum tab = (MainFrameTabsEnum) evt.getNewValue();
			Optional.ofNullable(uiTabsControllers.get(tab)).ifPresent(Controller::load);
			tabController.setActive(tab);
		});

		// Rescans the folder shown in the embedded chooser so its listing matches the disk again;
		// the event value is ignored.
		frameOwnChangeListener.addPropertyChangeTranslation(GeomapTabDatabaseEventType.REFRESH_FOLDER, evt ->
			getUiCollectionFilechooser().rescanCurrentDirectory());

		// Queued with JavaFX Platform.runLater. It first fires LOG_GEOMAP_ERROR with the same
		// value, so the handler below logs it, then pops up the value cast to String; senders
		// therefore pass a message string.
		frameOwnChangeListener.addPropertyChangeTranslation(GeomapErrorEventType.SHOW_ERROR_DIALOG, evt -> Platform.runLater(() -> {
			frameOwnChangeListener.fireEvent(GeomapErrorEventType.LOG_GEOMAP_ERROR, evt.getNewValue());
			this.getMessageUiController().popupError((String) evt.getNewValue());
		}));
		
		// Dispatches on the value's runtime type. A String is logged as text; a GeomapError, or
		// any other Exception, is logged with a null first argument; values of any other type are
		// dropped.
		frameOwnChangeListener.addPropertyChangeTranslation(GeomapErrorEventType.LOG_GEOMAP_ERROR, evt -> {
			Object value = evt.getNewValue();
			if(value instanceof String) {
				LogController.getInstance().add((String) value);
				return;
			}
			// Checked before the Exception test, so a GeomapError always takes this overload and
			// returns, whatever it extends.
			if(value instanceof GeomapError) {
				LogController.getInstance().add(null, (GeomapError) value);
				return;
			}
			if(Exception.class.isAssignableFrom(value.getClass())) {
				LogController.getInstance().add(null, (Exception) value);
			}
		});
		
		// Appends the text exactly as given through Platform.runLater, without adding a line
		// break, so each message has to carry its own newline.
		frameOwnChangeListener.addPropertyChangeTranslation(GeomapErrorEventType.LOG_ERROR_STRING_TO_UI_FROM_LOG_THREAD, evt -> {
			Platform.runLater(() -> {
				String text = (String) evt.getNewValue();
				uiFldLog.append(text);
			});
		});
		
		// Replaces the selection tree's model with a fresh one rooted at "Sélection"; the tree
		// keeps its renderer and its hidden root.
		frameOwnChangeListener.addPropertyChangeTranslation(GeomapTabSelectionEventType.RESET_LISTS, evt -> {
			ui_secard_sedraw_catree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode("Sélection")));
		});
		
		// The value is joined by string concatenation: a value of 42 shows "Failed to load card
		// [42]", and null shows as "[null]".
		frameOwnChangeListener.addPropertyChangeTranslation(GeomapTabSelectionEventType.SHOW_ERROR_FAILED_LOAD_CARD, evt -> {
			this.getMessageUiController().popupError("Failed to load card [" + evt.getNewValue() + "]");
		});
		


	}

	/**
	 * Forwards every event the frame hears, both its own bound properties and those fired by the
	 * tab controllers it listens to, to frameOwnChangeListener, which selects the handler for the
	 * event.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		frameOwnChangeListener.propertyChange(evt);

	}

	public JTabbedPane getUiTabs() {
		return uiTabs;
	}

	/**
	 * Static; returns the controller set by the latest constructor, and null before that point.
	 */
	public static MessagesUiController getMessageUiController() {
		return messagesUiController;
	}

	/**
	 * Runs after initComponents. It registers the component map for uiTabs, tunes the location and
	 * taxon combos, and enlarges the tabs of the options pane.
	 */
	private void customComponentsInit() {

		// Called with the whole tab pane before any of the Ui lookups below.
		UiHandler.createComponentMap(uiTabs);

		// BoundsPopupMenuListener is attached with both flags false. The prototype display value
		// makes the combo size itself to that sample string instead of measuring every item.
		Ui.secard_sefilt_oplocation.autocast(JComboBox.class).addPopupMenuListener(new BoundsPopupMenuListener(false, false));
		Ui.secard_sefilt_oplocation.autocast(JComboBox.class).setPrototypeDisplayValue("EUROPE DE L'OUEST (FRANCE)");

		Ui.secard_sefilt_optaxon.autocast(JComboBox.class).addPopupMenuListener(new BoundsPopupMenuListener(false, false));
		Ui.secard_sefilt_optaxon.autocast(JComboBox.class).setPrototypeDisplayValue("Eucalyptus viminalis Labill.");

		
        // Replaces the look-and-feel delegate of the options tab pane with BasicTabbedPaneUI, so
        // these tabs are drawn in the basic style rather than by the installed look and feel.
        jTabbedPane2.setUI(new BasicTabbedPaneUI() {

            @Override
    		protected int calculateTabHeight(int tabPlacement, int tabIndex,
    				int fontHeight) {
    			// Adds 20 pixels to each tab's height; a computed 19 becomes 39.
    			return super.calculateTabHeight(tabPlacement, tabIndex, fontHeight) + 20;
    		}

    		@Override
			protected int calculateTabWidth(int tabPlacement, int tabIndex,
					FontMetrics metrics) {
				// Adds 30 pixels to each tab's width; a computed 120 becomes 150.
				return super.calculateTabWidth(tabPlacement, tabIndex, metrics) + 30;
			}

			
        });
        
	}

	/**
	 * Controllers come first and the command-line path second, so the path is recorded only after
	 * every tab controller's initController has run.
	 */
	private void customPreInit() {
		createAndLoadUiControllers();
		loadGivenFile();
	}
	
	/**
	 * Creates the shared model, then the four tab controllers. Three of them get
	 * frameOwnChangeListener, while the selection controller gets the frame itself.
	 */
	private void createAndLoadUiControllers() {
		theModel = new TheModel();
		uiTabsControllers.put(MainFrameTabsEnum.TAB_DATABASE, new TabDatabaseUiController(frameOwnChangeListener));
		uiTabsControllers.put(MainFrameTabsEnum.TAB_PARAMS_MAP, new TabMapParamsUiController(frameOwnChangeListener, theModel));
		uiTabsControllers.put(MainFrameTabsEnum.TAB_MAP, new TabMapUiController(frameOwnChangeListener, theModel));
		uiTabsControllers.put(MainFrameTabsEnum.TAB_SELECTION, new TabSelectionUiController(this, theModel));

		// Wiring runs three ways and finishes before any initController call. Each controller
		// listens to the model and to the frame's bound properties, and the frame listens to each
		// controller.
		uiTabsControllers.values().forEach(theModel::addPropertyChangeListener);
		uiTabsControllers.values().forEach(this::addPropertyChangeListener);
		uiTabsControllers.values().forEach(ctrl -> ctrl.addPropertyChangeListener(this));
		
		// Initialised in map insertion order: database, map parameters, map, selection.
		uiTabsControllers.values().forEach(Controller::initController);

		// Built and initialised after the tab controllers, but not put in uiTabsControllers, so
		// the wiring above leaves it out and GOTO_TAB never loads it.
		loadFromFileController = new LoadFromFileController(frameOwnChangeListener, theModel);
		loadFromFileController.initController();
	}
	
	/**
	 * Reads only the first argument. With no arguments it returns at once, and any exception is
	 * caught and logged rather than stopping construction.
	 */
	private void loadGivenFile() {
		try {
			if(AppContext.args == null || AppContext.args.length == 0) {
				return;
			}
			// Splitting on the escaped prefix leaves an empty string followed by the path. For
			// example, "--loadMapFile=maps/a.xml" gives ["", "maps/a.xml"], and index 1 is the
			// path. With nothing after "=", the split has no index 1 and the resulting exception
			// is logged.
			if(AppContext.args[0].startsWith("--loadMapFile=")) {
				final String filePathStr = AppContext.args[0].split("\\-\\-loadMapFile\\=")[1];
				final Path fileToLoad = new File(filePathStr).toPath();
				// Only records the path in AppContext.fileToLoad; nothing is read from the file
				// here.
				AppContext.fileToLoad = fileToLoad;
			}
		} catch (final Exception ex) {
			LogController.getInstance().add("Failed to load file from commandline arguments", ex);
		}
	}

	/**
	 * Needs the selection controller and versionController, which is why it runs last in the
	 * constructor.
	 */
	private void customPostInit() {
		// Builds the tree with D4DbTreeCellRenderer, the selection tab controller and the
		// search-results scroll pane, and stores it for getUigen_secard_sefilt_natree.
		uigen_secard_sefilt_natree = UiComponentInterface.createTree(
				"uigen_secard_sefilt_natree", 
				new D4DbTreeCellRenderer(),
				uiTabsControllers.get(MainFrameTabsEnum.TAB_SELECTION),	
				ui_secard_calist_scpane
				);
		uigen_secard_sefilt_natree.setRootVisible(false);
        versionController.checkVersion();
        // Maximizes the frame in both directions, overriding the size that pack chose.
        this.setExtendedState(JFrame.MAXIMIZED_BOTH);
        // When the frame is constructed from main, this is queued behind the running event-thread
        // task that also calls setVisible, so it runs once the frame is shown. Old and new values
        // are both null; Component.firePropertyChange skips only equal non-null pairs, so the
        // event reaches the frame's own listener and the tab controllers.
        SwingUtilities.invokeLater(() -> {
        	firePropertyChange(GeomapTabDatabaseEventType.DB_LOAD_LAST.name(), null, null);
        });
        // Queued after the DB_LOAD_LAST task, so the event thread runs the file load second.
        SwingUtilities.invokeLater(loadFromFileController::load);
	}

}
