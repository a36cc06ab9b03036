/*
 * A button that starts a worker thread on one click and signals it to stop on the next. While the
 * thread runs, it appends its label twenty times plus a newline to a shared text area and to the
 * console, then sleeps between lines.
 */
import java.awt.Button;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Cell2 extends Button implements Runnable, ActionListener{
  //1 行の表示を Thread で行う. Button クリックで Thread 生成・停止

  int sleepTime = 100;      //1 行ごとに停止時間
  String label = "?";       //ラベル文字列～
  TextArea text;  
  
  Cell2(String label, TextArea text){
    super(label);
    this.label = label;
    this.text = text;
    addActionListener(this);
  }


  public void actionPerformed(ActionEvent e) {   //ボタンが押されると呼び出される
    if(thread == null)
      start();
    else
      stop();
  }

  Thread thread = null;
  void start(){     //スレッドの生成
    if(thread==null){
      thread = new Thread(this);
      thread.start();
    }
  }

  void stop(){ //スレッドの消滅 start中の Thread が消えるだけ，即停止しない
    // Clearing the field makes the run loop's identity check fail after its current sleep, so the
    // thread ends on its own.
    thread = null;
  }


  /**
   * The original label is put back at exit only if no new thread was started in the meantime.
   */
  public void run(){
    setLabel("run");      //ラベル変更～
                 
    //繰り返し処理
    while(thread==Thread.currentThread()){                
      printline();         //印字
      try{ Thread.sleep(sleepTime); }catch(Exception e){ }
    }
    //繰り返し停止
    if(thread==null) setLabel(label);  //ラベル変更～
  }

  void printline(){
    for(int i=0; i<20; i++) {              //20 回の繰り返し
      this.text.append(label);
      System.out.print(label);
    }
    text.append("\n");
    System.out.println("");    //改行
  }
}
