package glc.dw.structure;

/**
 * A controller of the application: initialised once all the tabs exist,
 * then loaded each time its tab is shown.
 */
public interface Controller {

    /** Called once, after all the tabs exist. */
    void initController();

    /** Called each time the controller's tab is shown. */
    void load();

}
