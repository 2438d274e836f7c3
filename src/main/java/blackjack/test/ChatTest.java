/*
 * Checks chat relaying through one server shared by both tests. Class setup logs in four clients,
 * User0 to User3, and keeps each client's streams under its name. Teardown runs only after all
 * tests, so messages one test leaves unread may still be queued when the next starts, and both
 * tests skip non-chat messages while reading.
 */
package blackjack.test;

import blackjack.Server;
import blackjack.message.ChatMessage;
import blackjack.message.Message;
import blackjack.message.MessageFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChatTest {
	private static final int PORT = 8989;
	private static Server server;
	private static List<Socket> sockets = new ArrayList<Socket>();
	/**
	 * Keyed by login name; a user whose login read hits a SocketException is left out of both maps
	 * and the socket list.
	 */
	private static Map<String, ObjectInputStream> namedInput = new HashMap<String,ObjectInputStream>();
	private static Map<String, ObjectOutputStream> namedOutput = new HashMap<String,ObjectOutputStream>();

	@BeforeClass
	public static void setUpBeforeClass() throws UnknownHostException, IOException, ClassNotFoundException {
		server = new Server(PORT);
		for (int index = 0; index < 4; index++) {
			Socket s = new Socket("localhost", PORT);
			s.setSoTimeout(200);
			String name = "User" + index;

			// The output header and the login go out before the input stream is opened, since
			// ObjectInputStream's constructor blocks until the server's header arrives.
			ObjectOutputStream oos = new ObjectOutputStream(s.getOutputStream());
			oos.writeObject(MessageFactory.getLoginMessage(name));
			oos.flush();
			ObjectInputStream ois = new ObjectInputStream(s.getInputStream());
	
			boolean isAckMessage = false;
			Message message = null;
			try {
				// Reads until an ACK arrives and drops anything else, such as broadcasts of
				// earlier logins; a read timeout is not a SocketException and aborts setup with an
				// error.
				while (!isAckMessage) {
					message = (Message) ois.readObject();
					isAckMessage = Message.MessageType.ACK.equals(message.getType());
				}
			} catch (SocketException e) {
				continue;
			}
	
			sockets.add(s);
			namedOutput.put(name, oos);
			namedInput.put(name, ois);
		}
	}

	@AfterClass
	public static void tearDownAfterClass() throws Exception {
		for (Socket s : sockets) {
			s.close();
		}
		server.shutdown();
	}

	@Test
	public void testBroadcast() throws ClassNotFoundException, IOException {
		String text = "test";
		for (String name : namedOutput.keySet()) {
			namedOutput.get(name).writeObject(MessageFactory.getChatMessage(text));
			namedOutput.get(name).flush();
			for (String inputName : namedInput.keySet()) {
				// Every user except the sender must receive the chat; the sender's own stream is
				// not read in this test.
				if (inputName.equals(name)) continue;
				ObjectInputStream input = namedInput.get(inputName);
				Message message = null;
				try {
					while (true) {
						message = (Message) input.readObject();
						System.out.println(message.getType());
						if (Message.MessageType.CHAT.equals(message.getType())) break;
					}
				} catch (IOException e) {
					Assert.fail("Unable to get a chat message in time");
				}
				System.out.println("TO: "+inputName+" - FROM: "+name);
				Assert.assertNotNull("Chat message wasn't retrieved", message);
				Assert.assertEquals("Chat text should be the same as what was sent", text, ((ChatMessage)message).getText());
				// The relayed chat carries a username, which must differ from the reader's own
				// name.
				Assert.assertNotEquals("Chat user shouldn't get their own name", inputName, message.getUsername());
			}
		}
	}

	@Test
	public void testReturnedChat() throws ClassNotFoundException, IOException {
		String text = "test";
		for (String name : namedOutput.keySet()) {
			namedOutput.get(name).writeObject(MessageFactory.getChatMessage(text));
			namedOutput.get(name).flush();
			for (String inputName : namedInput.keySet()) {
				// Only the sender's own stream is read. It is scanned for a CHAT with a null
				// username, and chats that carry a username are skipped.
				if (!inputName.equals(name)) continue;
				ObjectInputStream input = namedInput.get(inputName);
				Message message = null;
				try {
					while (true) {
						message = (Message) input.readObject();
						if (Message.MessageType.CHAT.equals(message.getType()) && message.getUsername() == null) break;
					}
				} catch (IOException e) {
					Assert.fail("Unable to get a chat message in time");
				}
				Assert.assertNotNull("Chat message wasn't retrieved", message);
			}
		}
	}
}
