/*
 * Subclasses FileProvider without adding or overriding any behaviour of its own.
 */
package com.landano.global;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
