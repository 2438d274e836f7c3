/*
 * Stands in for a network socket by crossing two pipes: bytes the test writes into its
 * PipedOutputStream come out of getInputStream, and bytes written to getOutputStream arrive at the
 * test's PipedInputStream.
 */
package blackjack.test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.Socket;

public class TestSocket extends Socket {
  private InputStream originalInput;
  private InputStream is;
  private OutputStream os;

  public TestSocket(PipedInputStream input, PipedOutputStream output) throws IOException {
    this.originalInput = input;
    this.is = new PipedInputStream(output);
    this.os = new PipedOutputStream(input);
  }

  @Override
  public InputStream getInputStream() {
    return is;
  }

  @Override
  public OutputStream getOutputStream() {
    return os;
  }

  public InputStream getOriginalInputStream() {
    return originalInput;
  }
}
