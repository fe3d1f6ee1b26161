/*
 * Declares a final subclass of C_2 that adds no members of its own.
 */
package app.view;

import R.C_2;

public final class ClickableFrame extends C_2 {
}
