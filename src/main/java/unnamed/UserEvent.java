/*
 * Immutable EventBus payload pairing an int type with a user id string.
 */
package unnamed;

/**
 * 用户 id 变化事件（EventBus）
 */
public class UserEvent {

    private final int type;
    private final String userId;

    public UserEvent(int type, String userId) {
        this.type = type;
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }
}
