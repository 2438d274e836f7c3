/*
 * Per-login record tying a player name to its Player, Rank and Gambler, filled in by LoginManager.
 */
package core.account;

import blackjack.account.Gambler;

import core.common.util.Rank;

import org.bukkit.entity.Player;

public class LoginClient {
    
    private String _name;
    private Player _player;
    private Rank _rank;
    private Gambler _gambler;
    public boolean loaded;

    public LoginClient(Player player) {
        _player = player;
        _name = player.getName();
    }

    /**
     * Leaves the Player null until SetPlayer is called.
     */
    public LoginClient(String name) {
        _name = name;
    }

    public void SetPlayer(Player player) {
        _player = player;
    }

    /**
     * Clears only the name and player; the rank, gambler and loaded flag keep their values.
     */
    public void Delete() {
        _name = null;
        _player = null;
    }

    public Rank GetRank() {
        return _rank;
    }

    public void SetGambler(Gambler gambler) {
        _gambler = gambler;
    }

    public Gambler Gambler() {
        return _gambler;
    }

    public void SetRank(Rank rank) {
        _rank = rank;
    }
    
}
