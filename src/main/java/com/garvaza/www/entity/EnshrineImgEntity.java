/*
 * Serializable type with no fields or methods of its own.
 */
package com.garvaza.www.entity;

import java.io.Serializable;

public class EnshrineImgEntity implements Serializable {
}
