// Stand-in for the Bukkit API (no registry serves it): only the members this plugin calls.
package org.bukkit.potion;

public final class PotionEffectType {

    public static final PotionEffectType NIGHT_VISION = new PotionEffectType();

    private PotionEffectType() {
    }
}
