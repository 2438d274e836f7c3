/*
 * Checks both ways of building a Card: from a suite and a value, or from a text form. It also
 * checks the getters and toString. Both constructors must reject a missing suite or value with
 * IllegalArgumentException. The text form tested is exactly what toString prints, "{ suite: NAME,
 * value: NAME }" with enum constant names, so a card can be written out and read back.
 */
package blackjack.test;

import blackjack.game.Card;

import org.junit.Assert;
import org.junit.Test;

public class CardTest {
	@Test(expected = IllegalArgumentException.class)
	public void testCardSuiteIsRequired() {
		// A null suite with a valid value must fail on its own, so the check cannot rely on both
		// arguments being null.
		new Card(null, Card.Value.ACE);
	}

	@Test(expected = IllegalArgumentException.class)
	public void testCardValueIsRequired() {
		// A valid suite with a null value must still be rejected.
		new Card(Card.Suite.CLUBS, null);
	}

	@Test(expected = IllegalArgumentException.class)
	public void testCardSuiteAndValueAreRequired() {
		// Both null must also raise IllegalArgumentException and not some other exception from
		// whichever check runs first.
		new Card(null, null);
	}

	@Test
	public void testGetSuite() {
		// Each of the four suites is paired with a different value, so a getter that returned a
		// fixed suite would fail at least one line.
		Assert.assertEquals("Suite should match what is entered", Card.Suite.SPADES, new Card(Card.Suite.SPADES, Card.Value.ACE).getSuite());
		Assert.assertEquals("Suite should match what is entered", Card.Suite.HEARTS, new Card(Card.Suite.HEARTS, Card.Value.TWO).getSuite());
		Assert.assertEquals("Suite should match what is entered", Card.Suite.CLUBS, new Card(Card.Suite.CLUBS, Card.Value.EIGHT).getSuite());
		Assert.assertEquals("Suite should match what is entered", Card.Suite.DIAMONDS, new Card(Card.Suite.DIAMONDS, Card.Value.JACK).getSuite());
	}

	@Test
	public void testGetValue() {
		// Walks all thirteen values from ACE to KING while cycling the suites, so every Value
		// constant must come back unchanged through the constructor.
		Assert.assertEquals("Value should match what is entered", Card.Value.ACE, new Card(Card.Suite.SPADES, Card.Value.ACE).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.TWO, new Card(Card.Suite.HEARTS, Card.Value.TWO).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.THREE, new Card(Card.Suite.CLUBS, Card.Value.THREE).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.FOUR, new Card(Card.Suite.DIAMONDS, Card.Value.FOUR).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.FIVE, new Card(Card.Suite.SPADES, Card.Value.FIVE).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.SIX, new Card(Card.Suite.HEARTS, Card.Value.SIX).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.SEVEN, new Card(Card.Suite.CLUBS, Card.Value.SEVEN).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.EIGHT, new Card(Card.Suite.DIAMONDS, Card.Value.EIGHT).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.NINE, new Card(Card.Suite.SPADES, Card.Value.NINE).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.TEN, new Card(Card.Suite.HEARTS, Card.Value.TEN).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.JACK, new Card(Card.Suite.CLUBS, Card.Value.JACK).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.QUEEN, new Card(Card.Suite.DIAMONDS, Card.Value.QUEEN).getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.KING, new Card(Card.Suite.SPADES, Card.Value.KING).getValue());
	}

