/*
 * Loan record for a gambler: whether a loan is active, its amount, and its creation and expiry
 * times as epoch milliseconds, with getters that format these for display.
 */
package blackjack.bank.lend;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Lend
{
    public boolean lendActive;
    public long lendDate;
    public long lendExpire;
    public double lendAmount;

    /**
     * Formats the creation time as day, month and two-digit year; an inactive loan shows "-"
     * whatever times are stored.
     */
    public String lendDate()
    {
        if (lendActive)
        {
            String pattern = "dd-MM-yy";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(lendDate);
        }
        else
        {
            return "-";
        }
    }

    public String lendExpire()
    {
        if (lendActive)
        {
            // Wrapping the value in Date gives the same text as passing the long straight to
            // format, as lendDate() does.
            Date date = new Date(lendExpire);

            String pattern = "dd-MM-yy";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(date);
        }
        else
        {
            return "-";
        }
    }

    public String lendActive()
    {
        if (lendActive)
            return "True";
        else
            return "False";
    }

    public void setActive(boolean active) { lendActive = active; }
    public void setLendAmount(double amount) { lendAmount = amount; }
    public void setExpire(long date) { lendExpire = date; }
    public void setCreated(long date) { lendDate = date; }
}
