package glc.dw.javascript;

import javafx.scene.web.WebEngine;

import netscape.javascript.JSObject;

/**
 * Javascript code execution helper for WebEngine.
 * 
 * Warning : must be attached to a WebEngine ({@link JavascriptAttachable#attachTo(WebEngine)})
 *
 */
public class JavascriptExecutor implements JavascriptAttachable {
    
    private WebEngine webEngine;
    private JSObject window;
    
    @Override
    public void attachTo(final WebEngine webEngine) {
        this.webEngine = webEngine;
        // Clears the cached window so callGlobal fetches it again from the new engine.
        this.window = null;
    }
    
    /**
     * Execute the given script and return the result.
     */
    public JavascriptScriptResult executeScript(final String javascriptToExecute) {
        // attachTo must be called first; before that webEngine is null.
        return JavascriptScriptResult.of(webEngine.executeScript(javascriptToExecute));
    }
    
    /**
     * Execute 'window.&lt;jsFunc&gt;(&lt;params&gt;)'
     */
    public JavascriptScriptResult callGlobal(String jsFunc, Object... params) {
        // Fetched on first use and reused until the next attachTo.
        if (window == null) {
            window = (JSObject) webEngine.executeScript("window");
        }
        return JavascriptScriptResult.of(window.call(jsFunc, params));
    }
    
}
