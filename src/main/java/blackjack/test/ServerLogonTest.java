/*
 * Logs clients into a real Server over TCP and checks the reply: ACK for a new name, DENY for a
 * name held by another open connection. The socket, oos and ois fields describe one current
 * connection; setUpSocket closes it first unless socket was set to null, which is how
 * testDuplicateLogin keeps an earlier login alive while opening another.
 */
package blackjack.test;

import blackjack.Server;
import blackjack.message.Message;
import blackjack.message.MessageFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ServerLogonTest {
  private static final int PORT = 8989;
  private Server server;
  private Socket socket;
  private ObjectOutputStream oos;
  private ObjectInputStream ois;

  @Before
  public void setUp() throws IOException {
    server = new Server(PORT);
    setUpSocket();
  }

  private void setUpSocket() throws IOException{
    if (socket != null)
      stopSocket();
    try {
      socket = new Socket();
      socket.connect(new InetSocketAddress("localhost", PORT), 500);
      // A 200 ms read timeout makes readObject throw SocketTimeoutException, an IOException,
      // instead of waiting forever for a reply.
      socket.setSoTimeout(200);
      // Output first: its header lets the server's input side start, while the ObjectInputStream
      // constructor below blocks until the server's header arrives.
      oos = new ObjectOutputStream(socket.getOutputStream());
      ois = new ObjectInputStream(socket.getInputStream());
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @After
  public void tearDown() {
    stopSocket();
    server.shutdown();
  }

  private void stopSocket() {
    try {
      oos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      ois.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      socket.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Test
  public void testLogin() throws ClassNotFoundException {
    try {
      oos.writeObject(MessageFactory.getLoginMessage("User"));
      oos.flush();
    } catch (IOException e) {
      fail("Unable to send message to server");
    }
    try {
      Message message = (Message)ois.readObject();
      System.out.println(message.getType());
      assertEquals("No acknowledgement from server", Message.MessageType.ACK, message.getType());
    } catch (IOException e) {
      fail("No acknowledgement from server");
    }
  }

  @Test
  public void testDuplicateLogin() throws IOException, ClassNotFoundException {
    oos.writeObject(MessageFactory.getLoginMessage("User1"));
    oos.flush();
    ois.readObject();  // Login ACK

    Socket s = socket;
    // Clearing socket stops setUpSocket from closing the User1 connection, so the name stays in
    // use.
    socket = null;

    // Reestablish connection
    setUpSocket();
    oos.writeObject(MessageFactory.getLoginMessage("User1"));
    oos.flush();
    assertEquals("Second login not denied by server",
        Message.MessageType.DENY,
        ((Message)ois.readObject()).getType());

    // Trace: this closes the second connection; once socket points back at the User1 socket, the
    // next setUpSocket calls stopSocket, which closes that one too before connecting for User2.
    stopSocket();
    // Swap back to the original connection
    socket = s;
    // New connect
    setUpSocket();
    oos.writeObject(MessageFactory.getLoginMessage("User2"));
    oos.flush();
    ois.readObject();  // Login ACK

    s = socket;
    socket = null;
    setUpSocket();
    oos.writeObject(MessageFactory.getLoginMessage("User2"));
    oos.flush();
    assertEquals("Second login not denied by server",
        Message.MessageType.DENY,
        ((Message)ois.readObject()).getType());

    // Afterwards socket is pointed back at the User2 connection so tearDown's stopSocket closes
    // it.
    stopSocket();

    // Swap back to the original connection
    socket = s;
  }
}