	@Test
	public void testToString() {
		// The expected text has one space inside each brace and after each colon and comma; e.g.
		// SPADES with ACE gives "{ suite: SPADES, value: ACE }". Any change to toString must keep
		// this exact layout.
		Assert.assertEquals("String should contain correct suite and value", "{ suite: SPADES, value: ACE }", new Card(Card.Suite.SPADES, Card.Value.ACE).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: CLUBS, value: TWO }", new Card(Card.Suite.CLUBS, Card.Value.TWO).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: DIAMONDS, value: THREE }", new Card(Card.Suite.DIAMONDS, Card.Value.THREE).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: HEARTS, value: FOUR }", new Card(Card.Suite.HEARTS, Card.Value.FOUR).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: SPADES, value: FIVE }", new Card(Card.Suite.SPADES, Card.Value.FIVE).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: CLUBS, value: SIX }", new Card(Card.Suite.CLUBS, Card.Value.SIX).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: DIAMONDS, value: SEVEN }", new Card(Card.Suite.DIAMONDS, Card.Value.SEVEN).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: HEARTS, value: EIGHT }", new Card(Card.Suite.HEARTS, Card.Value.EIGHT).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: SPADES, value: NINE }", new Card(Card.Suite.SPADES, Card.Value.NINE).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: CLUBS, value: TEN }", new Card(Card.Suite.CLUBS, Card.Value.TEN).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: DIAMONDS, value: JACK }", new Card(Card.Suite.DIAMONDS, Card.Value.JACK).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: HEARTS, value: QUEEN }", new Card(Card.Suite.HEARTS, Card.Value.QUEEN).toString());
		Assert.assertEquals("String should contain correct suite and value", "{ suite: SPADES, value: KING }", new Card(Card.Suite.SPADES, Card.Value.KING).toString());
	}

	// Card string testing - loading a card from a string of proper format

	@Test(expected = IllegalArgumentException.class)
	public void testCardSuiteIsRequiredInString() {
		// A text holding only a value key must be rejected, just as a null suite is in the other
		// constructor.
		new Card("{ value: ACE }");
	}

	@Test(expected = IllegalArgumentException.class)
	public void testCardValueIsRequiredInString() {
		// Only a suite key is present, so parsing must fail for the missing value.
		new Card("{ suite: SPADES }");
	}

	@Test(expected = IllegalArgumentException.class)
	public void testCardSuiteAndValueAreRequiredInString() {
		// Braces with no keys at all must also fail rather than yield a card.
		new Card("{ }");
	}

	@Test
	public void testGetSuiteInString() {
		// These are the same cases as testGetSuite but parsed from text, so the parser must map
		// the name after "suite:" to the matching Suite constant.
		Assert.assertEquals("Suite should match what is entered", Card.Suite.SPADES, new Card("{ suite: SPADES, value: ACE }").getSuite());
		Assert.assertEquals("Suite should match what is entered", Card.Suite.HEARTS, new Card("{ suite: HEARTS, value: TWO }").getSuite());
		Assert.assertEquals("Suite should match what is entered", Card.Suite.CLUBS, new Card("{ suite: CLUBS, value: EIGHT }").getSuite());
		Assert.assertEquals("Suite should match what is entered", Card.Suite.DIAMONDS, new Card("{ suite: DIAMONDS, value: JACK }").getSuite());
	}

	@Test
	public void testGetValueInString() {
		// Each of the thirteen value names must parse to its Value constant, whichever suite name
		// comes before it.
		Assert.assertEquals("Value should match what is entered", Card.Value.ACE, new Card("{ suite: SPADES, value: ACE }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.TWO, new Card("{ suite: HEARTS, value: TWO }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.THREE, new Card("{ suite: CLUBS, value: THREE }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.FOUR, new Card("{ suite: DIAMONDS, value: FOUR }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.FIVE, new Card("{ suite: SPADES, value: FIVE }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.SIX, new Card("{ suite: HEARTS, value: SIX }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.SEVEN, new Card("{ suite: CLUBS, value: SEVEN }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.EIGHT, new Card("{ suite: DIAMONDS, value: EIGHT }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.NINE, new Card("{ suite: SPADES, value: NINE }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.TEN, new Card("{ suite: HEARTS, value: TEN }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.JACK, new Card("{ suite: CLUBS, value: JACK }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.QUEEN, new Card("{ suite: DIAMONDS, value: QUEEN }").getValue());
		Assert.assertEquals("Value should match what is entered", Card.Value.KING, new Card("{ suite: SPADES, value: KING }").getValue());
	}

	@Test
	public void testToStringCanBeLoaded() {
		Card card = new Card(Card.Suite.SPADES, Card.Value.ACE);
		// Builds a card from its own toString output and compares it with assertEquals, which
		// calls equals. The two are distinct objects, so this passes only if Card.equals compares
		// suite and value rather than identity.
		Assert.assertEquals("toString output should be able to create a card", card, new Card(card.toString()));
	}
}
