/*
 * Holds a gambler's per-round blackjack state as public flags, the equipped hand and two card
 * values; reset() returns every one of them to false, zero or the First hand.
 */
package blackjack.game.condition;

public class Condition {

    public enum HandEquiped {
        First, Second
    }

    public boolean betConfirmed;
    public boolean isPlaying;
    public boolean isPlayingMulti;
    public boolean hasChoice;
    public boolean firstRound;
    public boolean hasSplit;
    public boolean canSplit;
    public boolean canDouble;
    public boolean canSurrender;
    /**
     * Null until reset() first runs, since the field has no initializer.
     */
    public HandEquiped handEquiped;
    public boolean doneHand;
    public int card1;
    public int card2;
    public boolean joinedServer;

    public void reset() {
        betConfirmed = false;
        isPlaying = false;
        isPlayingMulti = false;
        joinedServer = false;
        hasChoice = false;
        firstRound = false;
        hasSplit = false;
        doneHand = false;
        canSplit = false;
        canDouble = false;
        canSurrender = false;
        handEquiped = HandEquiped.First;
        card1 = 0;
        card2 = 0;
    }

}
