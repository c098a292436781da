/*
 * XML text pane that renders through XmlEditorKit and auto-indents on Enter. A key listener
 * consumes a plain Enter press when nothing is selected. On release it inserts a line break
 * followed by the leading whitespace of the caret's line. The press and release handlers share a
 * flag, so indenting happens only after a press that was trapped.
 */
package glc.dw.ext.boplicity.xmleditor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

public class XmlTextPane extends JTextPane {
  
  private static final long serialVersionUID = 6270183148379328084L;

  private Logger logger = Logger.getLogger(this.getClass().getName());

  private class IndentKeyListener implements KeyListener {
    
    private final Character NEW_LINE = '\n';
    /**
     * Reset on every press; it stays false for Enter with modifiers or with a selection, whose
     * events are not consumed and keep their default handling.
     */
    private boolean enterFlag;

    @Override
    public void keyTyped(KeyEvent e) {
      // NOP
    }

    @Override
    public void keyPressed(KeyEvent event) {
      enterFlag = false;
      // trap RETURN / ENTER key
      if (event.getKeyCode() == KeyEvent.VK_ENTER && event.getModifiers() == 0 && XmlTextPane.this.getSelectionStart() == XmlTextPane.this.getSelectionEnd()) {
        // consume this event, avoid modifying document
        enterFlag = true;
        event.consume();
      }
    }

    @Override
    public void keyReleased(KeyEvent event) {
      // if this is normal RETURN, apply auto-indent
      if (event.getKeyCode() == KeyEvent.VK_ENTER && event.getModifiers() == 0 && enterFlag) {
        event.consume();

        // where are we?
        String text = XmlTextPane.this.getText();
        int caretPosition = XmlTextPane.this.getCaretPosition();

        // When the caret sits just before a line break, stepping back one keeps lastIndexOf below
        // from matching that break and taking the next line as current; at the end of the text
        // charAt throws and the position is kept.
        try {
          // ignore new-line char if first
          if (text.charAt(caretPosition) == NEW_LINE)
            caretPosition--;
        } catch (IndexOutOfBoundsException e) {
          // ignore if at end of text
        }

        // go back to previous new-line (ignoring last if first)
        int start = text.lastIndexOf(NEW_LINE, caretPosition) + 1;

        // how much space is here?
        int end = start;
        try {
          if (text.charAt(start) != NEW_LINE) {
            // Counts only leading whitespace that is not a line break; e.g. with the current line
            // "  <a>", start is 0 and end is 2, so "\n" plus two spaces goes in at the caret.
            while (end < text.length() && Character.isWhitespace(text.charAt(end)) && text.charAt(end) != NEW_LINE)
              end++;
            if (end > start)
              XmlTextPane.this.getDocument().insertString(XmlTextPane.this.getCaretPosition(), NEW_LINE + text.substring(start, end), null);
            else
              XmlTextPane.this.getDocument().insertString(XmlTextPane.this.getCaretPosition(), NEW_LINE.toString(), null);
          } else
            XmlTextPane.this.getDocument().insertString(XmlTextPane.this.getCaretPosition(), NEW_LINE.toString(), null);
        } catch (IndexOutOfBoundsException e) {
          // Reached when start equals the text length, e.g. with the caret after a trailing line
          // break, so a bare line break is inserted.
          try {
            XmlTextPane.this.getDocument().insertString(XmlTextPane.this.getCaretPosition(), NEW_LINE.toString(), null);
          } catch (BadLocationException e1) {
            logger.log(Level.WARNING, e1.toString());
          }
        } catch (BadLocationException e) {
          logger.log(Level.WARNING, e.toString());
        }
      }
    }
  }

  /**
   * The kit must be registered before the content type is set, so that the pane picks up this kit
   * for "text/xml".
   */
  public XmlTextPane() {
    setEditorKitForContentType("text/xml", new XmlEditorKit());
    setContentType("text/xml");
    addKeyListener(new IndentKeyListener());
  }

}
