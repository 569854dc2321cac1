// Stand-in for Sentry's JsonObjectDeserializer.Token: one entry of the parse stack.
package io.sentry;

public interface w0 {
    Object getValue();
}
