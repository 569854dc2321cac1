package org;

/** A message the API has for the user; empty title and message mean none. */
public final class MessageInfo {
    public String title = "", message = "";
    public boolean canUpdate;
}
