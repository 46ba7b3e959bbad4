package com.brabetix.streaming.view.text;

/**
 * Told when the user clears a clearable field with its X icon.
 */
public interface ClearIconListener {
    void onTextCleared();
}
