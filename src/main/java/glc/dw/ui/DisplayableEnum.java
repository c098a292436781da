package glc.dw.ui;

/**
 * An enum value shown to the user with its own text.
 */
public interface DisplayableEnum {

    String getDisplayText();

}
