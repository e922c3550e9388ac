package horst.webwindow.controls.o2;

import java.awt.Label;

/**
 * One line of text, aligned by O2's constants: W left, E right, anything else centred.
 */
public class O2Label extends Label {

  public O2Label(String text, int align){
    super(text, align == O2.W ? Label.LEFT : (align == O2.E ? Label.RIGHT : Label.CENTER));
  }
}
