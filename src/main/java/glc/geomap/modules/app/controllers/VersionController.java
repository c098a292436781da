/*
 * Puts the app title and version in the frame title, then checks a server for a newer version and
 * offers to download it. checkVersion reads the server's version on a background thread and, when
 * it sorts after the built-in version, hands showDialog to the Swing event thread. A Yes answer
 * runs doUpdateFile, which asks for a folder, renames any existing file of that name to a .backup
 * name and downloads the new file there. Fetch failures are logged; download failures are shown in
 * an error popup.
 */
package glc.geomap.modules.app.controllers;

import glc.dw.EnhancedPropertyChangeListener;
import glc.geomap.modules.app.ULg_GeoMap;
import glc.geomap.modules.app.errorHandling.LogController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Check the app version (last version on server) at GeoMap launch - the in-app version is indicated in the title bar.
 * If the version on server is newer, a dialog offers to download it.
 */
public class VersionController extends EnhancedPropertyChangeListener {

    private static String appName = "DIV-GeoMap";
    private static String appTitle = "Sample University - GeoMap for Dendron-IV (by Example Studio)";
    private final static String thisVersion = "V0.4.21.05.01.19.08-dev";
    private final static String appFileName = appName + ".jar";
    /**
     * The server file name and the saved file name both come from appFileName.
     */
    private static final String downloadURL = "https://updates.example/dl/geomap/" + appFileName;

    private final ULg_GeoMap frame;

    public VersionController(ULg_GeoMap frame) {
        super(frame);
        this.frame = frame;
        this.frame.setTitle(getAppTitle());
    }

    public static String getAppTitle() {
        return appTitle + " - " + thisVersion;
    }

    public void checkVersion() {
        /* Fetch version number from server and compare. */
        new Thread(() -> {
            try {
                String versionFromServer = getLastVersionNumberFromServer();
                // Plain String.compareTo compares character by character; a negative result means
                // the server string sorts after this one, so the dialog is offered.
                if (thisVersion.compareTo(versionFromServer) < 0) {
                    // The dialog is built on the Swing event thread, not on this worker thread.
                    SwingUtilities.invokeLater(() -> showDialog(versionFromServer));
                }
            } catch (Exception ex) {
                LogController.getInstance().add("Failed to fetch version", ex);
            }
        }).start();
    }

    private String getLastVersionNumberFromServer() throws Exception {
        URL url = new URL("http://updates.example/dl/geomap/version.txt");
        URLConnection con = url.openConnection();
        // Connect and read each give up after 500 ms, and the resulting exception ends up in the
        // log.
        con.setConnectTimeout(500);
        con.setReadTimeout(500);
        try (InputStream in = con.getInputStream(); Scanner s = new Scanner(in)) {
            // Only the first whitespace-separated token is read; an empty response throws
            // NoSuchElementException, which checkVersion logs.
            return s.next();
        }
    }

    private void showDialog(String versionFromServer) {
        String messageText = "<html>" + Translate.t("geomap.module.app.controllers.version.showDialog.title") + "<br/>" +
                Translate.t("geomap.module.app.controllers.version.showDialog.saveInFolder") + "</html>";
        // The translated text serves as a format pattern whose first argument is the server
        // version and second the running version; it passes through the translation lookup again,
        // which returns it unchanged when no key matches.
        messageText = Translate.t(messageText, versionFromServer, thisVersion);
        JOptionPane optionPane = new JOptionPane(messageText,
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.YES_NO_OPTION
        );
        JDialog dialog = optionPane.createDialog(Translate.t("geomap.module.app.controllers.version.showDialog.informationTitle"));
        // Every property change of the pane reaches this listener; only one whose new value is the
        // YES_OPTION integer starts the download.
        optionPane.addPropertyChangeListener(evt -> {
            try {
                if (Integer.valueOf(JOptionPane.YES_OPTION).equals(evt.getNewValue())) {
                    doUpdateFile();
                }
            } catch (Exception ex) {
                ULg_GeoMap.getMessageUiController().popupError(Translate.t("geomap.module.app.controllers.version.showDialog.download.error", ex.getMessage()));
            }
        });
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
    }

    private void doUpdateFile() throws Exception {
        /* Where to create the file. */
        Path saveToThisFile = getFileToCreate();
        // Null means the folder chooser was cancelled, so nothing is backed up or downloaded.
        if (saveToThisFile == null) {
            return;
        }
        /* Try to backup the old file. */
        backupOldFile(saveToThisFile);
        /* Download from server to user selected location. */
        downloadUpdate(saveToThisFile);
    }

    private Path getFileToCreate() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(Translate.t("geomap.module.app.controllers.version.showDialog.download.location"));
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        fileChooser.resetChoosableFileFilters();
        // Only folders can be picked; appFileName is appended below, e.g. folder F becomes
        // F/appFileName.
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);

        int returnValue = fileChooser.showSaveDialog(frame);
        if (returnValue != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return fileChooser
                .getSelectedFile()
                .toPath()
                .resolve(appFileName);
    }

    private void backupOldFile(Path saveToThisFile) {
        File file = saveToThisFile.toFile();
        if (file.exists()) {
            try {
                File oldFile = Paths.get(file.getAbsolutePath() + ".backup").toFile();
                // If the rename does not happen, the file stays in place and the download below
                // overwrites it through REPLACE_EXISTING.
                file.renameTo(oldFile);
            } catch (Exception ignored) {
                /* ignore */
            }
        }
    }

    /**
     * Downloads the update from server and saves it to the given Path.
     *
     * @param saveToThisFile Where to save the downloaded file.
     * @throws Exception If file cannot be found or written to or downloaded from server.
     */
    private void downloadUpdate(Path saveToThisFile) throws Exception {
        try (InputStream inputStream = new URL(downloadURL).openStream()) {
            Files.copy(inputStream, saveToThisFile, StandardCopyOption.REPLACE_EXISTING);
        }
    }

}
