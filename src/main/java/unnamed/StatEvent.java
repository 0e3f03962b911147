/*
 * Immutable pair of an int type and EventData. StatisticsManager reads the data's key and values,
 * so a null data fails there.
 */
package unnamed;

/**
 * EventBus 上的统计打点事件，由 StatisticsManager 接收
 */
public class StatEvent {
    private final int type;
    private final EventData data;

    public StatEvent(int type, EventData data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public EventData getData() {
        return data;
    }
}
