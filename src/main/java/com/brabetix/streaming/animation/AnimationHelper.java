/*
 * Declares AnimationHelper as an empty final class that HideViewListener stores as its owner.
 */
package com.brabetix.streaming.animation;

public final class AnimationHelper {

}
