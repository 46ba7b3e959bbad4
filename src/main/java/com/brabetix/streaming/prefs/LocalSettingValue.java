/*
 * Mutable value for a local setting, made of a mode, an enabled flag and a position. The
 * no-argument constructor gives mode 1, disabled, position 0, and copy builds a new instance field
 * by field.
 */
package com.brabetix.streaming.prefs;

public final class LocalSettingValue {

    public int mode;
    public boolean enabled;
    public int position;

    public LocalSettingValue() {
        mode = 1;
        enabled = false;
        position = 0;
    }

    /**
     * The arguments come in the order mode, position, enabled, which differs from the order of the
     * fields.
     */
    public LocalSettingValue(int mode, int position, boolean enabled)
    {
        this.mode = mode;
        this.enabled = enabled;
        this.position = position;
    }

    public LocalSettingValue copy() {
        LocalSettingValue copy = new LocalSettingValue();
        copy.mode = mode;
        copy.enabled = enabled;
        copy.position = position;

        return copy;
    }

    @Override
    public Object clone() {
        // Delegates to copy instead of super.clone, so no Cloneable check or
        // CloneNotSupportedException is involved.
        return copy();
    }
}
