/*
 * Fieldless class, so an instance carries nothing beyond its type.
 */
package com.valrerel.xinyue.event;

public class LoginFail {

}
