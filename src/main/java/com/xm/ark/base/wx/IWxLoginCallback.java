/*
 * Empty interface with no methods declared.
 */
package com.xm.ark.base.wx;

public interface IWxLoginCallback {
}
