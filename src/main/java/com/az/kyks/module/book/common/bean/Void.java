/*
 * Declares an empty final class with no fields or methods.
 */
package com.az.kyks.module.book.common.bean;

public final class Void {
}
