/*
 * Final class with no members.
 */
package com.fenmera.vcd.api;

public final class ApiUtils {

}
