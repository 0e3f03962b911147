package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.cache.AbstractLoaderCache;
import com.xm.ark.adcore.ad.loader.config.LoaderConfig;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.LogReporter;

/**
 * AdStratifyGroup 是一个广告加载器分层组，用于管理广告加载器的链表结构和加载流程。
 *
 * 主要功能：
 * 1. 管理广告加载器的链表结构
 * 2. 处理加载失败的回调
 * 3. 记录竞价结果
 */
public abstract class AdStratifyGroup {
    
    // ==================== 成员变量 ====================
    
    /** 父广告分层组，用于维护组间关系 */
    protected AdStratifyGroup parentGroup;
    
    /** 广告位置关键字 */
    protected final String positionKey;
    
    protected boolean stopped;
    
    /** 最后一个广告加载器的引用 */
    protected AdLoader lastLoader;
    
    /** 广告工作者 */
    protected final AdWorker worker;
    
    /** 会话ID，用于标识当前广告会话 */
    protected String sessionId;
    
    /** 是否已从缓存插入兜底加载器 */
    protected boolean fallbackLoaded;
    
    /** 加载失败时是否记录竞价结果 */
    protected boolean biddingEnabled;
    
    protected boolean cancelled;
    
    protected boolean pendingFlag;
    
    /** 广告回调监听器 */
    @Nullable
    protected IAdListener2 listener;
    
    private final int groupIndex;
    
    /** 广告工作者参数 */
    protected final AdWorkerParams workerParams;
    
    /** 日志标签，作为日志信息的前缀 */
    public String logTag;
    
    protected boolean enableStats;
    
    public String sourceKey;
    
    /** 调试日志缓冲区 */
    protected StringBuffer debugLog;
    
    /** 广告加载器链表的首节点 */
    protected AdLoader firstLoader;
    
    /** 上下文引用 */
    protected final Context context;
    
    /** 广告加载器列表 */
    protected List<AdLoader> loaderList;
    
    protected final int layerIndex;
    
    /** 工作者的缓存键，用于存放被替换下来的加载器 */
    protected final String sourceName;
    
    protected long startTime;

    public boolean getStopped() {
        return stopped;
    }

    /**
     * 构造函数，初始化分层组
     * @param builder 广告请求构建器，包含初始化所需的各种参数
     */
    public AdStratifyGroup(AdLoadRequestBuilder builder) {
        
        worker = builder.getWorker();
        sessionId = builder.getSessionId();
        layerIndex = builder.getLayerIndex();
        positionKey = builder.getPositionKey();

        sourceName = worker.getCacheKey();

        listener = builder.getListener();
        workerParams = builder.getParams();
        context = builder.getContext();
        groupIndex = builder.getGroupIndex();
        cancelled = false;
        
        sourceKey = worker.getLogTag() + StringDecoder.decode("");

        loaderList = new ArrayList<>();
        enableStats = LoaderConfig.getInstance().isEnableStats();

        debugLog = new StringBuffer();
    }

    public AdWorker getWorker() {
        return worker;
    }

