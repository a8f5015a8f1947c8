/*
 * Declares an empty class with no fields or methods.
 */
package com.ralravan.appssearch.provider;

public class ProviderPlaceholder {

}
