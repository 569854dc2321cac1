package org;

/** Where a LabelHolder's label comes from; nothing more is known of it. */
public interface LabelSource {
}
