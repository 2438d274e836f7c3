/*
 * Per-player win, loss, play and earnings counters.
 */
package blackjack.game.stat;

public class Stat {
    
    public int gamesWon = 0;
    public int gamesLost = 0;
    public int timesPlayed = 0;
    public double moneyEarned = 0;
    public int blackjackHits = 0;
    
    /*
     * calculates the win/loss ratio
     */
    public double Ratio() {
        // With no losses, the win count is returned as is, e.g. 5 wins and 0 losses gives 5.0,
        // while 6 and 4 give 1.5.
        if (gamesLost == 0) {
            return gamesWon;
        }
        try {
            return (double) gamesWon / gamesLost;
        } catch (ArithmeticException e) {
            return 0d;
        }
    }

}
