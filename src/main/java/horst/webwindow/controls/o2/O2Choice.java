package horst.webwindow.controls.o2;

import java.awt.Choice;

/**
 * A choice whose items are selected by position or by text.
 */
public class O2Choice extends Choice {
}
