// Stand-in for Play Core's Dagger component builder.
package org;

public class UpdateComponentBuilder {
    public ContextModule contextModule;

    public UpdateComponentBuilder(Object unused) {
    }
}
