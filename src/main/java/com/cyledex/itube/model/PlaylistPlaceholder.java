/*
 * Empty public class in the model package with no fields or methods.
 */
package com.cyledex.itube.model;

public class PlaylistPlaceholder {
}
