/*
 * Sends JavaScript console output and uncaught script errors from a JavaFX WebEngine to standard
 * output, and logs the engine's page-load state changes. attachTo binds its own executor to the
 * engine and publishes this object to scripts as window.javalogger. It then registers itself as a
 * listener on the load worker's state, and replaces console.log and window.onerror with functions
 * that call back into log and onerror. Every line ends up in output with a "JS/" prefix.
 */
package glc.dw.javascript;

import java.util.Optional;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.scene.web.WebEngine;

import netscape.javascript.JSObject;

public class JavaJavascriptLogBridge implements ChangeListener<Worker.State>, JavascriptAttachable {
    
    /**
     * A private executor, attached in attachTo, that runs the setup scripts on the same engine.
     */
    private JavascriptExecutor jsExecutor = new JavascriptExecutor();
    
    
    @SuppressWarnings("unused") // called from JavaScript
    public void log(String msg) {
        output(String.format("JS/\t%s", msg));
    }
    
    @SuppressWarnings("unused") // called from JavaScript
    public void onerror(String msg, String url, Integer lineNo, Integer columnNo, JSObject error) {
        log("JS/ /******* JS ERROR BEGIN *******/");
        log("JS/ msg : " + msg);
        log("JS/ url : " + url);
        log("JS/ line " + lineNo + " col " + columnNo);
        log("JS/ err : " + (error == null ? "<no details>" : "\n" + error.toString()));
        log("JS/ /******* JS ERROR END *******/");
    }
    
    private WebEngine webEngine;
    
    @Override
    public void attachTo(WebEngine webEngine) {
        this.webEngine = webEngine;
        jsExecutor.attachTo(this.webEngine);

        final JSObject window = jsExecutor.executeScript("window").asJsObject();
        // Must be set before the two scripts below, since the installed functions call javalogger
        // by name.
        window.setMember("javalogger", this);
        
        webEngine.getLoadWorker().stateProperty().addListener(this);
        
        jsExecutor.executeScript("window.console.log = function(message){javalogger.log(message);};");
        jsExecutor.executeScript("window.onerror = function (msg, url, lineNo, columnNo, error) {"
                        + "javalogger.onerror(msg, url, lineNo, columnNo, error);" + "};");
    }
    
    private void output(String formattedMsg) {
        System.out.println(formattedMsg);
    }
    
    @Override
    public void changed(ObservableValue<? extends Worker.State> observable, Worker.State oldValue,
                    Worker.State newValue) {
        
        // Falls back to "<anonymous>" when the observable or its current value is null; otherwise
        // it shows the property's current value next to the old and new states.
        String valueInfo = Optional.ofNullable(observable)
                        .map( ObservableValue::getValue )
                        .map( Worker.State::name )
                        .orElse("<anonymous>");
        
        String oldValueInfo = Optional.ofNullable(oldValue)
                        .map( Worker.State::name )
                        .orElse("<none>");
        
        String newValueInfo = Optional.ofNullable(newValue)
                        .map( Worker.State::name )
                        .orElse("<none>");
        
        output(String.format("JS/ [%s] : [%s] -> [%s]", valueInfo, oldValueInfo, newValueInfo));
        
    }
    
}
