package org;

/** Registration failed after all retries. */
public final class ErrorEvent {
}
