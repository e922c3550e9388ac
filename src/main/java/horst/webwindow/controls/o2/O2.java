/*
 * Static helpers and shared settings for a small AWT widget set. Settings for look and feel,
 * padding, choice rows and double-click time are stored in static fields, and every setter clamps
 * its value through minMax. Drawing helpers paint bevelled boxes, round boxes, check marks, dotted
 * rectangles and raised text onto a Graphics. The rest covers GridBagLayout placement, keeping
 * windows on screen, clipboard access, image and icon loading, file dialogs, and one lazily
 * started caret shared by all callers.
 */
package horst.webwindow.controls.o2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;

public class O2 {

  
// ---------------------------------------------------------- Constants

  public static final int

    C  = 10,
    E  = 13,
    N  = 11,
    NE = 12,
    NW = 18,
    S  = 15,
    SE = 14,
    SW = 16,
    W  = 17,

    F  = 100,
    R  = 0;

  /**
   * Starting values for the pad and doubleClickMS fields below.
   */
  public static final int

    DEFAULT_PAD         = 4,
    DEFAULT_DOUBLECLICKMS = 500;
    
  /**
   * The only value setLookAndFeel can store, since it clamps to the range
   * LAF_DEFAULT..LAF_DEFAULT.
   */
  public static final int

    LAF_DEFAULT = 0;


  public static void init(){}

/**********************************************************************************************
*
* MinMax
*
**********************************************************************************************/

  public static final int minMax(int min, int max, int x) {

    // Clamps x into min..max; for example minMax(0, 20, 25) gives 20 and minMax(0, 20, -3) gives
    // 0. The min test comes first, so if min > max every x below min returns min.
    if(x < min) return min;
    else if(x > max) return max;
    else return x;
  }


  private static int lookAndFeel = LAF_DEFAULT;

  public static void setLookAndFeel(int x) {

    // Any argument ends up as LAF_DEFAULT (0).
    lookAndFeel = minMax(LAF_DEFAULT, LAF_DEFAULT, x);
  }
  
  public static int getLookAndFeel(){
    return lookAndFeel;
  }

  private static int pad = DEFAULT_PAD;

  public static void setPad(int x) {

    pad = validatePad(x);
  }
  
  public static int getPad(){
    return pad;
  }

  public static int validatePad(int x) {

    // Pads are held in 0..20, so setPad(-3) stores 0 and setPad(30) stores 20.
    return minMax(0, 20, x);
  }

  // No. of rows shown by an O2Choice before it needs a scrollbar.
  private static int choiceNRows = 8;

  public static void setChoiceNRows(int x) {

    choiceNRows = validateChoiceNRows(x);
  }

  public static int getChoiceNRows() {

    return choiceNRows;
  }



  public static int validateChoiceNRows(int x) {

    // Row counts are held in 3..50.
    return minMax(3, 50, x);
  }



/**********************************************************************************************
*
* Maximum time between two mouse clicks which indicate a 'double-click'.
*
**********************************************************************************************/

  private static int doubleClickMS = DEFAULT_DOUBLECLICKMS;

  public static void setDoubleClickMS(int x) {

    // Kept in 1..5000 ms, so 0 becomes 1.
    doubleClickMS = minMax(1, 5000, x);
  }

  public static int getDoubleClickMS() {
    return doubleClickMS;
  }

// -------------------------------------------------- Define Some Fonts

  private static Font arrowFont;

  public static int getStringHeight(FontMetrics fm) {
    // Uses 70% of the font height minus one, with integer division; a height of 20 gives 140 / 10
    // - 1 = 13.
    return fm.getHeight() * 7 / 10 - 1;
  }

