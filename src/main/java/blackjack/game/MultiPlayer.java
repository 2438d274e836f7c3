/*
 * Per-player state at a multiplayer table: the stake, the double marker shown beside it, and the
 * hand display strings with their totals at matching indexes.
 */
package blackjack.game;

import java.util.ArrayList;
import java.util.List;

public class MultiPlayer
{
	public double betAmount;

	public String doubledMark = "";

	public List<String> handOfPlayer = new ArrayList<>();

	public List<Integer> totalOfPlayer = new ArrayList<>();
}
