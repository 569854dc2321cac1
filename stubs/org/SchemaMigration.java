// Stand-in for Room's Migration.
package org;

public abstract class SchemaMigration {
}
