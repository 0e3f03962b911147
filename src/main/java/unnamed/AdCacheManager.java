/*
 * Single instance holding the maximum cache age in minutes; it is 30 until setMaxCacheMinute
 * changes it, and 0 expires any entry older than now.
 */
package unnamed;

/**
 * 缓存池中广告的最长保留分钟数
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private int maxCacheMinute = 30;

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCacheMinute(int minute) {
        maxCacheMinute = minute;
    }

    public int getMaxCacheMinute() {
        return maxCacheMinute;
    }
}
