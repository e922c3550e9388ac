/*
 * Fills a fixed blank area in a layout, reporting the size given at construction as both its
 * preferred and its minimum size.
 */
package horst.webwindow.controls.o2;

import java.awt.Component;
import java.awt.Dimension;

/**
 * An empty component of a fixed size.
 */
public class O2Spacer extends Component {

  private Dimension size;

  public O2Spacer(int width, int height){
    size = new Dimension(width, height);
  }

  public Dimension getPreferredSize(){
    // Returns a copy, so a caller that changes it cannot alter the stored size.
    return new Dimension(size);
  }

  public Dimension getMinimumSize(){
    return getPreferredSize();
  }
}
