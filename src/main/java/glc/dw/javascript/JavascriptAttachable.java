package glc.dw.javascript;

import javafx.scene.web.WebEngine;

/**
 * Lets a helper be bound to a JavaFX WebEngine, as both JavaScript helpers do.
 */
public interface JavascriptAttachable {
    
    void attachTo(final WebEngine webEngine);
    
}
