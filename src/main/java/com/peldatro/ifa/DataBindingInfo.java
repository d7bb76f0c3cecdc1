/*
 * Declares DataBindingInfo as an empty public class with no declared members.
 */
package com.peldatro.ifa;

public class DataBindingInfo {
}