  public static Font getArrowFont() {

    // Built on first use and reused by every later call.
    if(arrowFont == null) arrowFont = new Font("Dialog", Font.PLAIN, 12);

    return arrowFont;
  }

// -------------------------------------------------------------- GUI STUFF




public static void drawBox(Graphics g, int x, int y, int w, int h, boolean pushIn, boolean deluxe, Color color){

  // Each three-point polyline draws two edges of the box as an L shape, sharing the corner point.
  int px[] = new int[3], py[] = new int[3];

  // Deluxe draws two nested bevels, the outer on the box edge and the inner one pixel in, then
  // fills inside a 2-pixel border. The plain form draws one bevel and fills inside a 1-pixel
  // border. pushIn swaps which colors go on the top-left and bottom-right edges.
  if(deluxe){

    px[0] = x; py[0] = y+h-1;
    px[1] = x; py[1] = y;
    px[2] = x+w-1; py[2] = y;
    g.setColor(pushIn ? Color.white : Color.gray);
    g.drawPolyline(px, py, 3);

    // Only the middle point moves, so the same endpoints now trace the bottom edge and then the
    // right edge.
    px[1] = x+w-1; py[1] = y+h-1;
    g.setColor(pushIn ? Color.black : Color.white);
    g.drawPolyline(px, py, 3);

    px[0] = x+1; py[0] = y+h-2;
    px[1] = x+1; py[1] = y+1;
    px[2] = x+w-2; py[2] = y+1;
    g.setColor(pushIn ? Color.lightGray : Color.black);
    g.drawPolyline(px, py, 3);

    px[1] = x+w-2; py[1] = y+h-2;
    g.setColor(pushIn ? Color.gray : Color.lightGray);
    g.drawPolyline(px, py,3);

    if(color != null){
      g.setColor(color);
      // The fill is inset past both bevels; with w = 10 the filled width is 6.
      g.fillRect(x+2, y+2, w-4, h-4);
    }
  }
  else{
    px[0] = x; py[0] = y+h-1;
    px[1] = x; py[1] = y;
    px[2] = x+w-1; py[2] = y;
    g.setColor(pushIn ? Color.white : Color.black);
    g.drawPolyline(px, py, 3);

    px[1] = x+w-1; py[1] = y+h-1;
    g.setColor(pushIn ? Color.black : Color.white);
    g.drawPolyline(px, py, 3);

    if(color != null){
      g.setColor(color);
      g.fillRect(x+1, y+1, w-2, h-2);
    }
  }
  return;
}

public static void drawCircularBox(Graphics g, int x, int y, int diam, boolean pushIn, Color color){

  // The fill is drawn first so the arcs painted afterwards stay visible on its rim.
  if(color != null){
    g.setColor(color);
    if(pushIn) g.fillOval(x+2, y+2, diam-4, diam-4);
    else g.fillOval(x+1, y+1, diam-2, diam-2);
  }

  g.setColor(pushIn ? Color.gray : Color.black);
  // The arc from 45 to 225 degrees covers the upper-left half; the arc starting at 225 covers the
  // lower-right half.
  g.drawArc(x, y, diam, diam, 45, 180);

  if(pushIn){
    g.setColor(Color.black);
    g.drawArc(x+1, y+1, diam-2, diam-2, 45, 180);
  }

  g.setColor(Color.white);
  g.drawArc(x, y, diam, diam, 45+180, 180);

  if(pushIn){
    g.setColor(Color.lightGray);
    g.drawArc(x+1, y+1, diam-2, diam-2, 45+180, 180);
  }
}
  
public static void drawCircularCheck(Graphics g, int x, int y, int diam, boolean pushIn){

  // The inset grows with the diameter. diam 10 gives d2 1, d0 3 and dot size 4; diam 16 gives 2, 4
  // and 8; diam 20 gives 4, 6 and 8.
  int d2 = diam < 12 ? 1 : (diam <= 18 ? 2 : 4);
  int ds = diam - 2 * (2 + d2);
  int d0 = 2 + d2;
  g.setColor(pushIn ? Color.black : Color.gray);
  g.fillOval(x + d0, y + d0, ds, ds);
}

  
public static void drawCheck(Graphics g, int x, int y, int d0, boolean pushIn){

  // Builds a six-point check mark with stroke thickness d0/4. For d0 = 16: d00 = 8, d000 = 4 and
  // offset xo = 2. The points relative to (x0, y0) are (12,0), (4,8), (0,4), (0,8), (4,12) and
  // (12,4).
  int d00 = d0 / 2;
  int d000 = d0 / 4;
  int dd = d000;
  int xo = (d0 - d00 - d000) / 2;
  int x0 = x + xo;
  int y0 = y + xo;
  
  int px[] = new int[6], py[] = new int[6];
  px[0] = x0 + d000 + d00; py[0] = y0;
  px[1] = x0 + d000; py[1] = y0 + d00;
  px[2] = x0; py[2] = y0 + d00 - d000;
  px[3] = x0; py[3] = y0 + d00 - d000 + dd;
  px[4] = x0 + d000; py[4] = y0 + d00 + dd;
  px[5] = x0 + d000 + d00; py[5] = y0 + dd;
  g.setColor(pushIn ? Color.black : Color.gray);
  g.fillPolygon(px, py, 6);
  
}

  
public static void drawDottedRect(Graphics g, int x, int y, int xmax, int ymax){

  // xmax and ymax are extents added to x and y, not end coordinates. Each drawLine with equal ends
  // sets a single pixel, and pixels are placed every 2.
  int xx = x + xmax, yy = y + ymax;
  
  for(int X = x; X <= xx; X += 2){
    g.drawLine(X, y, X, y);
    g.drawLine(X, yy, X, yy);
  }
    
  for(int Y = y; Y <= yy; Y += 2){
    g.drawLine(x, Y, x, Y);
    g.drawLine(xx, Y, xx, Y);
  }
}
  
public static void drawString(Graphics g, String text, int x, int y, boolean flat, Color fg, Color bg){

  // Flat text is drawn in bg only. Raised text draws a white copy one pixel right and a darker fg
  // copy one pixel up, so fg must be non-null unless flat is true.
  if(flat){
    g.setColor(bg);
    g.drawString(text, x, y);
  }
  else{
    g.setColor(Color.white);
    g.drawString(text, x+1, y);
    g.setColor(fg.darker());
    g.drawString(text, x, y-1);
  }
}


  

  
/**********************************************************************************************
*
* Turn a string containing carriage returns or newlines as separators into n
* labels which are added to a panel.
*
**********************************************************************************************/

public static Panel multiLineLabel(String text, int align, boolean monoSpace, int fontsize){

  // Rows split on '\n' if the text has any, otherwise on '\r'. For "a\r\nb" the separator is '\n',
  // and '\r' (13, the value of E) is dropped because neither character is ever stored.
  int cr = text.indexOf('\n') >= 0 ? (int) '\n' : (int) '\r';
  int len = text.length();
  int maxlen = 1000;	// extra safety margin.
  char[] toka = new char[maxlen];
  int toklen = 0;
  char c;
  Panel p = new Panel();
  Font font = null;
  // Sizes outside 8..24 become 12, and the monospaced font is then one point smaller, so 10 gives
  // 9.
  if(fontsize < 8 || fontsize > 24) fontsize = 12;
  fontsize--;
  p.setLayout(new GridLayout(0, 1));

  for(int i = 0; i < len; ++i){
    c = text.charAt(i);
    // Characters past 1000 in one row are dropped.
    if(c != E && c != '\n' && toklen < maxlen) toka[toklen++] = c;
    // The last character also ends a row, so a final line without a separator is still added. For
    // "a\n" the '\n' is both separator and last character, so only one row is produced. Empty text
    // gives an empty panel.
    if(c == cr || i == len - 1){
      String row = new String(toka, 0, toklen);
      // A leading <tt> turns on monospace for this row and later rows. A leading </tt> turns it
      // off starting with this row.
      if(row.startsWith("<")){
        if(row.startsWith("<tt>") || row.startsWith("<TT>")){
          monoSpace = true;
          row = row.substring(4);
        }
        if(row.startsWith("</tt>") || row.startsWith("</TT>")){
          monoSpace = false;
          row = row.substring(5);
        }
      }
      O2Label l = new O2Label(row, align);
      if(monoSpace){
        // A single font is created and shared by every monospaced row.
        if(font == null) font = new Font("Monospaced", Font.PLAIN, fontsize);
        l.setFont(font);
      }
      p.add(l);
      toklen = 0;
    }
  }
  return p;
 }
 
public static O2Spacer getCorner(){
  return new O2Spacer(14, 14);
}


public static String getClipboard(){
  try{
    // Any failure, including content that is not a string, yields "".
    Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents("");
    if(contents == null) return "";
    String s = (String) contents.getTransferData(DataFlavor.stringFlavor);
    if(s == null) return "";
    return s;
  }
  catch(Throwable x){
    return "";
  }
}

public static String setClipboard(String s){
  try{
    // Returns "" on success, otherwise message text. Text over 500,000 characters is refused on
    // Windows before the clipboard is touched.
    if(s.length() > 500000 && System.getProperty("os.name").indexOf("Windows") >= 0){
      return ("Error: Too much data (>500,000 characters)" + System.getProperty("line.separator") + "for the Windows Clipboard.");
    }
    StringSelection string = new StringSelection(s);
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(string, string);
    return "";
  }
  catch(Throwable x){
    return x.toString();
  }
}



public static void constrain(
  Container container, Component widget,
  int x, int y, int w, int h,
  int weightX, int weightY, int insets, int anchor){

  // The container must already use GridBagLayout, or the cast below throws. An anchor of F means
  // fill in both directions with a west anchor; any other value is used as the anchor with no
  // fill.
  GridBagConstraints constraints = new GridBagConstraints();

  constraints.gridx = x;
  constraints.gridy = y;
  constraints.gridwidth = w;
  constraints.gridheight = h;
  constraints.weightx = weightX;
  constraints.weighty = weightY;
  constraints.insets = new Insets(insets, insets, insets, insets);
  // The direction constants C..NW hold the same values as the GridBagConstraints anchor constants,
  // so they pass through unchanged.
  constraints.anchor = (anchor == F ? W : anchor);
  constraints.fill = (anchor == F ?
                      GridBagConstraints.BOTH : GridBagConstraints.NONE);
  ((GridBagLayout)container.getLayout()).setConstraints(widget, constraints);

  container.add(widget);
  return;
 }

public static void setWaitCursor(Component c){
  c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
}
public static void setDefaultCursor(Component c){
  c.setCursor(Cursor.getDefaultCursor());
}

public static int screenWidth(){
  return Toolkit.getDefaultToolkit().getScreenSize().width;
}
public static int screenHeight(){
  return Toolkit.getDefaultToolkit().getScreenSize().height;
}

public static int ensureOnScreenX(int x, int w){
  // Keeps the window's right edge on screen; on a 1280-wide screen, x 1200 with w 200 becomes
  // 1080. A window wider than the screen is pinned to 0.
  return Math.max(Math.min(x, screenWidth()-w), 0);
}
public static int ensureOnScreenY(int y, int h){
  // Also reserves 30 pixels at the bottom; on a 1024-high screen, y 900 with h 200 becomes 794.
  return Math.max(Math.min(y, screenHeight()-h-30), 0);
}

public static void setLocation(Window w, int x, int y){
  w.setLocation(ensureOnScreenX(x, w.getSize().width),
                ensureOnScreenY(y, w.getSize().height));
}

public static void setBounds(Window w, int x, int y, int width, int height){
  w.setBounds(ensureOnScreenX(x, width),
              ensureOnScreenY(y, height),
              width, height);
}


public static void showWindow(final Window w, int x, int y){
  Dimension S = Toolkit.getDefaultToolkit().getScreenSize();
  Dimension W = w.getSize();
  // A window more than the screen width minus 10 wide, or the screen height minus 50 high, is
  // shrunk to those limits before it is shown.
  int H = S.height - 50, L = S.width - 10;
  if(W.height <= H && W.width <= L){
    setLocation(w, x, y);
    w.setVisible(true);
  }
  else{
    showWindow(w, x, y, Math.min(W.width, L), Math.min(W.height, H));
  }
}


public static void showWindow(Window w, int x, int y, int width, int height){
  setBounds(w, x, y, width, height);
  w.setVisible(true);
}

public static void showOffsetWindow(Window w, Rectangle B){
  // Places the window 20 pixels below the top of B.
  showWindow(w, B.x, B.y+20);
}

public static void showLeftWindow(Window w, Rectangle B){
  Dimension S = w.getSize();
  // Lines up the window's right edge with B's left edge, clamped on screen.
  showWindow(w, B.x-S.width, B.y);
}

public static boolean isFile(String folder, String filename){
  try{
    return new File(folder, filename).isFile();
  }
  catch(Exception x){
    return false;
  }
}

public static Image getImage(String folder, String filename, int msTimeout){

  try{

    if(!isFile(folder, filename)){
      System.err.println("GUI.getImage: File doesn't exist: " + folder + filename);
      return null;
    }

    Toolkit toolkit = Toolkit.getDefaultToolkit();

    Image image = toolkit.getImage(new File(folder, filename).getPath());

// Wait for image up to msTimeout (in steps of 100 ms)

    int ms = 0, msTotal = msTimeout / 100 * 100;

    while(ms < msTotal && !toolkit.prepareImage(image, -1, -1, null)){
      sleep(100);
      ms += 100;
    }

    if(ms >= msTotal){
      System.err.println("GUI.getImage: Timeout while loading: " + folder + filename);
      return null;
    }

    return image;
  }
  catch(Throwable x){
    System.err.println("GUI.getImage threw exception:\n" + x.toString());
    return null;
  }
}

public static String setFrameIcon(Frame frame, String folder, String filename){
  // Allows 2 seconds for loading. A missing image leaves the icon unchanged, and "" is returned
  // either way.
  Image i = getImage(folder, filename, 2000);
  if(i != null){
    frame.setIconImage(i);
  }
  return "";
}

public static String fileDialog(Frame frame, String text, int mode, String parentFolder, String coreName){
  // The wait cursor covers building the dialog and is restored before the dialog is shown.
  frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  FileDialog f = new FileDialog(frame, text, mode);


  // An empty parentFolder leaves the dialog's default directory in place.
  if(parentFolder.length() > 0) f.setDirectory(parentFolder);
  f.setFile(coreName);

  f.pack();
  Rectangle b = frame.getBounds();
  setLocation(f, b.x, b.y);
  frame.setCursor(Cursor.getDefaultCursor());
  f.setVisible(true);
  // Returns "" when no file was chosen, otherwise directory and file name joined directly.
  return (f.getFile() == null ? "" : f.getDirectory() + f.getFile());
}

public static void select(O2Choice c, int i){
  c.select(i);
}

public static void select(O2Choice c, String s){
  c.select(s);
}





public static void sleep(int i){

  // Non-positive times return at once, and an interrupted sleep ends quietly.
  if(i <= 0) return;
  try{
    Thread.sleep(i);
  }
  catch(Exception x){
  }
}

  // Shared caret, created lazily together with its own thread.
  private static O2Caret caret = null;
  public static O2Caret getCaret(){
    // Created only on the first call. The runner is given to the caret before it starts, runs one
    // priority step above the caller, and is suspended right after start.
    if (caret==null) {
      caret = new O2Caret();
      // Start and suspend this Thread
      Thread runner = new Thread(caret);
      caret.setThread(runner);
      runner.setPriority( Thread.currentThread().getPriority()+1 );
      runner.start();
      runner.suspend();
    }
    return caret;
  }

  public static final boolean isPrintable(int c){
    // Accepts ASCII 32..126 and Latin-1 160..255.
    return (c >= 32 && c < 127) || (c >= 160 && c <= 255);
  }

  public static final String makePrintable(String text){
    char[] a = text.toCharArray();
    int n = a.length;
    // Each character outside isPrintable is replaced with a space, so the length stays the same.
    for(int i = 0; i < n; ++i){
      if(isPrintable(a[i])){
        continue;
      }
      else{
        a[i] = ' ';
      }
    }
    return new String(a);
  }
  

}
