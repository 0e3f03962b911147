/*
 * Empty interface with no methods; IInnerBuyService extends it.
 */
package com.xm.ark.base.services.function;

public interface FunctionInnerBuy {
}
