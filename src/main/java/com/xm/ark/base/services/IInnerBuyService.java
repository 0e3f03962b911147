/*
 * Extends the empty FunctionInnerBuy; EmptyService is an implementation with no members that adds
 * no behaviour.
 */
package com.xm.ark.base.services;

import com.xm.ark.base.services.function.FunctionInnerBuy;

/** 内购服务；没有注册实现时用 EmptyService。 */
public interface IInnerBuyService extends FunctionInnerBuy {

    class EmptyService implements IInnerBuyService {
    }
}
