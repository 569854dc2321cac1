package org;

/** Gives the id that the invite dialog shows and shares. */
public interface IdSource {
    String getId();
}
