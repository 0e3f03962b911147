/*
 * Empty class passed to the ISupportService dialog methods; it carries no fields or behaviour.
 */
package com.xm.ark.base.common.ad;

public class SceneAdPath {
}