    public void clearListener() {
        listener = null;
        if (parentGroup != null) {
            parentGroup.clearListener();
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSessionId2() {
        return sessionId;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public boolean getBiddingEnabled() {
        return biddingEnabled;
    }

    public boolean getCancelled() {
        return cancelled;
    }

    public boolean getFallbackLoaded() {
        return fallbackLoaded;
    }

    public void setParentGroup(AdStratifyGroup parentGroup) {
        if (parentGroup.getClass() != getClass()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.parentGroup = parentGroup;
    }

    /**
     * 获取父组
     * @return 父广告分层组，如果没有父组则返回null
     */
    public AdStratifyGroup getParentGroup() {
        return parentGroup;
    }

    // ==================== 核心业务方法 ====================

    /**
     * 取出下一个广告加载器
     * 
     * @return 选中的广告加载器，如果没有则返回null
     */
    public AdLoader takeNextLoader() {
        return pickNextLoader(true);
    }

    /**
     * 丢弃指定的广告加载器
     * 
     * 该方法执行以下步骤：
     * 1. 调用removeLoader方法移除指定的加载器
     * 2. 同时断开加载器的连接
     * 
     * @param loader 要丢弃的广告加载器
     */
    public void discardLoader(AdLoader loader) {
        removeLoader(loader, true);
    }

    /**
     * 将指定的广告加载器设置为首个加载器
     * 
     * 该方法执行以下步骤：
     * 1. 记录日志，如果指定的加载器已经是首个加载器则直接返回
     * 2. 记录日志表明需要提升加载器优先级
     * 3. 从链表中移除该加载器
     * 4. 如果链表为空，直接将其设为首个和最后一个加载器
     * 5. 否则，将该加载器插入到链表头部
     * 6. 更新加载器的父组引用和索引位置
     * 
     * @param loader 要提升优先级的加载器
     */
    public void promoteLoader(AdLoader loader) {
        debugLog.append(StringDecoder.decode(""))
                .append(loader.getPositionId())
                .append(StringDecoder.decode(""))
                .append(loader.getWeightL())
                .append(StringDecoder.decode(""));
        if (loader == firstLoader) {
            return;
        }

        debugLog.append(StringDecoder.decode(""));
        removeLoader(loader, false);

        if (firstLoader != null) {
            firstLoader.setPreLoader(loader);
            loader.setNextLoader(firstLoader);
            if (firstLoader.getNextLoader() == null) {
                lastLoader = firstLoader;
            }
        } else {
            loader.setPreLoader(null);
            loader.setNextLoader(null);
            lastLoader = loader;
        }
        firstLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(indexOf(loader));
    }

    /**
     * 检查广告组是否可加载（子类实现）
     * 
     * @return 如果可加载则返回true，否则返回false
     */
    public abstract boolean isLoadable();

    /**
     * 选择下一个广告加载器（子类实现）
     * 
     * @param doStart 是否开始执行选择逻辑
     * @return 选中的广告加载器，如果没有则返回null
     */
    public abstract AdLoader pickNextLoader(boolean doStart);

    /**
     * 选择最优的广告加载器
     * 
     * 该方法执行以下步骤：
     * 1. 检查参数是否为空或长度为0，如果是则返回null
     * 2. 遍历加载器列表，筛选出未转让显示且加载成功的加载器
     * 3. 依次按ECPM、优先级和权重选择最合适的加载器
     * 
     * @param layers 广告加载器列表
     * @return 选中的广告加载器，如果没有则返回null
     */
    protected AdLoader selectBestLoader(List<AdLoader> layers) {
        AdLoader best = null;

        if (layers == null || layers.size() == 0) {
            return null;
        }

        AdLoader layer;

        Iterator<AdLoader> it = layers.iterator();

        while (it.hasNext()) {
            layer = it.next();

            if (layer.isHasTransferShow()) {
                continue;
            }

            if (!layer.loadSucceed) {
                continue;
            }

            if (best == null) {
                best = layer;
            } else { // 更优 比较分数
                if (best.getEcpm() < layer.getEcpm()) {
                    best = layer;
                } else if (best.getEcpm() == layer.getEcpm()) {
                    if (best.getPriorityS() < layer.getPriorityS()) {
                        best = layer;
                    } else if (best.getPriorityS() == layer.getPriorityS()) {
                        if (best.getWeightL() < layer.getWeightL()) {
                            best = layer;
                        }
                    }
                }
            }
        }

        return best;
    }

    /**
     * 尝试用缓存中的竞价加载器替换当前加载器
     * 
     * 该方法执行以下步骤：
     * 1. 工作者不存在或不是普通请求时返回false
     * 2. 从缓存取出加载器，不存在或属于当前工作者时返回false
     * 3. 如果传入加载器为空，则将缓存中的兜底加载器作为链表唯一节点
     * 4. 如果缓存加载器的ECPM更高，则丢弃传入加载器，存入缓存，再以兜底加载器替换
     * 
     * @param newLoader 当前的广告加载器，可为null
     * @return 是否完成替换
     */
    protected boolean tryBidReplace(AdLoader newLoader) {
        if (worker != null) {

            if (!worker.isNormalRequest()) {
                String msg = logTag
                        + StringDecoder.decode("");
                return false;
            }

            AdLoader bidCacheLoader = AbstractLoaderCache.getInstance().getAdCodeLoader(
                    worker.getPositionTypeCode(),
                    worker.getPositionId(),
                    worker.getVAdPosId());

            if (bidCacheLoader == null) {

                String msg = logTag
                        + StringDecoder.decode("");
                return false;
            }

            if (bidCacheLoader.getTargetWorker() != worker) {
                String msg = logTag
                        + StringDecoder.decode("");

                if (newLoader == null) {
                    AdLoader fallbackLoader = AbstractLoaderCache.getInstance().fetchAdCodeLoader(worker.getPositionTypeCode(),
                            worker.getPositionId(),
                            worker.getVAdPosId());
                    if (fallbackLoader != null) {

                        String detail = logTag
                                + StringDecoder.decode("");

                        debugLog.append(StringDecoder.decode(""));

                        prependLoader(fallbackLoader);
                        fallbackLoaded = true;
                        return true;
                    } else {
                        return false;
                    }
                }

                if (newLoader.getEcpm() < bidCacheLoader.getEcpm()) {
                    String detail = logTag
                            + StringDecoder.decode("");

                    AdLoader fallbackLoader = AbstractLoaderCache.getInstance().fetchAdCodeLoader(worker.getPositionTypeCode(),
                            worker.getPositionId(),
                            worker.getVAdPosId());
                    if (fallbackLoader != null) {
                        debugLog.append(StringDecoder.decode(""));
                        discardLoader(newLoader);
                        recordLoad(sourceName, newLoader);

                        if (newLoader.getTargetWorker() != null) {
                            newLoader.getTargetWorker().copyLoaderStatistics(newLoader.getSessionId(), newLoader);
                        }

                        debugLog.append(StringDecoder.decode(""));
                        prependLoader(fallbackLoader);
                        return true;
                    }
                }
            } else {
                String msg = logTag
                        + StringDecoder.decode("");
            }
        }
        return false;
    }

    /**
     * 将链表重置为仅包含指定的广告加载器
     * 
     * 该方法执行以下步骤：
     * 1. 记录日志
     * 2. 将新加载器设为首节点和尾节点
     * 3. 如果新加载器没有父组，则先丢弃它，再设为首节点和尾节点，并将父组设为当前组
     * 
     * @param newLoader 新的广告加载器
     */
    public void prependLoader(AdLoader newLoader) {
        debugLog.append(StringDecoder.decode(""));

        firstLoader = newLoader;
        lastLoader = newLoader;

        if (newLoader.getParentAdLoaderStratifyGroup() == null) {
            debugLog.append(StringDecoder.decode(""));

            discardLoader(newLoader);

            firstLoader = newLoader;
            lastLoader = newLoader;

            newLoader.setParentAdLoaderStratifyGroup(this);
        }

    }

    /**
     * 将新的广告加载器追加到链表尾部
     * 
     * 该方法执行以下步骤：
     * 1. 记录日志表明开始追加单个加载器
     * 2. 如果当前链表为空，则将新加载器设为首节点
     * 3. 否则，将新加载器追加到链表尾部
     * 4. 更新新加载器的父组引用和索引位置
     * 
     * @param loader 要追加的新广告加载器
     */
    public void appendLoader(AdLoader loader) {
        debugLog.append(StringDecoder.decode(""))
                .append(loader.getPositionId())
                .append(StringDecoder.decode(""))
                .append(loader.getWeightL())
                .append(StringDecoder.decode(""));
        
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            lastLoader.setNextLoader(loader);
            loader.setPreLoader(lastLoader);
        }
        lastLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(indexOf(loader));
    }

    /**
     * 从链表中移除指定的广告加载器
     * 
     * 该方法执行以下步骤：
     * 1. 记录日志表明开始移除加载器
     * 2. 调用unlinkLoader方法移除指定的加载器
     * 
     * @param loader 要移除的广告加载器
     * @param canRecycle 是否断开广告加载器的连接
     */
    public void removeLoader(AdLoader loader, boolean canRecycle) {
        debugLog.append(StringDecoder.decode(""))
                .append(loader.getPositionId())
                 .append(StringDecoder.decode(""))
                 .append(loader.getWeightL())
                 .append(StringDecoder.decode(""));
        unlinkLoader(loader, canRecycle);
    }

    /**
     * 从链表中移除指定的广告加载器
     * 
     * 该方法执行以下步骤：
     * 1. 检查要移除的加载器是否存在，如果不存在则直接返回
     * 2. 如果加载器属于其他组，则交由该组移除；没有父组但仍有前后节点时记录日志
     * 3. 如果加载器不是首节点，则遍历链表找到它
     * 4. 如果加载器是首节点，则更新首节点为下一个节点
     * 5. 如果加载器是尾节点，则更新尾节点为前一个节点
     * 6. 否则，将前一个节点和下一个节点连接起来
     * 7. 清空该加载器的前后节点引用
     * 
     * @param loader 要移除的广告加载器
     * @param canRecycle 是否断开广告加载器的连接
     */
    private void unlinkLoader(AdLoader loader, boolean canRecycle) {
        if (loader == null) {
            return;
        }
        AdStratifyGroup group = loader.getParentAdLoaderStratifyGroup();
        if (group != this) {
            if (group != null) {
                group.unlinkLoader(loader, canRecycle);
            } else if (loader.getPreLoader() != null || loader.getNextLoader() != null) {
                debugLog.append(StringDecoder.decode(""));
                debugLog.append(StringDecoder.decode(""));
            }
            return;
        }

        AdLoader node = firstLoader;
        AdLoader nowLoader = node;

        if (loader != nowLoader) {
            while (nowLoader != null && nowLoader != loader) {
                nowLoader = nowLoader.getNextLoader();
            }
            if (nowLoader == firstLoader) {
                nowLoader = null;
            }
        }

        if (nowLoader != null) {
            if (nowLoader == firstLoader) {
                firstLoader = nowLoader.getNextLoader();
            } else if (nowLoader == lastLoader) {
                lastLoader = nowLoader.getPreLoader();
                if (nowLoader.getPreLoader() != null) {
                    nowLoader.getPreLoader().setNextLoader(null);
                }
            } else {
                if (nowLoader.getPreLoader() != null) {
                    nowLoader.getPreLoader().setNextLoader(nowLoader.getNextLoader());
                }

                if (nowLoader.getNextLoader() != null) {
                    nowLoader.getNextLoader().setPreLoader(nowLoader.getPreLoader());
                }
            }

            nowLoader.setPreLoader(null);
            nowLoader.setNextLoader(null);
        }

        if (canRecycle) {
            loader.disconnect();
        }
    }

    /**
     * 释放首个广告加载器资源
     * 
     * 该方法执行以下步骤：
     * 1. 如果首个加载器为空，则直接返回
     * 2. 如果需要销毁，则销毁首个加载器
     * 3. 将首个加载器设为null
     * 
     * @param destroy 是否需要销毁首个加载器
     */
    public void releaseHead(boolean destroy) {
        if (this.firstLoader == null) {
            return;
        }

        if (destroy) {
            this.firstLoader.destroy();
        }

        this.firstLoader = null;
    }

    /**
     * 获取指定广告加载器在链表中的索引位置
     * 
     * 该方法执行以下步骤：
     * 1. 如果首个加载器为空，则直接返回-1
     * 2. 遍历链表找到指定的加载器
     * 3. 返回遍历的步数；加载器不在链表中时为链表长度
     * 
     * @param loader 要查找的广告加载器
     * @return 指定加载器在链表中的索引位置，链表为空时返回-1
     */
    protected int indexOf(AdLoader loader) {
        if (this.firstLoader == null) {
            return -1;
        }
        int idx = 0;
        AdLoader loop = firstLoader;
        while (loop != null && loop != loader) {
            loop = loop.getNextLoader();
            idx++;
        }
        return idx;
    }

    /**
     * 获取链表中广告加载器的数量
     */
    public int getLoaderCount() {
        AdLoader loop = firstLoader;
        int count = 0;
        while (loop != null) {
            loop = loop.getNextLoader();
            count++;
        }
        return count;
    }

    /**
     * 比较两个广告加载器的优先级
     * 
     * 该方法执行以下步骤：
     * 1. 检查两个加载器是否存在实例，如果a存在但b不存在则返回1，如果a不存在但b存在则返回-1
     * 2. 如果两个加载器都存在，则比较它们的E值（Ecpm）
     * 3. 如果E值不同，则返回E值较大的加载器对应的结果
     * 4. 如果E值相同，则比较它们的优先级（PriorityS）
     * 5. 如果优先级相同，则比较它们的权重（WeightL）
     * 
     * @param a 第一个广告加载器
     * @param b 第二个广告加载器
     * @return 比较结果，返回1表示第一个加载器优先级更高，返回-1表示第二个加载器优先级更高或相等，两者都为null时返回0
     */
    protected int compareLoaders(AdLoader a, AdLoader b) {
        if (a != null && b != null) {
            if (a.getEcpm() == b.getEcpm()) {
                if (a.getPriorityS() == b.getPriorityS()) {
                    return (a.getWeightL() > b.getWeightL() ? 1 : -1);
                }
                return (a.getPriorityS() > b.getPriorityS() ? 1 : -1);
            }
            return (a.getEcpm() > b.getEcpm() ? 1 : -1);
        } else if (a != null && b == null) {
            return 1;
        } else if (a == null && b != null) {
            return -1;
        }
        return 0;
    }

    /**
     * 尝试开始执行广告加载流程
     * 
     * 没有父组且所有加载器都已处理完成时，开始加载
     */
    protected void tryStartLoading() {

        if (parentGroup == null) {
            if (isAllProcessed()) {
                String startMsg = logTag + StringDecoder.decode("");
                doStartLoading();
            }
        }
    }

    /**
     * 启动广告加载流程（子类实现）
     */
    protected abstract void doStartLoading();

    /**
     * 刷新广告组：链建好或绑定后开始加载
     */
    public void refreshGroup() {
        doStartLoading();
    }

    /**
     * 检查广告组是否为空
     */
    protected boolean isEmpty() {
        return firstLoader == null;
    }

    /**
     * 释放广告组资源（子类实现）
     */
    public abstract void release();

    /**
     * 检查广告组内是否所有加载器都已处理完成
     * 发现链表成环时记录日志并断开循环
     */
    public boolean isAllProcessed() {
        AdLoader node = firstLoader;
        Set<AdLoader> visited = new HashSet<>();
        while (node != null) {
            if (!node.isParentHasProcess()) {
                return false;
            }

            // ----- 检测循环 -----
            if (visited.contains(node)) {
                debugLog.append(StringDecoder.decode(""));

                // 打印循环所在的位置和相关信息
                appendPositionIds(firstLoader, node);

                debugLog.append(StringDecoder.decode(""));
                AdLoader loopStartNode = node.getPreLoader();
                if (loopStartNode != null) {
                    loopStartNode.setNextLoader(null); // 断开循环链接
                }
                LogReporter.report(1, debugLog.toString());

                // 强制终止循环
                node = null;
            } else {
                visited.add(node);
                node = node.getNextLoader();
            }
        }

        return true;
    }

    /**
     * 将从start到end（含）之间各加载器的位置ID追加到调试日志
     */
    private void appendPositionIds(AdLoader start, AdLoader end) {
        while (start != null) {
            debugLog.append(start.getPositionId());
            debugLog.append(StringDecoder.decode(""));
            if (start == end) {
                start = null;
                continue;
            }
            start = start.getNextLoader();
        }
    }

    /**
     * 通知广告加载失败
     */
    protected abstract void onLoadFailed(AdLoader loader);

    /**
     * 广告加载器加载失败的UI线程处理
     * 在UI线程中执行加载失败通知
     */
    protected void reportLoadFailedOnUi(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> reportLoadFailed(loader), false);
    }


    abstract protected void onLoaderFailed(AdLoader loader);

    private void reportLoadFailed(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }

        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;

        onLoaderFailed(loader);

        if (biddingEnabled) {
            BidRecordManager.getInstance().recordBidResult(false,
                    loader.getStatisticsAdBean().getSessionId(),
                    loader.getSourceSessionId(),
                    loader.getStatisticsAdBean().getAdPosId(),
                    loader.getPositionId(),
                    loader.getPositionType(),
                    loader.getStatisticsAdBean().getTrueEcpm(),
                    loader.getStatisticsAdBean().getSourceId(),
                    false,
                    System.currentTimeMillis());
        }
    }

    /**
     * 广告加载器加载失败后分发到上层的UI线程处理
     * 在UI线程中执行加载失败分发
     */
    protected void dispatchLoadFailedOnUi(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> dispatchLoadFailed(loader), false);
    }

