// Stand-in for the Bukkit API (no registry serves it): only the members this plugin calls. No
// effect acts on a player here, so only the type is kept.
package org.bukkit.potion;

public class PotionEffect {

    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
