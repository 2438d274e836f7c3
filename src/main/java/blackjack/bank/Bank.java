/*
 * Holds a player's balance and bank number. setBalance applies an add, set or deduct chosen by
 * Type, and create fills bankNumber with random digits.
 */
package blackjack.bank;

import java.util.Random;

public class Bank
{
    public double Balance;
    public String bankNumber;

    public enum Type
    {
        ADD,
        SET,
        DEDUCT
    }

    /**
     * DEDUCT does not stop at zero, so a balance of 10 minus 25 becomes -15.
     */
    public void setBalance(double amount, Type type)
    {
        switch (type)
        {
            case ADD:
                Balance += amount;
                break;
            case SET:
                Balance = amount;
                break;
            case DEDUCT:
                Balance -= amount;
                break;
        }
    }

    /**
     * Builds "0", then two random digits, then the fixed "-850-" segment, then five random digits,
     * giving a number such as 047-850-12345.
     */
    public void create()
    {
        StringBuilder number = new StringBuilder();
        number.append("0");

        for (int i = 0; i < 2; i++)
        {
            number.append(new Random().nextInt(10));
        }

        number.append("-850-");

        for (int i = 0; i < 5; i++)
        {
            number.append(new Random().nextInt(10));
        }

        bankNumber = number.toString();
    }

    public void setBankNumber(String bankNumber) { this.bankNumber = bankNumber; }
}
