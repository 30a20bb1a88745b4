/*
 * Declares a public class with no fields, methods or base type beyond Object.
 */
package com.smart.jinzhong.newproject.adapter;

public class HomePageNewTopAdapter {
}
