/*
 * Named integer codes 0, 1 and 2; CopyableRecord reads CODE_ZERO for its default value.
 */
package com.brabetix.streaming.account2;

public final class CodeConstants
{
	public static int CODE_ONE = 1;
	public static int CODE_TWO = 2;
	public static int CODE_ZERO = 0;
}
