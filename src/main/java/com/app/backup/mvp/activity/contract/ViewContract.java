/*
 * Declares an empty interface; implementing it adds no methods or constants.
 */
package com.app.backup.mvp.activity.contract;

public interface ViewContract {
}
