/*
 * Declares an empty class that has only suppressed-warning annotations and no members.
 */
package com.melnotia.shenyin.house;

@SuppressWarnings({"WeakerAccess","unchecked"})
public class DataBindingInfo {

}
