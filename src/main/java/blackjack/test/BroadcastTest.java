/*
 * Checks that the server relays each new login to every client already connected. Each test starts
 * a fresh server and one client per user. The socket, oos and ois fields always hold the newest
 * client, while the list and the map keep every client so later reads can be made on the earlier
 * ones.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class BroadcastTest {
	private static final int PORT = 8989;
	private Server server;
	private Socket socket;
	private ObjectOutputStream oos;
	private ObjectInputStream ois;
	private List<Socket> sockets = new ArrayList<Socket>();
	private Map<Socket,ObjectInputStream> socketInputs = new HashMap<Socket,ObjectInputStream>();

	@Before
	public void setUp() throws IOException {
		server = new Server(PORT);
		setUpSocket();
	}
	
	private void setUpSocket() throws IOException {
		// Try connecting to the server with a socket
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress("localhost", PORT), 500);
			// Reads give up after 200 ms with a SocketTimeoutException, so a missing broadcast
			// fails the test instead of hanging it.
			socket.setSoTimeout(200);
			// The output stream is made first because ObjectOutputStream sends its header at once,
			// while ObjectInputStream's constructor blocks until the peer's header arrives.
			oos = new ObjectOutputStream(socket.getOutputStream());
			ois = new ObjectInputStream(socket.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}
		sockets.add(socket);
		socketInputs.put(socket, ois);
	}

	@After
	public void tearDown() {
		for (Socket socket : sockets) {
			try {
				socket.getOutputStream().close();
			} catch (IOException e) {}
			try {
				socket.getInputStream().close();
			} catch (IOException e) {}
			try {
				socket.close();
			} catch (IOException e) {}
		}
		server.shutdown();
	}

	@Test
	public void test() throws IOException, ClassNotFoundException {
		oos.writeObject(MessageFactory.getLoginMessage("User1"));
		oos.flush();
		ois.readObject(); // Discard the login response

		setUpSocket();
		String username = "User2";
		oos.writeObject(MessageFactory.getLoginMessage(username));
		oos.flush();
		ois.readObject(); // Discard the login response
		this.checkAllSockets(username);

		setUpSocket();
		username = "User3";
		oos.writeObject(MessageFactory.getLoginMessage(username));
		oos.flush();
		ois.readObject(); // Discard the login response
		this.checkAllSockets(username);
	}
	
	private void checkAllSockets(String username) throws ClassNotFoundException, IOException {
		for (Socket socket : sockets) {
			// Skips the newest client, which has only read its own login response; e.g. after
			// User3 joins, User1 and User2 must each read one LOGIN naming User3, and User1 must
			// already have read User2's broadcast in the previous check.
			if (socket == this.socket) continue;
			Message message = (Message) socketInputs.get(socket).readObject();
			Assert.assertEquals("No broadcast", Message.MessageType.LOGIN, message.getType());
			Assert.assertEquals("No broadcast", username, message.getUsername());
		}
	}
}
