// Stand-in for AndroidX's ActivityResultContracts.StartActivityForResult.
package org;

public class ResultContract {
}
