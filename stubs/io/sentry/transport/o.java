// Stand-in for an unidentified Sentry transport-package type (only constructed).
package io.sentry.transport;

public final class o {
}
