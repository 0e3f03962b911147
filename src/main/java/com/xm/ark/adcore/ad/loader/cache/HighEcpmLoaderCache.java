package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringHelper;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

/**
 * describe：高eCPM池的缓存实现类，用于管理高价广告加载器的缓存，支持按 positionId 分类存储与读取
 */
public final class HighEcpmLoaderCache extends AbstractLoaderCache implements LoaderCache {
    public HighEcpmLoaderCache() {
        poolPrefix += StringHelper.text("");
    }

    public HighEcpmLoaderCache(String name) {
        super(name);
    }

    @Override
    public Collection<? extends SortedSet<PoolEntry>> getPoolSets() {
        return poolSets();
    }

    @Override
    public boolean hasPool(String positionId) {
        return hasLoader(StringHelper.text("") + positionId);
    }

    @Override
    public void addLoader(final String positionId, final AdLoader loader) {
        addLoaderToPool(StringHelper.text("") + positionId, loader);
    }

    @Override
    public void cacheHighEcpmLoader(final String positionId, final AdLoader loader) {
        loader.setHighEcpmPoolCache();
        cacheLoader(StringHelper.text("") + positionId, loader);
    }

    @Override
    public AdLoader getLoaderByPosition(final String positionId, final String adPositionId, final int createType) {
        return findLoader(StringHelper.text("") + positionId, adPositionId, createType);
    }

    @Override
    public Set<PoolEntry> getPoolEntries(String positionId) {
        return getLoaderSet(StringHelper.text("") + positionId);
    }

    @Override
    public void updatePool(String poolKey, ICacheOperate from) {
        updateLoaderPool(StringHelper.text("") + poolKey, from.getPoolEntries(poolKey));
    }

    @Override
    public AdLoader pollLoader(String poolKey) {
        return pollFromPool(StringHelper.text("") + poolKey);
    }

    @Override
    public AdLoader[] consumeLoaderList(String positionId, @Nullable AdLoader loader, boolean fromUserRequest) {
        return getLoaderArray(StringHelper.text("") + positionId, true, null, null, loader, fromUserRequest);
    }

    @Override 
    public String getPoolContent(String poolKey) {
        String newPoolKey = StringHelper.text("") + poolKey;
        StringBuilder contentBuilder = new StringBuilder(StringHelper.text(""));
        NavigableSet<PoolEntry> pool = pools.get(newPoolKey);
        if (pool != null) {
            contentBuilder.append(StringHelper.text(""))
                    .append(newPoolKey)
                    .append(StringHelper.text(""));
            for (PoolEntry item : pool) {
                contentBuilder.append(item.loader.getPositionId()).append(StringHelper.text(""));
            }
        }
        return contentBuilder.toString();
    }

    @Override 
    public AdLoader getLoader(String poolKey) {
        return getPooledLoader(poolKey, null, false);
    }

    @Override 
    public void putLoader(String poolKey, AdLoader loader) {
        cacheHighEcpmLoader(poolKey, loader);
    }

    @Override
    public AdLoader getPooledLoader(String positionId, @Nullable AdLoader loader, boolean fromUserRequest) {
        return getLoaderFromPool(StringHelper.text("") + positionId, true, loader, fromUserRequest);
    }
}
