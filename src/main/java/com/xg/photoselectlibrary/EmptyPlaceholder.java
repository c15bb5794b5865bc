/*
 * Declares a final class with no fields, methods or constructors beyond the default one.
 */
package com.xg.photoselectlibrary;

public final class EmptyPlaceholder
{
}
