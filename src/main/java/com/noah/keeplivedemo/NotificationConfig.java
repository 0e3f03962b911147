/*
 * Declares an empty type with no fields and no methods.
 */
package com.noah.keeplivedemo;

public class NotificationConfig {
}
