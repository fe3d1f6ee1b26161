// Stand-in for androidx.core ContextCompat under another name: getColor/getSystemService, see androidx.core.content.ContextCompat.
package compat;

import androidx.core.content.ContextCompat;

public final class ColorResolver extends ContextCompat {

    private ColorResolver() {
    }
}
