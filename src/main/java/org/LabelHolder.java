/*
 * Pairs a fixed label source with a mutable label that starts out null.
 */
package org;

public final class LabelHolder {
    public String label = null;
    public final LabelSource source;

    public LabelHolder(LabelSource source) {
        this.source = source;
    }
}
