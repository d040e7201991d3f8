/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.elredor.goodbaby.entity;

public class Alipayentity {
}
