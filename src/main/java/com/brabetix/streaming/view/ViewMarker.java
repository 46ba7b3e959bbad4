package com.brabetix.streaming.view;

/* A marker interface */
public interface ViewMarker {}
