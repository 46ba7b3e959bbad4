package com.brabetix.streaming.view.listview;

/**
 * States of the pull-to-refresh header: pulled less than the threshold, pulled past it, and
 * refreshing until onRefreshComplete.
 */
final class HeaderState {
    public static final int PULL_TO_REFRESH = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;

    private HeaderState() {}
}