    /**
     * 广告加载器加载失败后分发到上层处理
     * 标记加载器已处理并分发失败回调
     */
    private void dispatchLoadFailed(AdLoader loader) {

        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }

        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;

        onLoadFailed(loader);
    }

    /**
     * 在指定的Activity中显示广告（子类实现）
     */
    public abstract void showInActivity(Activity activity, int flags);

    /**
     * 显示广告失败时通知监听器
     */
    protected void notifyShowFailed(ErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }

        listener.onAdShowFailed(errorInfo);
    }

    /**
     * 检查是否为最佳广告加载器
     * 通过比较当前获取的最佳加载器是否与指定的加载器相同来判断
     */
    public boolean isBestLoader(AdLoader loader) {
        AdLoader best = pickNextLoader(false);
        return best != null && best == loader;
    }

    /**
     * 通知工作者处理当前会话
     */
    protected void reportToWorker(AdLoader loader) {
        getWorker().incrementRetryCount(sessionId);
    }

    /**
     * 从工作者获取广告加载器
     * @param targetKey 目标key
     * @param tabId tab标识
     * @return 获取到的广告加载器
     */
    protected AdLoader createLoader(String targetKey, int tabId) {
        return worker.getLoaderFromPool(targetKey, sessionId, tabId);
    }

    /**
     * 从工作者获取广告加载器
     */
    protected AdLoader obtainLoader(boolean oneStep) {
        return worker.findLoader(oneStep);
    }

    /**
     * 为指定的广告加载器创建广告加载器数组
     * @param group 广告加载器
     * @param shouldRecycle 是否回收
     * @return 创建的广告加载器数组
     */
    protected AdLoader[] createLoaderArray(AdLoader group, boolean shouldRecycle) {
        return LoaderFactory.obtainLoaders(positionKey, worker, group, shouldRecycle, false);
    }

    /**
     * 为指定的广告加载器获取对应的广告加载器
     * @param layerEntity 广告加载器
     * @param shouldRecycle 是否回收
     * @return 获取到的广告加载器
     */
    protected AdLoader obtainSingleLoader(AdLoader layerEntity, boolean shouldRecycle) {
        return LoaderFactory.obtainLoader(positionKey, worker, layerEntity, shouldRecycle);
    }

    /**
     * 将加载器以指定key存入工作者的缓存
     */
    public void recordLoad(String key, AdLoader target) {
        worker.putCacheLoader(key, target);
    }

    /**
     * 检查指定加载器之前（直到权重更高的加载器为止）的加载器是否都已加载失败
     */
    protected boolean canPromoteLoader(AdLoader loader) {
        AdLoader loop = firstLoader;
        while (loop != loader) {
            if (!loop.mHasLoadResult) {// 之前还有未加载的
                return false;
            }
            if (loop.loadSucceed) {
                return false;
            }

            loop = loop.getNextLoader();

            if (loop == null || loop.getWeightL() > loader.getWeightL()) {
                return true;
            }
        }
        return true;
    }

    /**
     * 检查所有加载器是否都已有加载结果且均未成功
     */
    public boolean allLoadersFinished() {
        AdLoader loader = firstLoader;
        while (loader != null) {
            if (!loader.mHasLoadResult) {
                return false;
            }
            if (loader.loadSucceed) {
                return false;
            }
            loader = loader.getNextLoader();
        }
        return true;
    }
}
