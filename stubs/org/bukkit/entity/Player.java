// Stand-in for the Bukkit API (no registry serves it): a class here, an interface in the real API.
// Besides the members this plugin calls, it keeps what the host's console and tests read.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements HumanEntity, CommandSender {

    private final String name;
    private final Set<String> defaultPermissions;
    private final List<String> received = new ArrayList<>();
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Scoreboard scoreboard = new Scoreboard();
    private int foodLevel = 20;
    private float saturation = 5;
    private float exhaustion;

    /** Made by the host on a join; defaultPermissions are those every player holds. */
    public Player(String name, Set<String> defaultPermissions) {
        this.name = name;
        this.defaultPermissions = defaultPermissions;
    }

    public String getName() {
        return name;
    }

    /** Follows from the name, as on a server in offline mode, so a returning player keeps it. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    /** Every line this player was sent, oldest first. */
    public List<String> getReceived() {
        return received;
    }

    public boolean hasPermission(String permission) {
        // An operator holds every permission here; Bukkit denies an operator a permission whose
        // default is false unless granted.
        return op || defaultPermissions.contains(permission);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        // Effects never wear off here, so a type once added stays present.
        return effects.containsKey(type);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setExhaustion(float exhaustion) {
        this.exhaustion = exhaustion;
    }

    /** A player is not removed from the world; the server does that when they quit. */
    @Override
    public void remove() {
    }

    /** A player here has no passenger and sits in no vehicle. */
    @Override
    public boolean eject() {
        return false;
    }

    @Override
    public boolean leaveVehicle() {
        return false;
    }
}
