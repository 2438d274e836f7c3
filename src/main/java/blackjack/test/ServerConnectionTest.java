/*
 * Checks that a Server on a fixed local port accepts TCP connections and object streams, refuses a
 * second start on the same port and stops accepting once shut down. setUp starts a fresh server
 * before each test and tearDown shuts it down after.
 */
package blackjack.test;

import blackjack.Server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.fail;

public class ServerConnectionTest {
  private static final int PORT = 8989;
  private Server server;

  @Before
  public void setUp() throws IOException {
    server = new Server(PORT);
  }

  @After
  public void tearDown() {
    server.shutdown();
  }

  @Test
  public void testServerConnects() {
    try(Socket s = new Socket()) {
      s.connect(new InetSocketAddress("localhost", PORT));
    } catch (IOException e) {
      fail("Unable to connect to server on port " + PORT);
    }
  }

  /**
   * A port already bound makes the second Server fail with a BindException, which is a
   * SocketException; the finally shuts it down if it was built anyway.
   */
  @Test(expected = SocketException.class)
  public void testServerDiesIfPortInUse() throws IOException {
    Server s = null;
    try {
      s = new Server(PORT);
    } finally {
      if (s != null)
        s.shutdown();
    }
  }

  @Test(expected = IOException.class)
  public void testServerShutsDown() throws IOException {
    // tearDown calls shutdown again on this server, so a second call must not throw.
    server.shutdown();

    // Try to connect to the shut down server
    Socket s = new Socket();
    s.connect(new InetSocketAddress("localhost", PORT), 300);
    try {
      s.close();
    } catch (IOException e) {}
  }

  @Test
  public void testOutputStream() {
    try (Socket s = new Socket()) {
      s.connect(new InetSocketAddress("localhost", PORT), 300);
      new ObjectOutputStream(s.getOutputStream());
    } catch (IOException e) {
      fail("Unable to get output to server");
    }
  }

  @Test
  public void testInputStream() {
    try (Socket s = new Socket()) {
      s.connect(new InetSocketAddress("localhost", PORT), 1000);
      // The ObjectInputStream constructor reads the server's stream header, so this passes only
      // once the server has sent one.
      new ObjectInputStream(s.getInputStream());
    } catch (IOException e) {
      fail("Unable to establish input from server");
    }
  }
}
