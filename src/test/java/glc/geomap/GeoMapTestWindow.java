package glc.geomap;

import com.sothawo.mapjfx.MapView;

import glc.dendron4.card.D4Card;
import glc.dw.ui.UiComponentInterface;
import glc.dw.ui.UiHandler;
import glc.geomap.model.TheModel;
import glc.geomap.modules.app.MainFrameTabsEnum;
import glc.geomap.modules.app.ULg_GeoMap;
import glc.geomap.modules.app.Ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebView;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Starts the main window the way main() does (one per test JVM) and helps the tests drive it.
 */
public final class GeoMapTestWindow {

    /**
     * Only static helpers.
     */
    private GeoMapTestWindow() {
    }

    /** Starts the program with a fresh user.home, and waits for the window. */
    public static ULg_GeoMap launch(String... args) throws Exception {
        // Set before main runs, so whatever the program keeps under user.home starts empty for
        // each test JVM.
        System.setProperty("user.home", Files.createTempDirectory("geomap-home").toString());
        ULg_GeoMap.main(args);
        // main returns before the window shows, so the instance is polled.
        waitFor(() -> ULg_GeoMap.INSTANCE != null && ULg_GeoMap.INSTANCE.isShowing());
        return ULg_GeoMap.INSTANCE;
    }

    /** Starts the program with a fresh user.home, and waits for the window and its map. */
    public static ULg_GeoMap start(String... args) throws Exception {
        launch(args);
        // mapView() stays null until the panel's scene exists. getInitialized is read on the
        // JavaFX thread.
        waitFor(() -> mapView() != null && onFx(() -> mapView().getInitialized()));
        return ULg_GeoMap.INSTANCE;
    }

    /** @return the text of the Log tab */
    public static JTextArea logArea() {
        JTabbedPane tabs = ULg_GeoMap.INSTANCE.getUiTabs();
        // This throws if there is no "Log" tab, or no text area in it.
        return find((Container) tabs.getComponentAt(tabs.indexOfTab("Log")), JTextArea.class, area -> true);
    }

    /** Waits, at most 30 s, for the condition. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is polled every 100 ms on the calling thread, not on the event thread.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met in 30 s");
            }
            Thread.sleep(100);
        }
    }

    /** Waits for the Swing and the JavaFX events queued so far. */
    public static void settle() throws Exception {
        // Several rounds let Swing work that queues JavaFX work, and the reverse, finish too. Work
        // queued after the last round is not waited for.
        for (int i = 0; i < 3; i++) {
            onEdt(() -> null);
            onFx(() -> null);
        }
    }

