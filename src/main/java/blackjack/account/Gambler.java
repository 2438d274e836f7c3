/*
 * Per-player gambling state: a bank balance, stats, a loan record, a game condition and a currency
 * choice, plus links to the current game objects. The currency enum converts to and from a display
 * symbol through getCurrency and setCurrency, while CurrencyCommand writes the currency field
 * directly.
 */
package blackjack.account;

import blackjack.bank.Bank;
import blackjack.bank.lend.Lend;
import blackjack.game.Game;
import blackjack.game.MultiGame;
import blackjack.game.MultiPlayer;
import blackjack.game.condition.Condition;
import blackjack.game.stat.Stat;

import org.bukkit.configuration.file.FileConfiguration;

public class Gambler
{
    private Bank bank = new Bank();
    private Stat stats = new Stat();
    private Lend lend = new Lend();
    private Condition condition = new Condition();
    /**
     * Set from outside through setFile; file() returns null until then.
     */
    private FileConfiguration fileConfiguration;

    public enum Currency
    {
        USD,
        EUR,
        GBP
    }

    /**
     * New gamblers start in dollars.
     */
    public Currency currency = Currency.USD;

    public Game Game;

    public MultiGame multiGame;

    public MultiPlayer multiPlayer;

    public Stat Stat() { return stats; }

    public Bank Bank() { return bank; }

    public Lend Lend() { return lend; }

    public Condition Condition() { return condition; }

    public void setFile(FileConfiguration fileConfiguration) { this.fileConfiguration = fileConfiguration; }
    public FileConfiguration file() { return fileConfiguration; }

    /**
     * Maps the enum to its symbol, so GBP gives "£".
     */
    public String getCurrency()
    {
        String cur = "";

        switch (currency)
        {
            case EUR:
                cur = "€";
                break;
            case USD:
                cur = "$";
                break;
            case GBP:
                cur = "£";
                break;
        }

        return cur;
    }

    /**
     * Does the reverse of getCurrency; a symbol other than the three listed leaves the currency
     * unchanged.
     */
    public void setCurrency(String symbol)
    {
        switch (symbol)
        {
            case "$":
                this.currency = Currency.USD;
                break;
            case "€":
                this.currency = Currency.EUR;
                break;
            case "£":
                this.currency = Currency.GBP;
                break;
        }
    }
}
