/*
 * Immutable pair of event key and values text; StatisticsManager copies both into each stat
 * record.
 */
package unnamed;

/**
 * 打点事件的 key 与属性值
 */
public class EventData {
    private final String key;
    private final String values;

    public EventData(String key, String values) {
        this.key = key;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public String getValues() {
        return values;
    }
}
