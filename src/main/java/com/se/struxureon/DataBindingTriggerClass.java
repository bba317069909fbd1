/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.se.struxureon;

public class DataBindingTriggerClass {
}
