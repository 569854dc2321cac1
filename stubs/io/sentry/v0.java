// Stand-in for Sentry's JsonObjectDeserializer.NextValue: reads one scalar value.
package io.sentry;

public interface v0 {
    Object e();
}
