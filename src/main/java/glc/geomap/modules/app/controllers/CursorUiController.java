package glc.geomap.modules.app.controllers;

import java.awt.Cursor;

import javax.swing.JFrame;

/**
 * Manage cursors shown on the Main Frame.
 * Default cursor, Wait cursor, ...
 */
public class CursorUiController {

    private final JFrame frame;

    public CursorUiController(JFrame frame) {
        this.frame = frame;
    }

    /* /// FRAME CURSOR /// */
    public void setFrameCursor(Cursor cursor) {
        frame.setCursor(cursor);
    }

    /**
     * Affects the whole frame, and nothing here restores it, so callers must call setToDefault
     * afterwards.
     */
    public void setToWait() {
        setFrameCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void setToDefault() {
        setFrameCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

}
