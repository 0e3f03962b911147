/*
 * Static registry mapping each interface in SERVICES to one implementation, shared across threads
 * through a ConcurrentHashMap.
 */
package com.xm.ark.base.services;

import android.app.Application;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/** 模块服务：init 时（或在 init 之前第一次 getService 时）用 ServiceLoader 注册各服务接口的实现，getService 按接口取，未注册为 null。 */
public final class ModuleService {

    private static final Class<?>[] SERVICES = {IUserService.class, IWeChatService.class, IAliSdkService.class,
            ISupportService.class, IInnerBuyService.class};
    private static final Map<Class<?>, Object> REGISTRY = new ConcurrentHashMap<>();

    public static void init(Application application) {
        for (Class<?> cls : SERVICES) {
            // Takes only the first provider ServiceLoader yields for each interface; an interface
            // with none gets no entry. Calling init again overwrites existing entries.
            for (Object service : ServiceLoader.load(cls, cls.getClassLoader())) {
                REGISTRY.put(cls, service);
                break;
            }
        }
    }

    public static <T> T getService(Class<T> cls) {
        if (REGISTRY.isEmpty()) {
            init(null);
        }
        // cls.cast(null) returns null, so an unregistered interface yields null rather than an
        // exception.
        return cls.cast(REGISTRY.get(cls));
    }
}
