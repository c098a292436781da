/*
 * Shows modal popups for warnings, information, errors, yes/no questions and picking from a list.
 * Each new instance replaces the static INSTANCE, so other code reaches the one built last. The
 * popup methods block the caller until the user closes the dialog.
 */
package glc.geomap.modules.app.controllers;

import glc.geomap.modules.app.ULg_GeoMap;

import java.util.Optional;
import java.util.function.Function;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Simple singleton to show popup messages.
 * Contains methods like popupError.
 */
public class MessagesUiController {

    private final ULg_GeoMap frame;
    public static MessagesUiController INSTANCE;

    public MessagesUiController(ULg_GeoMap frame) {
        this.frame = frame;
        INSTANCE = this;
    }

    public void popupWarning(String text) {
        JOptionPane optionPane = new JOptionPane(text,
                JOptionPane.WARNING_MESSAGE);
        JDialog dialog = optionPane.createDialog("Warning !");
        // Modal plus always-on-top keeps the dialog above other windows and makes setVisible
        // return only after it is closed; the other popups repeat this pattern.
        dialog.setModal(true);
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
    }

    public void popupMessage(String text) {
        JOptionPane optionPane = new JOptionPane(text,
                JOptionPane.INFORMATION_MESSAGE);
        JDialog dialog = optionPane.createDialog("Information");
        dialog.setModal(true);
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
    }

    public void popupError(String text) {
        JOptionPane optionPane = new JOptionPane(text,
                JOptionPane.ERROR_MESSAGE);
        JDialog dialog = optionPane.createDialog("Error !");
        dialog.setModal(true);
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
    }

    public void popupError(Exception ex) {
        // The header goes to standard output and the stack trace to standard error before the
        // dialog opens.
        System.out.println("//// POPUP MESSAGE - EXCEPTION ////");
        ex.printStackTrace();
        // The exception object itself is the dialog message, so JOptionPane shows its toString
        // text.
        JOptionPane optionPane = new JOptionPane(ex,
                JOptionPane.ERROR_MESSAGE);
        JDialog dialog = optionPane.createDialog("Error !");
        dialog.setModal(true);
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
    }

    public boolean popupYesNoQuestion(String text) {
        // Only an explicit Yes gives true; No or closing the window gives false.
        return JOptionPane.showConfirmDialog(
                frame,
                text,
                UIManager.getString("OptionPane.titleText"),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public <O> Optional<O> popupChoice(String title, O[] choices, O defaultChoice, Function<O, String> toStringFunction) {
        // Labels are built in array order, so combo index i maps back to choices[i].
        final String[] strings = new String[choices.length];
        for (int i = 0; i < choices.length; i++) {
            O choice = choices[i];
            strings[i] = toStringFunction.apply(choice);
        }
        JComboBox<String> combo = new JComboBox<>(strings);
        if (defaultChoice != null) {
            // The default is matched by its label string, not by object identity.
            combo.setSelectedItem(toStringFunction.apply(defaultChoice));
        }
        String[] options = new String[]{"OK", "Cancel"};

        int selection = JOptionPane.showOptionDialog(
                null
                , combo
                , title
                , JOptionPane.DEFAULT_OPTION
                , JOptionPane.PLAIN_MESSAGE
                , null
                , options
                , options[0]);
        // Index 1 is the "Cancel" option
        if (selection == JOptionPane.CLOSED_OPTION || selection == 1) {
            return Optional.empty();
        } else {
            // The chosen label's index picks the result, e.g. choosing the second label returns
            // choices[1]; ofNullable turns a null element into an empty result.
            return Optional.ofNullable(choices[combo.getSelectedIndex()]);
        }
    }

}
