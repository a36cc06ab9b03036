/*
 * Tests the Cells2 AWT window: one checks the frame's size and layout after main, one drives the
 * two cell buttons with synthetic action events and polls until labels and text settle, and one
 * starts a child JVM that opens and closes the window, then checks its exit status. The button
 * test redirects System.out and restores it in finally.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;

public class Cells2Test {
  static Component part(Frame f, String where) {
    return ((BorderLayout) f.getLayout()).getLayoutComponent(where);
  }

  /**
   * Polls every 10 ms and fails through the assertion once 5 seconds pass without the condition
   * holding.
   */
  static void await(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(10);
    }
  }

  /**
   * Delivers an ActionEvent straight to the button, so no real mouse press is needed.
   */
  static void click(Button b) {
    b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
  }

  @Test
  public void mainOpensWindowWithTextAreaAndButtonsAB() {
    Cells2.main(new String[0]);
    Frame f = null;
    for (Frame g : Frame.getFrames()) if (g instanceof Cells2 && g.isVisible()) f = g;
    assertEquals(new Dimension(300, 200), f.getSize());
    assertTrue(part(f, "Center") instanceof TextArea);
    Panel p = (Panel) part(f, "North");
    GridLayout grid = (GridLayout) p.getLayout();
    assertEquals(1, grid.getRows());
    assertEquals(2, grid.getColumns());
    assertEquals("A", ((Cell2) p.getComponent(0)).getLabel());
    assertEquals("B", ((Cell2) p.getComponent(1)).getLabel());
    f.dispose();
  }

  @Test
  public void buttonsStartAndStopTheirLines() throws Exception {
    Cells2 f = new Cells2();
    TextArea text = (TextArea) part(f, "Center");
    Panel p = (Panel) part(f, "North");
    Cell2 a = (Cell2) p.getComponent(0), b = (Cell2) p.getComponent(1);
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      click(a);
      // The label reads "run" while its line runs, and at least two complete lines of 20 A's must
      // have appeared.
      await(() -> a.getLabel().equals("run") && text.getText().matches("(A{20}\n){2,}"));
      Thread first = a.thread;
      // Two more clicks must end the first thread and leave a running again on a new one.
      click(a);
      click(a);
      await(() -> !first.isAlive() && a.getLabel().equals("run"));
      click(b);
      await(() -> b.getLabel().equals("run") && text.getText().contains("BBBBBBBBBBBBBBBBBBBB\n"));
      click(a);
      click(b);
      await(() -> a.getLabel().equals("A") && b.getLabel().equals("B"));
      String done = text.getText();
      // Waiting 300 ms and finding the text unchanged shows that no thread still appends.
      Thread.sleep(300);
      assertEquals(done, text.getText());
      // Sorting both character sets compares content regardless of how lines interleaved, so
      // stdout received exactly what the text area shows.
      assertArrayEquals(done.chars().sorted().toArray(), buf.toString().chars().sorted().toArray());
    } finally {
      System.setOut(out);
    }
  }

  public static void main(String[] args) { // the child JVM: starts Cells2, then closes it as a window manager does
    Cells2.main(args);
    Toolkit.getDefaultToolkit().getSystemEventQueue()
        .postEvent(new WindowEvent(Frame.getFrames()[0], WindowEvent.WINDOW_CLOSING));
  }

  @Test
  public void closingTheWindowExitsWithZero() throws Exception {
    // Runs this class's main in a fresh JVM on the same classpath, so the window closing ends that
    // process rather than the test runner.
    Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "Cells2Test").inheritIO().start();
    try {
      // The child must finish within 20 seconds with status 0; the finally block kills it if it is
      // still running.
      assertTrue(child.waitFor(20, TimeUnit.SECONDS));
      assertEquals(0, child.exitValue());
    } finally {
      child.destroyForcibly();
    }
  }
}
