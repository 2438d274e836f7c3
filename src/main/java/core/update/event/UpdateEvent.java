/*
 * Bukkit event carrying which UpdateType fired; one static handler list serves getHandlers and
 * getHandlerList, as Bukkit requires of each event class.
 */
package core.update.event;

import core.update.UpdateType;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class UpdateEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private UpdateType type;

    public UpdateEvent(UpdateType type) {
        this.type = type;
    }

    public UpdateType getType() {
        return type;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
