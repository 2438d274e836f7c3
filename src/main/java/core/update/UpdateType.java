package core.update;

/**
 * How often an UpdateEvent fires: every tick, or every second (20 ticks).
 */
public enum UpdateType {
    TICK,
    /**
     * SEC depends on Updater being scheduled to run exactly once per tick.
     */
    SEC
}
