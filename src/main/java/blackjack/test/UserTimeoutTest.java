/*
 * Checks the server's two timeouts against a running Server with shortened settings: a connection
 * that sends no login within timeout.login is closed, and a logged-in name becomes free after
 * timeout.user even while its socket stays open. setUpClass shortens the timeouts through
 * PropertyHelper before building the server; tearDownClass restores them and stops it.
 */
package blackjack.test;

import blackjack.Server;
import blackjack.message.Message;
import blackjack.message.MessageFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.net.Socket;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UserTimeoutTest {
  private static final int PORT = 8989;
  private static Properties props = new Properties();

  private static Server server;

  @BeforeClass
  public static void setUpClass() throws IOException, URISyntaxException{
    // Called before new Server so the short values are already in place, on disk and in memory,
    // when the server starts.
    PropertyHelper.updateProperties();
    props = PropertyHelper.getProperties();

    server = new Server(PORT);
  }

  @AfterClass
  public static void tearDownClass() throws IOException, URISyntaxException{
    PropertyHelper.restoreProperties();
    server.shutdown();
  }

  @Test(expected = SocketException.class)
  public void testSocketTimesOutAfterTwoSeconds() throws Exception {
    // BigDecimal parses fractional seconds such as ".02"; times 1000 gives 20 ms, and adding 100
    // below makes a 120 ms sleep.
    BigDecimal timeout = new BigDecimal(props.getProperty("timeout.login"));
    timeout = timeout.multiply(new BigDecimal(1000));

    Socket s = new Socket("localhost", PORT);
    ObjectOutputStream oos = new ObjectOutputStream(s.getOutputStream());
    ObjectInputStream ois = new ObjectInputStream(s.getInputStream());

    Thread.sleep(timeout.add(new BigDecimal(100)).longValue()); // Wait a bit longer than the login timeout

    // This should throw a SocketException
    try {
      // The server is expected to have closed the connection by now, so writing or flushing should
      // raise the expected SocketException; the finally closes the socket either way.
      oos.writeObject(MessageFactory.getLoginMessage(""));
      oos.flush();
    } finally {
      shutdownSocket(s);
    }
  }

  private void shutdownSocket(Socket s) {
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

  @Test
  public void testUserTimesOutAfterSixtySeconds() throws Exception {
    BigDecimal timeout = new BigDecimal(props.getProperty("timeout.user"));
    timeout = timeout.multiply(new BigDecimal(1000));

    Socket s = new Socket("localhost", PORT);
    ObjectOutputStream oos = new ObjectOutputStream(s.getOutputStream());
    ObjectInputStream ois = new ObjectInputStream(s.getInputStream());
    // The ACK is never read and this socket stays open until the end, so only the user timeout can
    // free the name.
    oos.writeObject(MessageFactory.getLoginMessage("User"));
    oos.flush();

    // Wait until the account times out
    Thread.sleep(timeout.add(new BigDecimal(100)).longValue());

    Socket s1 = new Socket("localhost", PORT);
    oos = new ObjectOutputStream(s1.getOutputStream());
    ois = new ObjectInputStream(s1.getInputStream());
    oos.writeObject(MessageFactory.getLoginMessage("User"));
    oos.flush();

    // An ACK here, rather than the DENY a duplicate name gets, shows the first login has expired.
    assertEquals("User can login after 60 seconds",
        Message.MessageType.ACK,
        ((Message)ois.readObject()).getType());

    shutdownSocket(s);
    shutdownSocket(s1);
  }
}