    /**
     * Must not be called from the event thread, where invokeAndWait throws. Exceptions from the
     * callable come back wrapped in an InvocationTargetException.
     */
    public static <T> T onEdt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        return result.get();
    }

    /**
     * Must not be called on the JavaFX thread: the task could not run while this waits, and the
     * call fails after 30 s. A timeout or a failed callable both surface as a RuntimeException.
     */
    public static <T> T onFx(Callable<T> callable) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(callable.call());
            } catch (Exception ex) {
                result.completeExceptionally(ex);
            }
        });
        try {
            return result.get(30, TimeUnit.SECONDS);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /** @return the map view of the Carte tab, once its scene is set */
    public static MapView mapView() {
        JPanel panel = Ui.map_tabmap_panel.autocast(JPanel.class);
        // The JFXPanel is the panel's first child. Its scene is set later, so null means the map
        // is not built yet.
        if (panel.getComponentCount() == 0 || ((JFXPanel) panel.getComponent(0)).getScene() == null) {
            return null;
        }
        return (MapView) ((JFXPanel) panel.getComponent(0)).getScene().getRoot();
    }

    /** Chooses the folder in the D-IV-DB tab's file chooser. */
    public static void chooseFolder(Path folder) throws Exception {
        onEdt(() -> {
            // The callers then wait for the collection list to change. Setting the directory is
            // all this does.
            Ui.locoll_fichoo.autocast(JFileChooser.class).setCurrentDirectory(folder.toFile());
            return null;
        });
    }

    /** In the D-IV-DB tab, selects all the listed collections and presses "Charger les collections"; waits for the Exploration tab. */
    public static void loadAllCollections() throws Exception {
        JTabbedPane tabs = ULg_GeoMap.INSTANCE.getUiTabs();
        onEdt(() -> {
            tabs.setSelectedIndex(MainFrameTabsEnum.TAB_DATABASE.ordinal());
            JList<?> list = Ui.locoll_cochoo_selist.autocast(JList.class);
            list.setSelectionInterval(0, list.getModel().getSize() - 1);
            return null;
        });
        // The selection is already done here, because onEdt waited for it.
        click(Ui.locoll_cochoo_locoll);
        // The tab switch, the load button enabled again, and more than one taxon value together
        // mark the end of the load.
        waitFor(() -> tabs.getSelectedIndex() == MainFrameTabsEnum.TAB_SELECTION.ordinal());
        waitFor(() -> Ui.locoll_cochoo_locoll.getComponent().isEnabled());
        waitFor(() -> Ui.secard_sefilt_optaxon.getAllValues().size() > 1);
        settle();
    }

    /** Opens a copy of the sample database and loads all its collections. */
    public static Path loadSampleDb() throws Exception {
        Path db = copySampleDb();
        chooseFolder(db);
        // The sample folder lists two collections.
        waitFor(() -> Ui.locoll_cochoo_selist.getAllValues().size() == 2);
        loadAllCollections();
        return db;
    }

    /** Selects the card in the Exploration tab's database tree. */
    public static void selectCard(String name) throws Exception {
        onEdt(() -> {
            JTree tree = Ui.secard_sefilt_natree.autocast(JTree.class);
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            // Depth-first search over every node. The first card with that name is selected, and
            // no match leaves the selection as it was.
            Collections.list(root.depthFirstEnumeration()).stream().map(DefaultMutableTreeNode.class::cast)
                    .filter(node -> node.getUserObject() instanceof D4Card && name.equals(((D4Card) node.getUserObject()).getName()))
                    .findFirst().ifPresent(node -> tree.setSelectionPath(new TreePath(node.getPath())));
            return null;
        });
    }

    /** Adds the cards to the selection to draw, as "Ajouter à la sélection >" does. */
    public static void addToSelection(String... names) throws Exception {
        for (String name : names) {
            selectCard(name);
            click(Ui.secard_secard_adcard_adcard);
            // click only queues its events, so each selection waits for the previous click to run.
            settle();
        }
    }

    /** @return the result of the script, run in the map's web page */
    public static Object mapScript(String script) {
        // The map view's first child is the WebView. The script runs on the JavaFX thread.
        return onFx(() -> ((WebView) mapView().getChildrenUnmodifiable().get(0)).getEngine().executeScript(script));
    }

    /** @return the program's model, which the frame keeps */
    public static TheModel theModel() {
        try {
            // The model is a private field read by reflection; renaming that field makes every
            // caller fail with an AssertionError.
            Field field = ULg_GeoMap.class.getDeclaredField("theModel");
            field.setAccessible(true);
            return (TheModel) field.get(ULg_GeoMap.INSTANCE);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /** Clicks the component as the mouse does (the UI bindings listen to mouse clicks), from the event thread. */
    public static void click(UiComponentInterface component) {
        // Returns at once, with the events queued on the event thread; callers settle or wait
        // afterwards. Button 1 is pressed, released and clicked once, at (2, 2).
        SwingUtilities.invokeLater(() -> {
            Component c = component.getComponent();
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** @return the first component of that class under the container that passes the test */
    public static <C> C find(Container container, Class<C> type, Predicate<C> test) {
        // An AssertionError means no component matched.
        return UiHandler.getAllComponents(container).stream()
                .filter(type::isInstance).map(type::cast).filter(test)
                .findFirst().orElseThrow(() -> new AssertionError("No such " + type.getSimpleName()));
    }

    /** @return a copy of the sample Dendron-IV folder, in a temporary folder */
    public static Path copySampleDb() throws Exception {
        Path source = Paths.get("src/test/resources/sample-db");
        // Each call gets a new temporary folder, so a test may change its copy freely.
        Path target = Files.createTempDirectory("geomap-db").resolve("sample-db");
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk gives each folder before its content, so copying a folder creates it
            // empty before its files arrive.
            for (Path file : (Iterable<Path>) files::iterator) {
                // Going through toString lets the relative path resolve under the target.
                Files.copy(file, target.resolve(source.relativize(file).toString()));
            }
        }
        return target;
    }

    /** Waits for a dialog with that title, and closes it. */
    public static void closeDialog(String title) throws Exception {
        waitFor(() -> Stream.of(Window.getWindows()).anyMatch(w -> isDialog(w, title)));
        onEdt(() -> {
            // Every showing dialog with that title is closed, not only the first.
            Stream.of(Window.getWindows()).filter(w -> isDialog(w, title)).forEach(Window::dispose);
            return null;
        });
    }

    private static boolean isDialog(Component window, String title) {
        return window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle());
    }

}
