/*
 * Opens a window in which two toggle buttons, A and B, share one text area, so the output of both
 * threads interleaves there; closing the window ends the program.
 */
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Cells2 extends Frame{
  public static void main(String[] args){
    Cells2 cells = new Cells2();
    cells.setSize(300, 200);
    cells.setVisible(true);
    // Control is an inner class, so it needs the enclosing frame instance.
    cells.addWindowListener( cells.new Control() ); 
  }

  public Cells2(){
    TextArea text = new TextArea();
    add("Center", text);
    Panel p = new Panel();
    p.setLayout(new GridLayout(1, 2));
    p.add(new Cell2("A", text));
    p.add(new Cell2("B", text));
    add("North", p);
  }


  class Control extends WindowAdapter{
    public void windowClosing(WindowEvent e){ System.exit(0); }
  }
}
