package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.LoaderConfig;
import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.adcore.core.AdWorker;
import com.obraren.step_obraren.StringHelper;

import java.util.Collection;
import java.util.HashSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

/**
 * describe：AdCode 共享广告加载器的缓存实现类，用于对 AdCode 相关广告加载器进行池化管理与读取
 */
public final class AdCodeShareLoaderCache extends AbstractLoaderCache implements AdCodeCache {
    {
        poolPrefix += StringHelper.text("");
    }
    @Override
    public AdLoader getAdCodeLoader(String poolKey, @Nullable String shareKey, @Nullable String shareCode) {
        return findShareLoader(StringHelper.text("") + poolKey, true, shareKey, shareCode);
    }

    @Override
    public Collection<? extends SortedSet<PoolEntry>> getPoolSets() {
        return poolSets();
    }

    @Override
    public boolean hasAdCodePool(String shareKey) {
        return hasLoader(StringHelper.text("") + shareKey);
    }

    @Override
    public AdLoader fetchAdCodeLoader(String positionKey, @Nullable String shareKey, @Nullable String shareCode) {
        return findShareLoader(StringHelper.text("") + positionKey, false, shareKey, shareCode);
    }

    @Override 
    public String getPoolContent(String poolKey) {
        StringBuilder contentBuilder = new StringBuilder(StringHelper.text(""));

        String newPoolKey = StringHelper.text("") + poolKey;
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
    public void putLoader(String poolKey, AdLoader loader) {
        cacheAdCodeLoader(poolKey, loader);
    }
    @Override 
    public Set<PoolEntry> getPoolEntries(String shareKey) {
        return getLoaderSet(StringHelper.text("") + shareKey);
    }

    public void cacheAdCodeLoader(String poolKey, AdLoader loader) {
        loader.setAdCodeSharePoolCache();
        cacheLoader(StringHelper.text("") + poolKey, loader);
    }

    @Override
    public AdLoader getLoaderByPosition(String poolKey, String positionId, int priorityStatus) {
        return findLoader(StringHelper.text("") + poolKey, positionId, priorityStatus);
    }

    @Override
    public void addLoader(final String positionId, final AdLoader loader) {
        addLoaderToPool(StringHelper.text("") + positionId, loader);
    }

    @Override
    public AdLoader[] getAdCodeLoaders(String poolKey, @Nullable String shareKey, @Nullable String shareCode, @Nullable AdLoader excludedLoader, boolean fromUserRequest) {
        return getLoaderArray(StringHelper.text("") + poolKey, true, shareKey, shareCode, excludedLoader, fromUserRequest);
    }

    @Override
    public AdLoader getShareLoader(String positionKey, @Nullable String shareKey, @Nullable String shareCode, @Nullable AdLoader excludedLoader, boolean fromUserRequest) {
        return getLoaderByElector(StringHelper.text("") + positionKey, true, shareKey, shareCode, excludedLoader, fromUserRequest);
    }

    @Override
    public boolean hasLoaderForWorker(String poolKey, String positionId) {
        if (positionId == null) {
            return false;
        }
        String newPoolKey = StringHelper.text("") + positionId;
        if (pools.containsKey(newPoolKey)) {
            NavigableSet<PoolEntry> loaders = pools.get(newPoolKey);
            Set<PoolEntry> copySet = loaders;
            pruneEntries(loaders);
            if (AdSdkCore.isDebugMode()) {
                String message = StringHelper.text("") + newPoolKey +
                        StringHelper.text("") + copySet.toString();

            }
            if (LoaderConfig.getInstance().isPriorityFilterEnabled()) {
                copySet = new HashSet<>();
                for (PoolEntry entry : loaders) {
                    if (entry.loader.getPriorityS() == 0) {
                        continue;
                    }
                    copySet.add(entry);
                }
            }
            for (PoolEntry entry : copySet) {
                AdWorker worker = entry.loader.getTargetWorker();
                if (worker != null && worker.getPositionKey().equals(poolKey)) {
                    return true;
                }
            }
        }
        return false;
    }

}
