package glc.geomap.modules.app;

import static glc.geomap.GeoMapTestWindow.logArea;
import static glc.geomap.GeoMapTestWindow.onEdt;
import static glc.geomap.GeoMapTestWindow.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import glc.geomap.GeoMapTestWindow;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/** Starts with a map file that does not exist, and with an update server on this machine (reached as the HTTP proxy). */
class LogAndUpdateCheckTest {

    @Test
    void showsTheUpdateDialogLogsTheMissingMapFileAndCopiesOrClearsTheLog() throws Exception {
        // Port 0 takes any free port on the loopback address.
        HttpServer updateServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        updateServer.createContext("/dl/geomap/version.txt", exchange -> {
            byte[] version = "V9.0".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, version.length);
            exchange.getResponseBody().write(version);
            exchange.close();
        });
        updateServer.start();
        // Set before launch: plain HTTP requests to any host then reach this server, which answers
        // by path alone.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(updateServer.getAddress().getPort()));
        try {
            ULg_GeoMap frame = GeoMapTestWindow.launch("--loadMapFile=src/test/resources/no-such-map.txt");

            // the server has a newer version: the dialog says so, with both versions
            waitFor(() -> updateDialog() != null);
            JOptionPane pane = GeoMapTestWindow.find(updateDialog(), JOptionPane.class, p -> true);
            // The exact text is compared, so any change to the wording or to the running version
            // string fails this.
            assertEquals("<html>Nouvelle version V9.0 disponible (vous avez la V0.4.21.05.01.19.08-dev).<br/>Voulez-vous la télécharger ?</html>", pane.getMessage());
            onEdt(() -> {
                updateDialog().dispose();
                return null;
            });

            // the missing map file is logged, and the window opens as usual
            waitFor(() -> logArea().getText().contains("Failed to load map file [src/test/resources/no-such-map.txt]"));
            // the log thread also writes the dialog's untranslated text: wait for it before copying the log
            waitFor(() -> logArea().getText().contains("Untranslated string [<html>Nouvelle version"));
            // Five tabs, with D-IV-DB selected, despite the failed map file.
            assertEquals(5, frame.getUiTabs().getTabCount());
            assertEquals(MainFrameTabsEnum.TAB_DATABASE.ordinal(), frame.getUiTabs().getSelectedIndex());

            // "Copier dans le presse-papiers" copies the log, "Vider" clears it
            String log = logArea().getText();
            onEdt(() -> {
                GeoMapTestWindow.find(frame.getUiTabs(), JButton.class, b -> "Copier dans le presse-papiers".equals(b.getText())).doClick();
                return null;
            });
            // The clipboard must hold exactly the text taken before the click.
            assertEquals(log, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
            onEdt(() -> {
                GeoMapTestWindow.find(frame.getUiTabs(), JButton.class, b -> "Vider".equals(b.getText())).doClick();
                return null;
            });
            assertEquals("", logArea().getText());
        } finally {
            // Stops at once, without waiting for open exchanges.
            updateServer.stop(0);
        }
    }

    private static JDialog updateDialog() {
        return (JDialog) Stream.of(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isShowing() && "Mise à jour disponible".equals(((JDialog) w).getTitle()))
                .findFirst().orElse(null);
    }

}
