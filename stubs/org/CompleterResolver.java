// Stand-in for a tasks library's completer resolver.
package org;

public interface CompleterResolver {
    Object awaitTask(ResultCompleter completer);
}
