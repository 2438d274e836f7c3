/*
 * Pins down MessageFactory's contracts without any server or sockets. Each factory method must
 * return a message of the expected MessageType and carry over the username, text, card or action
 * it was given. A chat without text must be rejected.
 */
package blackjack.test;

import blackjack.game.Card;
import blackjack.message.CardMessage;
import blackjack.message.ChatMessage;
import blackjack.message.GameActionMessage;
import blackjack.message.LoginMessage;
import blackjack.message.Message;
import blackjack.message.MessageFactory;

import org.junit.Assert;
import org.junit.Test;

public class MessageFactoryTest {
	@Test
	public void testLoginMessage() {
		// A null username must still yield a LOGIN message, so the factory must not reject the
		// name.
		Assert.assertEquals("No login message was available", Message.MessageType.LOGIN, MessageFactory.getLoginMessage(null).getType());
	}

	@Test
	public void testLoginHasUsername() {
		String username = "User";
		LoginMessage message = MessageFactory.getLoginMessage(username);
		Assert.assertEquals("Login message had an invalid username", username, message.getUsername());
	}

	@Test
	public void testAck() {
		Assert.assertEquals("No acknowledgement", Message.MessageType.ACK, MessageFactory.getAckMessage().getType());
	}

	@Test
	public void testDeny() {
		Assert.assertEquals("Can't deny it", Message.MessageType.DENY, MessageFactory.getDenyMessage().getType());
	}

	@Test
	public void testChatMessage() {
		// Empty text is accepted; only null text is rejected, as the two failing chat tests below
		// require.
		Assert.assertEquals("Can you hear me?", Message.MessageType.CHAT, MessageFactory.getChatMessage("").getType());
	}

	@Test
	public void testChatHasUsername() {
		String username = "user";
		ChatMessage message = MessageFactory.getChatMessage("", username);
		Assert.assertEquals("Chat message had an invalid username", username, message.getUsername());
	}

	@Test
	public void testChatTextIsNotNull() {
		String username = "user";
		String text = "This is a chat text";
		ChatMessage message;
		// The one-argument form is checked for its text only; its username is not asserted here.
		message = MessageFactory.getChatMessage(text);
		Assert.assertEquals("Chat message has passed text", text, message.getText());
		message = MessageFactory.getChatMessage(text, username);
		Assert.assertEquals("Chat message has passed text", text, message.getText());
		Assert.assertEquals("Chat message has correct username", username, message.getUsername());
	}

	@Test(expected = IllegalArgumentException.class)
	public void testChatFailsWithNoText() {
		// Null text must throw IllegalArgumentException rather than build a chat with no text.
		MessageFactory.getChatMessage(null);
	}

	@Test(expected = IllegalArgumentException.class)
	public void testChatFailsWithUsernameButNoText() {
		// A username does not make null text acceptable; the check applies to both overloads.
		MessageFactory.getChatMessage(null, "user");
	}

	@Test
	public void testGameStateMessage() {
		// getStartMessage is expected to build a GAME_STATE message, not a separate start type.
		Assert.assertEquals("Game state message exists", Message.MessageType.GAME_STATE, MessageFactory.getStartMessage().getType());
	}

	@Test
	public void testCardMessage() {
		Card card = new Card(Card.Suite.SPADES, Card.Value.ACE);
		Message message = MessageFactory.getCardMessage(card);
		Assert.assertEquals("Should get a card message type", Message.MessageType.CARD, message.getType());
		// The card is compared with assertEquals, so the card read back must equal the one passed
		// in under Card.equals.
		Assert.assertEquals("Should get the ace of spades, as entered", card, ((CardMessage) message).getCard());
	}

	@Test
	public void testEmptyCardMessageRequiresUsername() {
		String username = "user";
		// An empty card message has the CARD type, a null card and the given username, so a card
		// message can exist without a card.
		Message message = MessageFactory.getEmptyCardMessage(username);
		Assert.assertEquals("Should have a card message", Message.MessageType.CARD, message.getType());
		Assert.assertNull("Should get a card message with no card but a username", ((CardMessage) message).getCard());
		Assert.assertEquals("Should match the username", username, message.getUsername());
	}

	@Test
	public void testHitMessage() {
		Message message = MessageFactory.getHitMessage();
		Assert.assertEquals("Should be an action message", Message.MessageType.GAME_ACTION, message.getType());
		// The action is read through a cast, so getHitMessage must return a GameActionMessage at
		// run time, even though the test stores it as a plain Message.
		Assert.assertEquals("Should be a 'hit'", GameActionMessage.Action.HIT, ((GameActionMessage) message).getAction());
	}

	@Test
	public void testStayMessage() {
		Message message = MessageFactory.getStayMessage();
		Assert.assertEquals("Should be an action message", Message.MessageType.GAME_ACTION, message.getType());
		Assert.assertEquals("Should be a 'stay'", GameActionMessage.Action.STAY, ((GameActionMessage) message).getAction());
	}

	@Test
	public void testBustMessage() {
		Message message = MessageFactory.getBustMessage();
		Assert.assertEquals("Should be an action message", Message.MessageType.GAME_ACTION, message.getType());
		Assert.assertEquals("Should be a 'bust'", GameActionMessage.Action.BUST, ((GameActionMessage) message).getAction());
	}

	@Test
	public void testWinMessage() {
		Message message;
		// Win is the one action tested with a username: null must stay null, and a given name must
		// be carried over.
		message = MessageFactory.getWinMessage(null);
		Assert.assertEquals("Should be an action message", Message.MessageType.GAME_ACTION, message.getType());
		Assert.assertEquals("Should be a 'win'", GameActionMessage.Action.WIN, ((GameActionMessage) message).getAction());
		Assert.assertNull("Shoulnd't have a username", message.getUsername());
		message = MessageFactory.getWinMessage("user");
		Assert.assertEquals("Should be an action message", Message.MessageType.GAME_ACTION, message.getType());
		Assert.assertEquals("Should be a 'win'", GameActionMessage.Action.WIN, ((GameActionMessage) message).getAction());
		Assert.assertEquals("Should have a username", "user", message.getUsername());
	}
}
