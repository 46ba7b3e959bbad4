/*
 * Subscriber marker with no fields, posted on the gateway session once views under the root have
 * been walked for new colours.
 */
package com.brabetix.streaming.event;

import com.brabetix.protocol.Subscriber;

public final class ColorSetEvent implements Subscriber {
    // Used by ThemeManager::setColorsApplied
}
