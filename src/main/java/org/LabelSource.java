package org;

/** Where a LabelHolder's label comes from. */
public interface LabelSource {
}
