package horst.webwindow.controls.o2;

/**
 * The shared blinking text caret: while its thread runs, its visible state
 * flips twice a second.
 */
public class O2Caret implements Runnable {

  private static final int BLINK_MS = 500;

  private Thread thread = null;
  boolean visible = false;

  public void setThread(Thread t){
    thread = t;
    thread.setDaemon(true);
  }

  public void run(){
    while(thread == Thread.currentThread()){
      visible = !visible;
      O2.sleep(BLINK_MS);
    }
  }
}
