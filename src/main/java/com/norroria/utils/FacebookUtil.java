/*
 * Empty class with no members; nothing here runs or holds state.
 */
package com.norroria.utils;

public class FacebookUtil  {
}
