/*
 * Exercises MessageHandler without a network by handing it TestSocket objects wired to in-memory
 * pipes and talking to it through object streams on the test's end. Each setUpHandler call opens
 * one more simulated client and repoints the oos and ois fields at it, so tests with several
 * clients copy those fields into locals first. The tests expect login names to be shared across
 * connections: a name held on another open connection gets DENY, and each new login reaches the
 * clients already connected as a LOGIN message.
 */
package blackjack.test;

import blackjack.MessageHandler;
import blackjack.message.Message;
import blackjack.message.MessageFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class MessageHandlerTest {
  private ObjectInputStream ois;
  private ObjectOutputStream oos;
  private TestSocket s;
  /**
   * Every TestSocket made by setUpHandler, kept so tearDown can close connections whose streams
   * have since been replaced in the fields.
   */
  private List<Socket> sockets = new ArrayList<>();

  @After
  public void tearDown() {
    for (Socket s: sockets) {
      try {
        s.getOutputStream().close();
      } catch (IOException e) {}
      try {
        s.getInputStream().close();
      } catch (IOException e) {}
      try {
        s.close();
      } catch (IOException e) {}
    }
    // shutdown is static and runs once, after every connection of the test has been closed.
    MessageHandler.shutdown();
  }

  @Test
  public void testConstructorCreatesThread() throws IOException {
    // Counts live threads before the handler starts; the assertion needs exactly one more thread
    // right after setUpHandler returns.
    int threadCount = Thread.getAllStackTraces().keySet().size();
    setUpHandler();
    assertEquals("Create a new thread to handle messages",
        threadCount + 1,
        Thread.getAllStackTraces().keySet().size());
  }

  @Test
  public void testSendLogin() throws IOException {
    setUpHandler();
    try {
      oos.writeObject(MessageFactory.getLoginMessage("User"));
      oos.flush();
    } catch (IOException e) {
      fail("Unable to send message to server");
    }
  }

  private void setUpHandler() throws IOException {
    PipedInputStream is = new PipedInputStream();
    PipedOutputStream os = new PipedOutputStream();
    s = new TestSocket(is, os);
    sockets.add(s);
    // Built before the handler gets the socket, so this stream's header is already in the pipe
    // when the handler opens its input side.
    oos = new ObjectOutputStream(os);
    MessageHandler.handleConnection(s);

    // Built last because the ObjectInputStream constructor reads the peer's stream header and
    // blocks until the handler has written it to the socket's output pipe.
    ois = new ObjectInputStream(is);
  }

  @Test
  public void testLogin() throws IOException {
    System.out.println("testLogin");
    setUpHandler();

    oos.writeObject(MessageFactory.getLoginMessage("User"));
    oos.flush();
    try {
      assertEquals("Getting server acknowledgement",
          Message.MessageType.ACK,
          ((Message)ois.readObject()).getType());
    } catch (IOException e) {
      fail("No acknowledgement from server");
    } catch (ClassNotFoundException e) {
      fail("Invalid message type returned from server");
    }
  }

  @Test
  public void testDuplicateLogin() throws IOException, ClassNotFoundException {
    System.out.println("testDuplicateLogin");
    setUpHandler();

    oos.writeObject(MessageFactory.getLoginMessage("User1"));
    oos.flush();
    assertEquals("Getting server acknowledgement",
        Message.MessageType.ACK,
        ((Message)ois.readObject()).getType());

    // The first connection stays open, so "User1" is still taken when this connection tries it.
    setUpHandler();
    oos.writeObject(MessageFactory.getLoginMessage("User1"));
    oos.flush();
    assertEquals("Deny duplicate login",
        Message.MessageType.DENY,
        ((Message)ois.readObject()).getType());
  }

  @Test
  public void testMultipleUsers() throws IOException, ClassNotFoundException {
    System.out.println("testMultipleUsers");
    setUpHandler();

    oos.writeObject(MessageFactory.getLoginMessage("User1"));
    oos.flush();
    // Just drain the ack message
    ois.readObject();

    setUpHandler();
    oos.writeObject(MessageFactory.getLoginMessage("User2"));
    oos.flush();

    assertEquals("No acknowledgement of valid second login name",
        Message.MessageType.ACK,
        ((Message)ois.readObject()).getType());

    setUpHandler();
    oos.writeObject(MessageFactory.getLoginMessage("User2"));
    oos.flush();

    assertEquals("No denial for duplicate login",
        Message.MessageType.DENY,
        ((Message)ois.readObject()).getType());
  }

  @Test
  public void testBroadcast() throws IOException, ClassNotFoundException {
    System.out.println("testBroadcast");
    Message message;
    setUpHandler();

    ObjectOutputStream os1 = oos;
    os1.writeObject(MessageFactory.getLoginMessage("User1"));
    os1.flush();
    ObjectInputStream is1 = ois;
    // Just drain the ack message
    is1.readObject();

    setUpHandler();

    ObjectOutputStream os2 = oos;
    os2.writeObject(MessageFactory.getLoginMessage("User2"));
    os2.flush();
    ObjectInputStream is2 = ois;
    // Just drain the ack message
    is2.readObject();

    // Only User1 was connected when User2 logged in, so after its own ACK is1 must next receive
    // User2's LOGIN notice.
    assertEquals("No acknowledgement of valid second login name",
        Message.MessageType.LOGIN,
        ((Message)is1.readObject()).getType());

    setUpHandler();
    ObjectOutputStream os3 = oos;
    os3.writeObject(MessageFactory.getLoginMessage("User3"));
    os3.flush();
    ObjectInputStream is3 = ois;
    // Drain the ack message
    is3.readObject();

    // Trace: is1 has consumed its ACK and User2's notice, is2 only its ACK, so the next message on
    // both is User3's LOGIN; each client is expected to get just its ACK, not a notice of its own
    // login.
    message = (Message)is1.readObject();
    assertEquals("No acknowledgement of valid third login name on User1",
        Message.MessageType.LOGIN,
        message.getType());
    assertEquals("No acknowledgement of valid third login name on User1",
        "User3",
        message.getUsername());
    message = (Message) is2.readObject();
    assertEquals("No acknowledgement of valid third login name on User2",
        Message.MessageType.LOGIN,
        message.getType());
    assertEquals("No acknowledgement of valid third login name on User2",
        "User3",
        message.getUsername());
  }
}
